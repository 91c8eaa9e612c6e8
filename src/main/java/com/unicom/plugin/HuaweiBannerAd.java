/*
 * Loads a Huawei PPS banner view for the configured code id and relays its events to listener. The
 * callbacks cast listener to BannerAdLoader.BannerSlotTask for click, close, load and render
 * reports. load creates the view and starts loading. onAdLoaded stores the weak reference that
 * getAdView reads, and destroy detaches the listener and destroys the view. A failure reports
 * source 15 and tears the view down.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.view.View;

import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.listeners.AdActionListener;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;
import com.huawei.openalliance.ad.views.PPSBannerView;

import java.lang.ref.WeakReference;

public class HuaweiBannerAd extends BannerAdView {
    public PPSBannerView bannerView;
    /**
     * Set only in onAdLoaded, and only when listener is non-null, so getAdView needs that callback
     * to have run first.
     */
    public WeakReference<View> adViewRef;

    public HuaweiBannerAd(Activity activity, AdConfig2 adConfig, ExtendedAdEvents listener, BannerSlotListener defaultListener) {
        super(activity, adConfig, listener, defaultListener);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The listener is cleared before the view is destroyed, so later events no longer reach
        // BannerListener.
        if (this.bannerView != null) {
            this.bannerView.setAdListener(null);
            this.bannerView.destroy();
        }
        this.bannerView = null;
    }

    @Override
    public View getAdView() {
        // Can return null once the view has been collected, since only a weak reference is held.
        return this.adViewRef.get();
    }

    @Override
    public void load() {
        String adSdk = this.adConfig.appName;
        AdSdkInitializer.initHuawei(activity);
        // The BANNER size and a refresh value of 60 are fixed here and are not taken from
        // adConfig.
        BannerSize bannerSize = BannerSize.BANNER;
        this.bannerView = new PPSBannerView(this.activity);
        this.bannerView.setAdId(this.adConfig.codeId);
        this.bannerView.setBannerSize(bannerSize);
        this.bannerView.setBannerRefresh(60L);
        // The listener is attached before loadAd so that the load result reaches BannerListener.
        this.bannerView.setAdListener(new BannerListener());
        this.bannerView.loadAd();
    }

    private class BannerListener implements AdActionListener, BannerAdListener {
        private BannerListener() {
        }

        public void onAdClick() {
            // The raw PPSBannerView, not this adapter, is reported as the clicked view.
            if (listener != null) {
                ((BannerAdLoader.BannerSlotTask) listener).reportClick(bannerView);
            }

        }

        public void onAdClosed() {
            if (listener != null) {
                ((BannerAdLoader.BannerSlotTask) listener).release();
            }
        }

        public void onAdFailedToLoad(int errorCode) {
            if (listener != null) {
                listener.onError(15, errorCode, "");
            }

            // The view's children and listener are cleared and the field is nulled, so a later
            // destroy skips the SDK destroy call. Any exception during this cleanup is swallowed.
            try {
                bannerView.removeAllViews();
                bannerView.setAdListener(null);
                bannerView = null;
            } catch (Throwable ignored) {
            }

        }

        public void onAdLoaded() {
            if (listener != null) {
                adViewRef = new WeakReference(bannerView);
                ((BannerAdLoader.BannerSlotTask) listener).onAdLoaded(HuaweiBannerAd.this);
            }

        }

        /**
         * The SDK's show event is reported to the slot as onRendered.
         */
        public void onAdShowed() {
            if (listener != null) {
                ((BannerAdLoader.BannerSlotTask) listener).onRendered();
            }

        }
    }
}

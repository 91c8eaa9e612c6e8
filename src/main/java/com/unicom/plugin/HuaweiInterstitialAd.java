/*
 * Uses a banner-sized Huawei PPS view as an interstitial. load creates the view and starts
 * loading, show adds it to the content frame, and destroy or a close event takes it off again.
 * HuaweiListener forwards load, error, exposure, click and close events to listener under source
 * 15.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.view.ViewGroup;

import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;
import com.huawei.openalliance.ad.views.PPSBannerView;

/**
 * Huawei (15) interstitial: a Huawei ad view, shown over the activity's content.
 */
public class HuaweiInterstitialAd extends BaseInterstitialAd {
    public PPSBannerView adView;

    public HuaweiInterstitialAd(Activity activity, AdConfig2 adConfig, ExtendedAdListener listener) {
        super(activity, adConfig, listener);
    }

    @Override
    public void load() {
        AdSdkInitializer.initHuawei(activity);
        // Each load replaces the view, so show always attaches the most recent one.
        adView = new PPSBannerView(activity);
        adView.setAdId(adConfig.codeId);
        adView.setBannerSize(BannerSize.BANNER);
        adView.setAdListener(new HuaweiListener());
        adView.loadAd();
    }

    public void show(Activity activity) {
        if (activity != null && adView != null) {
            // Detaching first lets show run more than once, since a view that already has a parent
            // cannot be added again.
            ViewUtils.removeFromParent(adView);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(adView);
        }
    }

    @Override
    public void destroy() {
        // Only detaches the view and keeps adView, so a later show can attach it again.
        if (adView != null) {
            ViewUtils.removeFromParent(adView);
        }
    }

    @Override
    public int getErrorCode() {
        return 15;
    }

    public class HuaweiListener implements BannerAdListener {
        public void onAdLoaded() {
            if (listener != null) {
                listener.onAdLoaded(HuaweiInterstitialAd.this);
            }
        }

        public void onAdFailedToLoad(int errorCode) {
            if (listener != null) {
                // The SDK supplies only a code, so the generic no-match message is attached.
                listener.onError(15, errorCode, AdErrorCode.SDK_NO_AD_MATCH.message);
            }
        }

        public void onAdShowed() {
            if (listener != null) {
                listener.notifyExposed();
            }
        }

        public void onAdClick() {
            if (listener != null) {
                listener.notifyClicked();
            }
        }

        public void onAdClosed() {
            // The view is detached before notifyClosed, so the listener already sees it removed.
            ViewUtils.removeFromParent(adView);
            if (listener != null) {
                listener.notifyClosed();
            }
        }
    }
}

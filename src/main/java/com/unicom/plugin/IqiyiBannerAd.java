/*
 * Supplies a banner ad from the Qy SDK to the BannerAdView framework. load initializes the SDK,
 * builds a strip-style slot for adConfig.codeId with deep links on and negative feedback off, and
 * requests a banner. On success BannerLoadListener stores the banner, attaches
 * BannerInteractionListener and calls notifyLoaded; on failure it calls onError on slot with 13.
 * Clicks, shows and closes are then forwarded to slot.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.view.View;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyBanner;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyBannerStyle;
import com.norvabex.sspsdk.QySdk;
import com.unicom.xw08.ads.CommonListener;

import java.lang.ref.WeakReference;

public class IqiyiBannerAd extends BannerAdView {
    public IQyBanner banner;
    public WeakReference<View> bannerViewRef;

    public IqiyiBannerAd(Activity activity, AdConfig2 adConfig, ExtendedAdEvents events, BannerSlotListener listener) {
        super(activity, adConfig, events, listener);
    }

    /**
     * Valid only after onBannerAdLoad has set banner; before that the call throws
     * NullPointerException. The view is held weakly so that a later click can pass it to
     * reportClick without keeping it alive.
     */
    @Override
    public View getAdView() {
        View banerView = banner.getBannerView();
        bannerViewRef = new WeakReference<>(banerView);
        return banerView;
    }

    @Override
    public void load() {
        AdSdkInitializer.initQy(activity, adConfig.appName, adConfig.slotKey);
        QyAdSlot adSlot = QyAdSlot.newQyAdSlot()
                .supportDeeplink(true)
                .bannerStyle(QyBannerStyle.QYBANNER_STRIP)
                .codeId(adConfig.codeId)
                .supportNegativeFeedback(false)
                .build();

        IQYNative taskNative = QySdk.getAdClient().createAdNative(activity);
        taskNative.loadBannerAd(adSlot, new BannerLoadListener());
    }

    /**
     * The base destroy runs first; banner is destroyed only if a load succeeded.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (banner != null) {
            banner.destroy();
        }
    }

    /**
     * Assumes slot is a CommonListener. A listener of another type fails with
     * ClassCastException.
     */
    public class BannerLoadListener implements IQYNative.BannerAdListener {

        @Override
        public void onError(int code) {
            // The SDK's code is passed through, with the same no-match message whatever that code
            // is.
            if (slot != null) {
                ((CommonListener) slot).onError(13, code, AdErrorCode.SDK_NO_AD_MATCH.message);
            }
        }

        @Override
        public void onBannerAdLoad(IQyBanner iQyBanner) {
            banner = iQyBanner;
            banner.setBannerInteractionListener(new BannerInteractionListener());
            notifyLoaded();
        }
    }

    /**
     * These callbacks cast slot to BannerAdLoader.BannerSlotTask. That holds only while the
     * manager supplies that type.
     */
    public class BannerInteractionListener implements IQyBanner.IAdInteractionListener {
        @Override
        public void onAdClick() {
            // The view comes from the weak reference and is null if getAdView was never called or
            // the view has been collected.
            if (slot != null) {
                ((BannerAdLoader.BannerSlotTask) slot).reportClick(bannerViewRef != null ? bannerViewRef.get() : null);
            }
        }

        @Override
        public void onAdShow() {
            if (slot != null) {
                ((BannerAdLoader.BannerSlotTask) slot).onRendered();
            }
        }

        @Override
        public void onAdComplete() {

        }

        @Override
        public void onAdClose() {
            // Closing releases the slot task; the banner object itself is freed only in destroy.
            if (slot != null) {
                ((BannerAdLoader.BannerSlotTask) slot).release();
            }
        }

        @Override
        public void onAdStart() {

        }

        @Override
        public void onRenderSuccess() {
        }

        @Override
        public void onAdPlayError() {

        }

        @Override
        public void onAdStop() {

        }
    }


}

/*
 * Adapts JD banner ads to the plugin's banner view. load sizes the slot, builds a JadBanner with
 * BannerAdListener2 and requests an ad. The view only becomes available after the SDK reports a
 * successful render, at which point notifyLoaded is called. Listener callbacks reach either the
 * slot or the common listener through the static getters, and are skipped when that target is
 * null.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.banner.JadBanner;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.unicom.xw08.ads.CommonListener;

import java.lang.ref.WeakReference;

public class JdBannerAd extends BannerAdView {
    public JadBanner bannerAd;
    public View bannerView;
    public WeakReference<View> weakBannerView;

    public JdBannerAd(Activity activity, AdConfig2 adConfig, ExtendedAdEvents extendedAdEvents, BannerSlotListener listener) {
        super(activity, adConfig, extendedAdEvents, listener);
    }

    /**
     * Several getters return the same slot object, and each callback below casts it to the type it
     * needs, so the slot must be both a BannerSlotTask and a CommonListener for every callback to
     * work.
     */
    public static BannerSlotListener getLoadFailListener(JdBannerAd ad) {
        return ad.slot;
    }

    public static BannerSlotListener getExposureListener(JdBannerAd ad) {
        return ad.slot;
    }

    public static BannerSlotListener getDismissListener(JdBannerAd ad) {
        return ad.slot;
    }

    public static CommonListener getRenderSuccessListener(JdBannerAd ad) {
        return ad.listener;
    }

    public static BannerSlotListener getRenderFailListener(JdBannerAd ad) {
        return ad.slot;
    }

    public static BannerSlotListener getClickListener(JdBannerAd ad) {
        return ad.slot;
    }

    @Override
    public void load() {
        AdSdkInitializer.initJadYun(activity, adConfig.appName);
        // Height-to-width ratio of the configured image; for a 640x100 image it is 0.15625.
        float heightDpi = adConfig.imageHeight * 1F / adConfig.imageWidth;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Width in dp falls back to the full screen width: 1080 px at density 3 gives 360 dp, and
        // with the ratio above, a height of 56.25 dp.
        float width = adConfig.widthDp > 0 ? adConfig.widthDp : dm.widthPixels / dm.density;
        float height = adConfig.heightDp > 0 ? adConfig.heightDp : width * heightDpi;
        JadPlacementParams adSlot = new JadPlacementParams.Builder().setPlacementId(adConfig.codeId)
                .setSize(width,height)
                .setSupportDeepLink(true)
                .setCloseHide(false)
                .build();
        // 1. 创建BannerAd对象
        bannerAd = new JadBanner(activity, adSlot, new BannerAdListener2());
        // 2. 请求广告数据
        bannerAd.loadAd();
    }

    @Override
    public View getAdView() {
        // Records the view for click reporting; before a render succeeds, bannerView is null.
        weakBannerView = new WeakReference<>(bannerView);
        return bannerView;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    public class BannerAdListener2 implements JadListener {

        /**
         * Nothing is reported on load; success is signalled only after rendering.
         */
        @Override
        public void onAdLoadSuccess() {
        }

        @Override
        public void onAdLoadFailed(int code, String message) {
            // Load failures pass on the SDK code but replace its message with the no-match
            // message.
            if (getLoadFailListener(JdBannerAd.this) != null) {
                ((CommonListener) getLoadFailListener(JdBannerAd.this)).onError(14, code, AdErrorCode.SDK_NO_AD_MATCH.message);
            }
        }

        @Override
        public void onAdRenderSuccess(View view) {
            // A null rendered view is reported to the common listener as an empty-ads error with
            // code -1003006001.
            if (view == null) {
                if (JdBannerAd.getRenderSuccessListener(JdBannerAd.this) != null) {
                    JdBannerAd.getRenderSuccessListener(JdBannerAd.this).onError(14, -1003006001, "ads is empty");
                }
                return;
            }
            bannerView = view;
            notifyLoaded();
        }

        @Override
        public void onAdRenderFailed(int code, String message) {
            if (getRenderFailListener(JdBannerAd.this) != null) {
                ((CommonListener) getRenderFailListener(JdBannerAd.this)).onError(14, code, AdErrorCode.SDK_NO_AD_MATCH.message);
            }
        }

        @Override
        public void onAdClicked() {
            // The clicked view comes from the weak reference set in getAdView, or is null if the
            // host never fetched the view.
            if (getClickListener(JdBannerAd.this) != null) {
                ((BannerAdLoader.BannerSlotTask) getClickListener(JdBannerAd.this)).reportClick(weakBannerView != null ? weakBannerView.get() : null);
            }
        }

        @Override
        public void onAdExposure() {
            if (getExposureListener(JdBannerAd.this) != null) {
                ((BannerAdLoader.BannerSlotTask) getExposureListener(JdBannerAd.this)).onRendered();
            }
        }

        @Override
        public void onAdDismissed() {
            if (getDismissListener(JdBannerAd.this) != null) {
                ((BannerAdLoader.BannerSlotTask) getDismissListener(JdBannerAd.this)).release();
            }
        }
    }
}

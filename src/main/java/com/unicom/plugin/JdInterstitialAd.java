/*
 * Loads and shows an interstitial through the Jad SDK. load initialises the SDK for the configured
 * app name, works out the ad size in dp, and starts loading with a JdAdListener attached. That
 * listener forwards SDK callbacks to the shared listener field. The ad counts as loaded only when
 * rendering succeeds; show can then display it in an activity, and destroy releases it.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.interstitial.JadInterstitial;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.unicom.xw08.ads.CommonListener;

/**
 * Interstitial backed by JadInterstitial. Exposure, close, click and render success go to listener
 * cast to InterstitialManager.AdSlot2; failures go to CommonListener with source 14.
 */
public class JdInterstitialAd extends BaseInterstitialAd {

    /**
     * Null until load runs, and show and destroy do nothing while it is null, so show must follow
     * load.
     */
    public JadInterstitial ad;

    public JdInterstitialAd(Activity activity, AdConfig2 adConfig2, ExtendedAdListener extendedAdListener) {
        super(activity, adConfig2, extendedAdListener);
    }

    @Override
    public void destroy() {
        if (this.ad != null) {
            this.ad.destroy();
        }
    }

    public void show(Activity activity) {
        if (activity != null && this.ad != null) {
            this.ad.showInterstitialAd(activity);
        }
    }

    @Override
    public void load() {
        // Upper bound for the image-based scale, so the ad is never wider than the screen.
        float maxScale = 1.0f;
        AdSdkInitializer.initJadYun(this.activity, this.adConfig.appName);
        DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
        int mode = DeviceUtil.getOrientation(this.activity);
        float width = this.adConfig.widthDp;
        float height = this.adConfig.heightDp;
        // The size is derived when either dimension is missing or not positive. The scale is
        // capped at 1. Example: imageWidth 360 gives scale 0.5; on a 1080 px screen at density 3
        // the width is 180 dp, and the height is 120 dp when the screen is landscape (2), otherwise
        // 270 dp.
        if (!(width > 0.0f) || !(height > 0.0f)) {
            // No explicit size: derive the width from the image width (relative to 720) or the screen.
            int imageWidth = this.adConfig.imageWidth;
            if (imageWidth > 0) {
                // Example of the cap: imageWidth 1080 gives 1.5, which is replaced by 1, so the
                // width becomes the full screen width in dp.
                float scale = imageWidth * 1.0f / 720.0f;
                width = (!(scale > 1.0f) ? scale : maxScale) * displayMetrics.widthPixels / displayMetrics.density;
            } else {
                // Without an image width, the full screen width is used: 1080 px at density 3
                // gives 360 dp, with a height of 540 dp unless the orientation is 2.
                width = displayMetrics.widthPixels / displayMetrics.density;
            }
            // A landscape screen (2) gives a 3:2 wide box; any other value gives 2:3 tall.
            height = mode == 2 ? width * 2.0f / 3.0f : width * 3.0f / 2.0f;
        }
        // codeId is the placement id, and deep links are enabled.
        JadPlacementParams params = new JadPlacementParams.Builder().setPlacementId(this.adConfig.codeId).setSize(width, height)
                .setSupportDeepLink(true).build();
        // The listener is an inner class so that its callbacks reach this instance's listener
        // field.
        this.ad = new JadInterstitial(this.activity, params, new JdAdListener());
        this.ad.loadAd();
    }

    /**
     * Each callback first checks the listener for null through one of the static getters, then
     * casts it to the type that callback needs. A listener that is not of that type makes the cast
     * throw.
     */
    public class JdAdListener implements JadListener {

        @Override
        public void onAdExposure() {
            if (JdInterstitialAd.getExposureListener(JdInterstitialAd.this) != null) {
                ((InterstitialManager.AdSlot2) JdInterstitialAd.this.listener).notifyExposed();
            }
        }

        @Override
        public void onAdDismissed() {
            if (JdInterstitialAd.getDismissListener(JdInterstitialAd.this) != null) {
                ((InterstitialManager.AdSlot2) JdInterstitialAd.this.listener).notifyClosed();
            }
        }

        @Override
        public void onAdClicked() {
            if (JdInterstitialAd.getClickListener(JdInterstitialAd.this) != null) {
                ((InterstitialManager.AdSlot2) JdInterstitialAd.this.listener).notifyClicked();
            }
        }

        /**
         * Render and load failures report the SDK's code with the fixed SDK_NO_AD_MATCH message,
         * so the SDK's own message is not passed on.
         */
        @Override
        public void onAdRenderFailed(int code, String message) {
            if (JdInterstitialAd.getRenderFailListener(JdInterstitialAd.this) != null) {
                ((CommonListener) JdInterstitialAd.this.listener).onError(14, code, AdErrorCode.SDK_NO_AD_MATCH.message);
            }
        }

        /**
         * Nothing is reported here; onAdRenderSuccess reports the ad as loaded instead.
         */
        @Override
        public void onAdLoadSuccess() {
        }

        @Override
        public void onAdLoadFailed(int code, String message) {
            if (JdInterstitialAd.getLoadFailedListener(JdInterstitialAd.this) != null) {
                ((CommonListener) JdInterstitialAd.this.listener).onError(14, code, AdErrorCode.SDK_NO_AD_MATCH.message);
            }
        }

        @Override
        public void onAdRenderSuccess(View view) {
            if (JdInterstitialAd.getRenderSuccessListener(JdInterstitialAd.this) != null) {
                ((InterstitialManager.AdSlot2) JdInterstitialAd.this.listener).onAdLoaded(JdInterstitialAd.this);
            }
        }
    }

    /**
     * All six static getters return the same listener field; their names only mark which callback
     * uses each one.
     */
    public static CommonListener getLoadFailedListener(JdInterstitialAd jdInterstitialAd) {
        return jdInterstitialAd.listener;
    }

    public static CommonListener getDismissListener(JdInterstitialAd jdInterstitialAd) {
        return jdInterstitialAd.listener;
    }

    public static CommonListener getRenderSuccessListener(JdInterstitialAd jdInterstitialAd) {
        return jdInterstitialAd.listener;
    }

    public static CommonListener getRenderFailListener(JdInterstitialAd jdInterstitialAd) {
        return jdInterstitialAd.listener;
    }

    public static CommonListener getClickListener(JdInterstitialAd jdInterstitialAd) {
        return jdInterstitialAd.listener;
    }

    public static CommonListener getExposureListener(JdInterstitialAd jdInterstitialAd) {
        return jdInterstitialAd.listener;
    }
}

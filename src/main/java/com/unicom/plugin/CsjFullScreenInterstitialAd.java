/*
 * Loads and shows a full-screen video ad through the com.bytedance openadsdk library. load
 * initialises the SDK, works out the accepted size, and requests the ad asynchronously.
 * FullScreenLoadListener stores the ad, attaches the interaction and download listeners, and
 * reports the load through the listener, which must be an InterstitialManager.AdSlot2. show plays
 * the stored ad later. Show, bar click and close events become notifyExposed, notifyClicked and
 * notifyClosed on that listener, and download finish and install events go to callback.
 */
package com.unicom.plugin;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.unicom.xw08.ads.CommonListener;

/**
 * full screen video ad loader
 */
public class CsjFullScreenInterstitialAd extends BaseInterstitialAd {

    /**
     * Null until onFullScreenVideoAdLoad receives a non-null ad.
     */
    public TTFullScreenVideoAd fullScreenVideoAd;

    public CsjFullScreenInterstitialAd(Activity activity, AdConfig2 adConfig, ExtendedAdListener listener) {
        super(activity, adConfig, listener);
    }

    /**
     * These static getters all return the shared listener or callback field, and the inner
     * listeners use them only as null checks.
     */
    public static CommonListener getErrorListener(CsjFullScreenInterstitialAd loader) {
        return loader.listener;
    }

    public static CommonListener getVideoBarClickListener(CsjFullScreenInterstitialAd loader) {
        return loader.listener;
    }

    public static CommonListener getAdCloseListener(CsjFullScreenInterstitialAd loader) {
        return loader.listener;
    }

    public static AppDownloadCallback getDownloadListener(CsjFullScreenInterstitialAd loader) {
        return loader.callback;
    }

    public static AppDownloadCallback getInstalledListener(CsjFullScreenInterstitialAd loader) {
        return loader.callback;
    }

    public static CommonListener getAdShowListener(CsjFullScreenInterstitialAd loader) {
        return loader.listener;
    }


    /**
     * Does nothing if no ad has loaded yet, so calling it early is harmless.
     */
    public void show(Activity activity) {
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }


    @Override
    public void load() {
        // Anything thrown while setting up or requesting the ad is swallowed, so such failures
        // never reach onError.
        try {
            // The SDK is initialised with the configured app name and slot key before getAdManager
            // is used.
            AdSdkInitializer.initTt(activity.getApplicationContext(), adConfig.appName, adConfig.slotKey);
            TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity.getApplicationContext());

            float width = adConfig.widthDp;
            float height = adConfig.heightDp;
            // Width and height fall back in three steps: the configured dp value, then the
            // converted screen size, then 500. For example, widthDp 0 with a screen conversion
            // that also yields 0 ends with a width of 500.
            if (width <= 0) {
                width = ViewUtils.pxToDp(activity, DeviceUtil.getScreenWidth(activity));
            }
            if (height <= 0) {
                height = ViewUtils.pxToDp(activity, DeviceUtil.getScreenHeight(activity));
            }
            if (width <= 0) {
                width = 500;
            }
            if (height <= 0) {
                height = 500;
            }

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adConfig.codeId)
                    .setExpressViewAcceptedSize(width, height)
                    .setSupportDeepLink(true)
                    //横竖屏设置
                    .setOrientation(DeviceUtil.getOrientation(activity))
                    .build();
            // The result arrives asynchronously through FullScreenLoadListener and not through the
            // return value.
            ttAdNative.loadFullScreenVideoAd(adSlot, new FullScreenLoadListener());
        } catch (Throwable e) {
            // ignore it
        }
    }

    /**
     * Releases nothing, so fullScreenVideoAd stays referenced.
     */
    @Override
    public void destroy() {

    }

    public class FullScreenLoadListener implements TTAdNative.FullScreenVideoAdListener {

        @Override
        public void onError(int code, String message) {
            if (getErrorListener(CsjFullScreenInterstitialAd.this) != null) {
                // Passes 3 as the first argument, the same value UnicomNativeExpressAd uses as the
                // renderType that picks CsjNativeAd.
                getErrorListener(CsjFullScreenInterstitialAd.this).onError(3, code, message);
            }
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            // A null ad is ignored entirely, and neither success nor error is reported.
            if (ad != null) {
                fullScreenVideoAd = ad;

                //设置广告互动监听回调
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new FullScreenInteractionListener());
                //设置下载监听
                fullScreenVideoAd.setDownloadListener(new AppDownloadListener());

                // Only a null check guards the cast, so a non-null listener here has to be an
                // InterstitialManager.AdSlot2.
                if (listener != null) {
                    ((InterstitialManager.AdSlot2) listener).onAdLoaded(CsjFullScreenInterstitialAd.this);
                }

            }
        }

        /**
         * The ad is reported as loaded in onFullScreenVideoAdLoad without waiting for these
         * caching callbacks.
         */
        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

        }

        @Override
        public void onFullScreenVideoCached() {

        }

    }

    public class AppDownloadListener implements TTAppDownloadListener {

        /**
         * Only finished and installed events are forwarded, and progress, pause and failure are
         * ignored.
         */
        @Override
        public void onIdle() {

        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            // The getter and the callback field return the same object, so the check guards the
            // call that follows.
            if (getDownloadListener(CsjFullScreenInterstitialAd.this) != null) {
                callback.onDownloadFinished(totalBytes, fileName, appName);
            }
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (getInstalledListener(CsjFullScreenInterstitialAd.this) != null) {
                callback.onInstalled(fileName, appName);
            }
        }
    }

    public class FullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

        @Override
        public void onAdShow() {
            // The SDK's show event is reported as an exposure.
            if (getAdShowListener(CsjFullScreenInterstitialAd.this) != null) {
                ((InterstitialManager.AdSlot2) listener).notifyExposed();
            }
        }

        @Override
        public void onAdVideoBarClick() {
            if (getVideoBarClickListener(CsjFullScreenInterstitialAd.this) != null) {
                ((InterstitialManager.AdSlot2) listener).notifyClicked();
            }
        }

        @Override
        public void onAdClose() {
            if (getAdCloseListener(CsjFullScreenInterstitialAd.this) != null) {
                ((InterstitialManager.AdSlot2) listener).notifyClosed();
            }
        }

        /**
         * Completion and skipping produce no callbacks.
         */
        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onSkippedVideo() {

        }

    }


}

/*
 * Loads one full-screen video ad through the TT SDK and passes its load, cache, playback and
 * download events on. load initializes the SDK, builds the request and hands a
 * FullScreenLoadListener to the SDK. On success that listener stores the ad in fullScreenAd and
 * attaches the interaction and download listeners before it reports the load. showAd plays the ad
 * only once it is stored. Each error is reported with 3 as its first argument.
 */
package com.unicom.plugin;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class CsjFullScreenVideoAd extends FullScreenVideoAdBase {
    public TTFullScreenVideoAd fullScreenAd;

    public CsjFullScreenVideoAd(Activity activity, AdConfig2 adConfig, AdCallback callback) {
        super(activity, adConfig, callback);
    }

    /**
     * Does nothing until onFullScreenVideoAdLoad has stored a non-null ad, so a call made before
     * then shows nothing and reports nothing.
     */
    public void showAd(Activity activity) {
        if (fullScreenAd != null) {
            fullScreenAd.showFullScreenVideoAd(activity);
        }
    }

    @Override
    public void load() {
        // Any Throwable from SDK setup or request building is caught and dropped, so such a
        // failure reaches no listener and no onError.
        try {
            AdSdkInitializer.initTt(activity.getApplicationContext(), adConfig.appName, adConfig.slotKey);
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity.getApplicationContext());
            // The accepted express size is fixed at 500 by 500 rather than read from adConfig, and
            // the orientation comes from the device.
            AdSlot adSlot = (new AdSlot.Builder()).setCodeId(adConfig.codeId)
                    .setSupportDeepLink(true).setExpressViewAcceptedSize(500.0F, 500.0F)
                    .setSupportDeepLink(true)
                    .setOrientation(DeviceUtil.getOrientation(activity)).build();
            // The outcome arrives later through FullScreenLoadListener, never as a return value.
            adNative.loadFullScreenVideoAd(adSlot, new FullScreenLoadListener());
        } catch (Throwable ignored) {
        }

    }

    private class AppDownloadListener implements TTAppDownloadListener {
        private AppDownloadListener() {
        }

        /**
         * Of the download events, only finished and installed reach the callback, and only when
         * one has been set.
         */
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (callback != null) {
                callback.onDownloadFinished(totalBytes, fileName, appName);
            }

        }

        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        }

        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        }

        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        }

        public void onIdle() {
        }

        public void onInstalled(String fileName, String appName) {
            if (callback != null) {
                callback.onInstalled(fileName, appName);
            }

        }
    }

    /**
     * Each SDK interaction event maps to exactly one listener method, and nothing is sent while
     * listener is null.
     */
    private class FullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        private FullScreenInteractionListener() {
        }

        public void onAdShow() {
            if (listener != null) {
                listener.onFullScreenAdShown();
            }

        }

        public void onAdVideoBarClick() {
            if (listener != null) {
                listener.onVideoBarClicked();
            }

        }

        public void onAdClose() {
            if (listener != null) {
                listener.onFullScreenAdClosed();
            }

        }

        public void onVideoComplete() {
            if (listener != null) {
                listener.onVideoCompleted();
            }

        }

        public void onSkippedVideo() {
            if (listener != null) {
                listener.onVideoSkipped();
            }

        }
    }

    /**
     * A new instance is created for each load call, so the cached flag starts false for every
     * request.
     */
    private class FullScreenLoadListener implements TTAdNative.FullScreenVideoAdListener {
        // Guards against reporting the cache event twice
        boolean cached = false;

        FullScreenLoadListener() {
        }

        /**
         * The SDK's own code and message are passed through unchanged.
         */
        public void onError(int errorCode, String errorMessage) {
            if (listener != null) {
                listener.onError(3, errorCode, errorMessage);
            }

        }

        /**
         * A null ad is dropped with neither a loaded nor an error callback. The listeners are
         * attached before onFullScreenAdLoaded, so a show started from that callback already
         * reports events.
         */
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            if (ad != null) {
                fullScreenAd = ad;
                fullScreenAd.setFullScreenVideoAdInteractionListener(new FullScreenInteractionListener());
                fullScreenAd.setDownloadListener(new AppDownloadListener());
                if (listener != null) {
                    listener.onFullScreenAdLoaded(CsjFullScreenVideoAd.this);
                }
            }

        }

        /**
         * Both cache overloads share one flag, so whichever arrives first is reported and the
         * other is ignored. The flag is set only while a listener exists.
         */
        public void onFullScreenVideoCached() {
            if (listener != null && !cached) {
                cached = true;
                listener.onVideoCached();
            }

        }

        public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            if (listener != null && !cached) {
                cached = true;
                listener.onVideoCached();
            }

        }
    }
}

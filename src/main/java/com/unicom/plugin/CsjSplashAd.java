/*
 * Loads a splash ad through the TTAdSdk library and relays its lifecycle events to the
 * SplashSlotListener held by BaseSplashProvider. load() calls requestSplashAd(), which initialises
 * the SDK with the app name and slot key from AdConfig2. It then builds an AdSlot from the code id
 * and image size and starts loading with the configured fetch timeout. SplashLoadListener keeps
 * the returned TTSplashAd, attaches InteractionListener and DownloadListener2, passes the ad's
 * view to setView() and reports readiness. Load errors and timeouts go to onError with source code
 * 3, and download completion and installs go to callback.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.unicom.xw08.ads.CommonListener;

public class CsjSplashAd extends BaseSplashProvider {

    public TTSplashAd splashAd;

    public CsjSplashAd(Activity activity, AdConfig2 adConfig, ContainerHolder params, SplashSlotListener listener) {
        super(activity, adConfig, params, listener);
    }

    @Override
    public int getErrorCode() {
        // Same value as the first argument passed to onError in SplashLoadListener.
        return 3;
    }

    @Override
    public void load() {
        // Any exception during setup is swallowed, so a failed request produces no listener
        // callback at all.
        try {
            requestSplashAd();
        } catch (Exception e) {
        }
    }


    public final void requestSplashAd() {

        Context applicationContext = activity.getApplicationContext();
        AdSdkInitializer.initTt(applicationContext, adConfig.appName, adConfig.slotKey);
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adConfig.codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(adConfig.imageWidth, adConfig.imageHeight)
                .build();
        // fetchTimeoutMs is narrowed to int; when it runs out, the SDK reports through onTimeout
        // below.
        mTTAdNative.loadSplashAd(adSlot, new SplashLoadListener(), (int) adConfig.fetchTimeoutMs);
    }

    public class SplashLoadListener implements TTAdNative.SplashAdListener {
        @Override
        public void onError(int code, String message) {
            if (splashListener != null) {
                ((CommonListener) splashListener).onError(3, code, message);
            }
        }

        @Override
        public void onTimeout() {
            // A timeout is reported with a fixed error code and the message "timeout" instead of
            // an SDK code.
            if (splashListener != null) {
                ((CommonListener) splashListener).onError(3, -1005001001, "timeout");
            }
        }

        @Override
        public void onSplashAdLoad(TTSplashAd ad) {
            splashAd = ad;
            // Both listeners are attached before the ready callback, so a caller that shows the
            // view at once already has event forwarding in place.
            splashAd.setSplashInteractionListener(new InteractionListener());
            splashAd.setDownloadListener(new DownloadListener2());
            setView(splashAd != null ?
                    splashAd.getSplashView() : null);
            if (splashListener != null) {
                splashListener.onSplashAdReady(CsjSplashAd.this);
            }
        }
    }

    /**
     * Each interaction event becomes one listener call, and the view and type arguments are
     * dropped.
     */
    public class InteractionListener implements TTSplashAd.AdInteractionListener {

        @Override
        public void onAdClicked(View view, int type) {
            if (splashListener != null) {
                splashListener.onAdClicked();
            }
        }

        @Override
        public void onAdShow(View view, int type) {
            if (splashListener != null) {
                splashListener.onAdShow();
            }
        }

        @Override
        public void onAdSkip() {
            if (splashListener != null) {
                splashListener.onAdSkip();
            }
        }

        @Override
        public void onAdTimeOver() {
            if (splashListener != null) {
                // The countdown running out is reported as a dismissal, separate from the onAdSkip
                // path above.
                splashListener.onAdDismiss();
            }
        }
    }

    /**
     * Only finished and installed download events are forwarded; idle, active, paused and failed
     * events are ignored.
     */
    public class DownloadListener2 implements TTAppDownloadListener {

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
            if (callback != null) {
                callback.onDownloadFinished(totalBytes, fileName, appName);
            }
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (callback != null) {
                callback.onInstalled(fileName, appName);
            }
        }
    }
}

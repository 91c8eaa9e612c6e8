/*
 * Loads one Klevin splash ad for a configured slot and reports its lifecycle to the slot listener
 * inherited from BaseSplashProvider. load initializes the Klevin SDK, builds a single-ad request
 * from the config's code id and fetch timeout, and starts an asynchronous load. On success the
 * load listener stores the ad, attaches an event listener and signals readiness. The ad is only
 * displayed when onShown runs, so callers should wait for onSplashAdReady first.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.os.Handler;

import com.tencent.klevin.ads.ad.SplashAd;
import com.tencent.klevin.ads.ad.SplashAdRequest;
import com.unicom.xw08.ads.CommonListener;

public class KlevinSplashAd extends BaseSplashProvider {

    /**
     * Set by the load callback; while it is null, onShown displays nothing.
     */
    public SplashAd splashAd;

    public KlevinSplashAd(Activity activity, AdConfig2 adConfig, ContainerHolder adContext, SplashSlotListener adMarker5) {
        super(activity, adConfig, adContext, adMarker5);
    }

    @Override
    public void load() {
        AdSdkInitializer.initKlevin(activity, adConfig.appName);
        // codeId must parse as a long, otherwise NumberFormatException propagates out of load
        // before any request is made.
        long posId = Long.parseLong(adConfig.codeId);
        SplashAdRequest.Builder builder = new SplashAdRequest.Builder();
        SplashAdRequest request = builder.setWaitTime(adConfig.fetchTimeoutMs)
                .setAdCount(1)
                .setPosId(posId)
                .build();
        SplashAd.load(request, new SplashLoadListener());
    }

    public class SplashLoadListener implements SplashAd.SplashAdLoadListener {
        @Override
        public void onAdLoaded(SplashAd ad) {
            splashAd = ad;
            if (splashAd != null) {
                ad.setListener(new SplashEventListener());
            }
            // Readiness is reported even when the delivered ad is null, in which case a later
            // onShown shows nothing.
            if (listener != null) {
                listener.onSplashAdReady(KlevinSplashAd.this);
            }
        }

        @Override
        public void onTimeOut() {
            if (listener != null) {
                // The SDK gives no detail on timeout, so a fixed sub-code and message are reported
                // alongside the provider code.
                listener.onError(getErrorCode(), -1009001001, "time out");
            }

        }

        @Override
        public void onAdLoadError(int errorCode, String errorMsg) {
            if (listener != null) {
                listener.onError(getErrorCode(), errorCode, errorMsg);
            }

        }
    }

    public class SplashEventListener implements SplashAd.SplashAdListener {
        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdError(int errorCode, String errorMsg) {
            // Display errors are re-posted to the main thread, and any exception the listener
            // throws there is swallowed.
            Handler handler = ViewUtils.getMainHandler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (listener != null) {
                            listener.onError(getErrorCode(), errorCode, errorMsg);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }

        @Override
        public void onAdClick() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdSkip() {
            if (listener != null) {
                listener.onAdSkip();
            }
        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                listener.onAdDismiss();
            }
        }
    }

    @Override
    public int getErrorCode() {
        // Provider code passed as the first argument of every onError this class reports.
        return 17;
    }

    @Override
    public void onShown() {
        // Base bookkeeping runs before the SDK is asked to display the stored ad.
        super.onShown();
        if (splashAd != null) {
            splashAd.show();
        }
    }
}

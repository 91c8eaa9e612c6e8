/*
 * Splash ad backed by FusionAdSDK. load builds the slot code and gives the SDK the provider's
 * container plus a listener, and that listener relays each SDK callback to splashListener. A close
 * is reported as onAdDismiss, and a finished load passes this provider, not the SDK's SplashAd, to
 * onSplashAdReady. Errors carry this provider's code 18, and the SDK's error type is dropped.
 */
package com.unicom.plugin;

import android.app.Activity;

import com.pelvavik.fusionsdk.FusionAdSDK;
import com.pelvavik.fusionsdk.model.AdCode;
import com.pelvavik.fusionsdk.ads.splash.SplashAd;
import com.pelvavik.fusionsdk.ads.splash.SplashAdListener;

/**
 * 乐游联盟开屏广告
 */
public class FusionSplashAd extends BaseSplashProvider {

    public FusionSplashAd(Activity activity, AdConfig2 adConfig, ContainerHolder adRequestInfo, SplashSlotListener listener) {
        super(activity, adConfig, adRequestInfo, listener);
    }

    @Override
    public void load() {
        // The slot id passed to the SDK comes from AdHelper.buildAdCode, not directly from
        // codeId.
        final AdCode slotId = AdHelper.buildAdCode(activity, adConfig);

        FusionAdSDK.loadSplashAd(activity, slotId,
                getAdContainer(), new FusionSplashListener());
    }
    
    /**
     * Provider code passed as the first argument of every error this class reports.
     */
    @Override
    public int getErrorCode() {
        return 18;
    }

    /**
     * Each callback does nothing while splashListener is null, so events arriving then are lost.
     */
    public class FusionSplashListener implements SplashAdListener {
        @Override
        public void onAdShow() {
            if (splashListener != null) {
                splashListener.onAdShow();
            }
        }

        @Override
        public void onAdClicked() {
            if (splashListener != null) {
                splashListener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            if (splashListener != null) {
                splashListener.onAdDismiss();
            }
        }

        @Override
        public void onSplashAdLoad(SplashAd ad) {
            if (splashListener != null) {
                splashListener.onSplashAdReady(FusionSplashAd.this);
            }
        }

        @Override
        public void onError(int type, int code, String message) {
            if (splashListener != null) {
                splashListener.onError(getErrorCode(), code, message);
            }
        }
    }
}

/*
 * Loads a splash ad through the QySdk client and relays its lifecycle to the splash listener.
 * load() initializes the SDK and requests an ad with the config's code id and fetch timeout.
 * SplashLoadListener stores the result, hands its view to setView, reports readiness and only then
 * attaches SplashInteractionListener2, which forwards show, click, skip and time-over events.
 * Errors and timeouts are reported with 13, the value getErrorCode returns.
 */
package com.unicom.plugin;

import android.app.Activity;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQySplash;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QySdk;
import com.unicom.xw08.ads.CommonListener;

public class IqiyiSplashAd extends BaseSplashProvider {
    public IQySplash splashAd;

    public IqiyiSplashAd(Activity activity, AdConfig2 adConfig, ContainerHolder requestInfo, SplashSlotListener listener) {
        super(activity, adConfig, requestInfo, listener);
    }

    @Override
    public int getErrorCode() {
        return 13;
    }

    @Override
    public void load() {
        AdSdkInitializer.initQy(activity, adConfig.appName, adConfig.slotKey);
        IQYNative adNative = QySdk.getAdClient().createAdNative(activity);
        QyAdSlot slot = QyAdSlot.newQyAdSlot()
                .codeId(adConfig.codeId)
                .timeout((int) adConfig.fetchTimeoutMs)
                .build();
        adNative.loadSplashAd(slot, new SplashLoadListener());
    }

    public class SplashLoadListener implements IQYNative.SplashAdListener {


        @Override
        public void onError(int code) {
            // The SDK's own code is kept, but the message is always the no-match text.
            if (splashListener != null) {
                ((CommonListener) splashListener).onError(13, code, AdErrorCode.SDK_NO_AD_MATCH.message);
            }
        }

        @Override
        public void onSplashAdLoad(IQySplash splash) {
            splashAd = splash;
            // With no listener the ad is stored, but its view is not set and no interaction
            // listener is attached.
            if (splashListener != null) {
                // A null splash still reports ready, with a null view.
                setView(splash != null ? splash.getSplashView() : null);
                splashListener.onSplashAdReady(IqiyiSplashAd.this);
                if (splash != null) {
                    splash.setSplashInteractionListener(new SplashInteractionListener2());
                }
            }
        }

        @Override
        public void onTimeout() {
            if (splashListener != null) {
                ((CommonListener) splashListener).onError(13, AdErrorCode.SDK_REQUEST_TIME_OUT.code, AdErrorCode.SDK_REQUEST_TIME_OUT.message);
            }
        }
    }

    public class SplashInteractionListener2 implements IQySplash.IAdInteractionListener {


        @Override
        public void onAdShow() {
            if (splashListener != null) {
                splashListener.onAdShow();
            }
        }

        @Override
        public void onAdClick() {
            if (splashListener != null) {
                splashListener.onAdClicked();
            }
        }

        @Override
        public void onAdSkip() {
            if (splashListener != null) {
                splashListener.onAdSkip();
            }
        }

        /**
         * Running out of display time is reported as onAdDismiss, separately from a user skip.
         */
        @Override
        public void onAdTimeOver() {
            if (splashListener != null) {
                splashListener.onAdDismiss();
            }
        }
    }
}

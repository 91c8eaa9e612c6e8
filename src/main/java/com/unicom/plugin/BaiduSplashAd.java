/*
 * Provides a Baidu splash ad. load initializes the Baidu SDK, builds request parameters that carry
 * the fetch timeout and a dialog-frame flag, creates the SplashAd with one of two listener
 * classes, and starts the fetch. showAd2 then shows the loaded ad in the provider's container.
 * Because showAd2 does nothing while splashAd is null, load must run first. Both listeners forward
 * SDK events to the shared splashListener. Failures go out through CommonListener with provider
 * code 8 and sub-code -1 or -2, which tells a maintainer which listener reported them.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashAdListener;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.unicom.xw08.ads.CommonListener;

public class BaiduSplashAd extends BaseSplashProvider {

    //百度开屏ad对象
    public SplashAd splashAd;

    public BaiduSplashAd(Activity activity, AdConfig2 adItem, ContainerHolder requestInfo, SplashSlotListener listener) {
        super(activity, adItem, requestInfo, listener);
    }

    @Override
    public void showAd2() {
        try {
            // Any exception from the container lookup or from show is swallowed, so a failed show
            // produces no callback.
            ViewGroup container = getAdContainer();
            if (splashAd != null) {
                splashAd.show(container);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void load() {
        // The SDK is initialized before the SplashAd is built, because the SDK must be ready when
        // the ad object is created.
        AdSdkInitializer.initBaidu(activity, adConfig.appName);

        RequestParameters.Builder builder = new RequestParameters.Builder();
        // The timeout extra is the configured fetch timeout in milliseconds, sent as a decimal
        // string.
        builder.addExtra("timeout",
                String.valueOf(adConfig.fetchTimeoutMs));
        builder.addExtra("use_dialog_frame",
                "true");

        // The interaction listener is used when this class can be loaded
        boolean useFrame = false;
        try {
            // Class.forName throws when the class cannot be loaded, which leaves useFrame false;
            // when it returns, the result is never null, so useFrame becomes true.
            Class c = Class.forName(ConfigStrings.interactionClassName);
            useFrame = c != null;
        } catch (Exception e) {
        }

        // The choice fixes which listener receives every later SDK event, and so which sub-code
        // failures carry.
        if (useFrame) {
            //初始化splash开屏广告对象
            splashAd = new SplashAd(
                    activity, adConfig.codeId,
                    builder.build(),
                    new BaiduSplashInteractionListener());

        } else {
            //初始化splash开屏广告对象
            splashAd = new SplashAd(
                    activity, adConfig.codeId, builder.build(),
                    new BaiduSplashListener());
        }
        //发起拉取广告
        splashAd.load();
    }

    @Override
    public int getErrorCode() {
        // Provider code passed as the first argument of every onError that this class reports.
        return 8;
    }

    //百度splash监听
    public class BaiduSplashListener
            implements SplashAdListener {

        @Override
        public void onAdClick() {

            if (splashListener != null) {
                splashListener.onAdClicked();
            }
        }

        @Override
        public void onAdDismissed() {

            if (splashListener != null) {
                splashListener.onAdDismiss();
            }
        }

        @Override
        public void onAdFailed(String error) {

            // The cast requires splashListener to also implement CommonListener; otherwise the
            // failure path throws ClassCastException instead of reporting.
            if (splashListener != null) {
                ((CommonListener) splashListener)
                        .onError(getErrorCode(), -1, error);
            }
        }

        @Override
        public void onADLoaded() {

            if (splashListener != null) {
                // Passes this provider as ready so the caller can later call showAd2 on it.
                splashListener.onSplashAdReady(BaiduSplashAd.this);
            }
        }

        @Override
        public void onAdPresent() {

            if (splashListener != null) {
                splashListener.onAdShow();
            }
        }

    }

    //百度splash监听
    public class BaiduSplashInteractionListener
            implements SplashInteractionListener {

        /**
         * A closed landing page is not forwarded to splashListener.
         */
        @Override
        public void onLpClosed() {
        }

        @Override
        public void onAdClick() {

            if (splashListener != null) {
                splashListener.onAdClicked();
            }
        }

        @Override
        public void onAdDismissed() {

            if (splashListener != null) {
                splashListener.onAdDismiss();
            }
        }

        @Override
        public void onAdFailed(String error) {

            // Sub-code -2 marks failures from the interaction listener, and -1 marks failures from
            // the plain listener.
            if (splashListener != null) {
                ((CommonListener) splashListener)
                        .onError(getErrorCode(), -2, error);
            }
        }

        @Override
        public void onADLoaded() {

            if (splashListener != null) {
                splashListener.onSplashAdReady(BaiduSplashAd.this);
            }
        }

        @Override
        public void onAdPresent() {

            if (splashListener != null) {
                splashListener.onAdShow();
            }
        }

    }

}

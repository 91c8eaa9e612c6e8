/*
 * Loads a Huawei PPS splash ad for the configured code id and relays its events to listener. load
 * builds a one-slot request, attaches SplashListener instances and starts the load. When the ad
 * arrives, the view goes to setView and the listener is told the splash is ready. The static
 * getters all return the same listener field and serve only as the null checks in the callbacks.
 * Errors use source 15 with the generic no-match message.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.listeners.AdActionListener;
import com.huawei.openalliance.ad.inter.listeners.AdListener;
import com.huawei.openalliance.ad.views.PPSSplashView;
import com.unicom.xw08.ads.CommonListener;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 启动广告加载器
 */
public class HuaweiSplashAd extends BaseSplashProvider {

    public PPSSplashView splashView;

    public HuaweiSplashAd(Activity activity, AdConfig2 adConfig, ContainerHolder context, SplashSlotListener listener) {
        super(activity, adConfig, context, listener);
    }

    public static CommonListener getShowListener(HuaweiSplashAd loader) {
        return loader.listener;
    }

    public static CommonListener getDismissListener(HuaweiSplashAd loader) {
        return loader.listener;
    }

    public static CommonListener getClickListener(HuaweiSplashAd loader) {
        return loader.listener;
    }

    public static CommonListener getErrorListener(HuaweiSplashAd loader) {
        return loader.listener;
    }

    public static CommonListener getLoadListener(HuaweiSplashAd loader) {
        return loader.listener;
    }


    @Override
    public void load() {
        String appName = adConfig.appName;
        AdSdkInitializer.initHuawei(activity);
        // The request carries exactly one slot id, the configured codeId.
        List<String> adIds = new ArrayList<>(1);
        adIds.add(adConfig.codeId);

        AdSlotParam.Builder builder = new AdSlotParam.Builder();
        // The request is always non-test and portrait, whatever the activity's orientation.
        builder.setAdIds(adIds).setDeviceType(4)
                .setTest(false).setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A new view is made on every load, so a repeated load replaces the one held in
        // splashView.
        splashView = new PPSSplashView(activity);
        splashView.setAdSlotParam(builder.build());
        // Two separate SplashListener instances are attached. They hold no state of their own, so
        // either can take any callback.
        splashView.setAdActionListener(new SplashListener());
        splashView.setAdListener(new SplashListener());
        // loadAd runs only after the slot param and both listeners are set, so the first events
        // already reach SplashListener.
        splashView.loadAd();
    }

    public class SplashListener implements AdActionListener, AdListener {

        @Override
        public void onAdClick() {
            if (getClickListener(HuaweiSplashAd.this) != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdDismissed() {
            if (getDismissListener(HuaweiSplashAd.this) != null) {
                // Dismissal is reported as onAdDismiss, not as a close event.
                listener.onAdDismiss();
            }
        }

        @Override
        public void onAdFailedToLoad(int i) {
            if (getErrorListener(HuaweiSplashAd.this) != null) {
                ((CommonListener) listener).onError(15, i, AdErrorCode.SDK_NO_AD_MATCH.message);
            }
        }

        @Override
        public void onAdLoaded() {
            if (getLoadListener(HuaweiSplashAd.this) != null) {
                // The view is handed over before onSplashAdReady, so the receiver can attach it
                // within that callback.
                setView(splashView);
                listener.onSplashAdReady(HuaweiSplashAd.this);
            }
        }

        @Override
        public void onAdShowed() {
            if (getShowListener(HuaweiSplashAd.this) != null) {
                // Showing is reported separately from readiness, through onAdShow when the SDK
                // signals that the view was shown.
                listener.onAdShow();
            }
        }
    };

}

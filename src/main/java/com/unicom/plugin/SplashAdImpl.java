/*
 * Splash ad built on the countdown ad view. Showing it ignores the container argument and calls
 * the inherited display routine only when the inherited container exists.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.view.ViewGroup;

import com.unicom.xw08.ads.splash.SplashAd2;

public class SplashAdImpl extends CountdownAdView implements SplashAd2 {


    public SplashAdImpl(Activity activity,
                        AdConfig2 adConfig,
                        ContainerHolder adRequestInfo,
                        SplashSlotListener splashAdListener) {
        super(activity, adConfig, adRequestInfo, splashAdListener);
    }

    @Override
    public void showAd(ViewGroup container) {
        if (getAdContainer() != null) {
            //显示广告
            showAd2();
        }
    }

    public void fetchAd() {
    }

}

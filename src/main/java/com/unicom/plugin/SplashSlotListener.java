/*
 * Callbacks for a splash ad slot: readiness with the ad, show, click, skip, dismiss and countdown
 * ticks, on top of the common listener's events.
 */
package com.unicom.plugin;

import com.unicom.xw08.ads.CommonListener;
import com.unicom.xw08.ads.splash.SplashAd;

public interface SplashSlotListener extends CommonListener {
    void onSplashAdReady(SplashAd splashAd);

    void onAdClicked();
    void onAdDismiss();
    void onAdShow();
    void onAdSkip();
    void onADTick(long millisUtilDismiss);
}

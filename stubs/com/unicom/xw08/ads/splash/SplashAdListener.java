/* Stand-in for the host SDK (com.unicom.xw08), which loads this plug-in; only the members the plug-in uses. */
package com.unicom.xw08.ads.splash;

import com.unicom.xw08.ads.CommonListener;

public interface SplashAdListener extends CommonListener {
    void onSplashAdLoad(SplashAd ad);

    void onAdShow();

    void onAdClicked();

    void onADTick(long millisUntilDismiss);

    void onAdSkip();

    void onAdDismiss();
}

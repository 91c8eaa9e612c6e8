/* Stand-in for the Fusion ad SDK (com.pelvavik.fusionsdk): only the members the plug-in calls. */
package com.pelvavik.fusionsdk.ads.splash;

public interface SplashAdListener {
    void onSplashAdLoad(SplashAd ad);

    void onAdShow();

    void onAdClicked();

    void onAdClosed();

    void onError(int type, int code, String message);
}

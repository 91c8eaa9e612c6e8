/* Stand-in for the host SDK (com.unicom.xw08), which loads this plug-in; only the members the plug-in uses. */
package com.unicom.xw08.ads.splash;

/** For a splash the host shows itself: it gets a SplashAd2 to call showAd(container) on. */
public interface SplashAd2Listener extends SplashAdListener {
    void onSplashAd2Load(SplashAd2 ad);
}

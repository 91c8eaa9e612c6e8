/* Stand-in for the host SDK (com.unicom.xw08), which loads this plug-in; only the members the plug-in uses. */
package com.unicom.xw08.ads.splash;

import android.view.ViewGroup;

public interface SplashAd2 {
    void showAd(ViewGroup container);

    void fetchAd();
}

/* Stand-in for the host SDK (com.unicom.xw08), which loads this plug-in; only the members the plug-in uses. */
package com.unicom.xw08.ads.video;

import android.app.Activity;

public interface FullScreenVideoAd {
    void showAd(Activity activity);
}

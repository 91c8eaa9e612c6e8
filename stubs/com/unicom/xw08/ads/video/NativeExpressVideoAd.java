/* Stand-in for the host SDK (com.unicom.xw08), which loads this plug-in; only the members the plug-in uses. */
package com.unicom.xw08.ads.video;

import android.view.View;

public interface NativeExpressVideoAd {
    View getNativeExpressView();

    void render();

    void destroy();

    String getVideoTag();

    void setVideoTag(String tag);
}

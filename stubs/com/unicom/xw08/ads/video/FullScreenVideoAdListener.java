/* Stand-in for the host SDK (com.unicom.xw08), which loads this plug-in; only the members the plug-in uses. */
package com.unicom.xw08.ads.video;

import com.unicom.xw08.ads.CommonListener;

public interface FullScreenVideoAdListener extends CommonListener {
    void onFullScreenVideoAdLoad(FullScreenVideoAd ad);

    void onAdShow();

    void onAdClicked();

    void onVideoComplete();

    void onVideoSkipped();

    void onAdClosed();
}

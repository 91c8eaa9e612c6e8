/* Stand-in for the Fusion ad SDK (com.pelvavik.fusionsdk): only the members the plug-in calls. */
package com.pelvavik.fusionsdk.ads.video;

public interface FullScreenVideoAdListener {
    void onFullScreenVideoAdLoad(FullScreenVideoAd ad);

    void onFullScreenVideoCached();

    void onAdShow();

    void onAdClicked();

    void onVideoComplete();

    void onVideoSkipped();

    void onAdClosed();

    void onError(int type, int code, String message);
}

package com.unicom.plugin;

import com.unicom.xw08.ads.CommonListener;
import com.unicom.xw08.ads.video.FullScreenVideoAd;

/**
 * A full-screen video slot: told when its ad has loaded and cached, is shown, clicked, played to
 * the end, skipped or closed, or failed.
 */
public interface AdCallback extends CommonListener {
    void onFullScreenAdLoaded(FullScreenVideoAd ad);

    void onVideoCached();

    void onFullScreenAdShown();

    void onVideoBarClicked();

    void onVideoCompleted();

    void onVideoSkipped();

    void onFullScreenAdClosed();
}

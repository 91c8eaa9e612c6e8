package com.unicom.plugin;

import com.unicom.xw08.ads.video.NativeExpressVideoAd;

/**
 * Base of the draw video ads: keeps the tag the host sets, and destroy does nothing unless a
 * subclass has something to release.
 */
public abstract class VideoAdBase implements NativeExpressVideoAd {
    public String videoTag;

    @Override
    public void destroy() {
    }

    @Override
    public String getVideoTag() {
        return videoTag;
    }

    @Override
    public void setVideoTag(String tag) {
        this.videoTag = tag;
    }
}

package com.unicom.plugin;

/**
 * 描述：视频动作
 */

public interface AdFlags {
    /**
     * Each action is a distinct power of two, so actions combine with OR. Each flag carries its
     * own MetaTag value.
     */
    @MetaTag(2)
    int ACTION_PLAY = 1;
    @MetaTag(3)
    int ACTION_PAUSE = 2;
    @MetaTag(10)
    int ACTION_SEEK = 4;
    @MetaTag(13)
    int ACTION_MUTE = 8;
    @MetaTag(12)
    int ACTION_CLOSE = 16;
    @MetaTag(8)
    int ACTION_REPLAY = 32;
    @MetaTag(14)
    int ACTION_SKIP = 64;
    @MetaTag(15)
    int ACTION_DOWNLOAD = 128;
}

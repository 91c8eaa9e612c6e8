package com.unicom.plugin;

/**
 * 描述：视频动作
 */

public interface AdFlags {
    /**
     * Each action is a distinct power of two, so actions combine with OR. Each flag carries its
     * own EventCode value.
     */
    @EventCode(2)
    int ACTION_PLAY = 1;
    @EventCode(3)
    int ACTION_PAUSE = 2;
    @EventCode(10)
    int ACTION_SEEK = 4;
    @EventCode(13)
    int ACTION_MUTE = 8;
    @EventCode(12)
    int ACTION_CLOSE = 16;
    @EventCode(8)
    int ACTION_REPLAY = 32;
    @EventCode(14)
    int ACTION_SKIP = 64;
    @EventCode(15)
    int ACTION_DOWNLOAD = 128;
}

/*
 * Callback interface for rewarded-video ads. It extends the common listener with load, cache,
 * show, click, close, completion and reward events, plus errors carrying a code, an extra code and
 * a message.
 */
package com.unicom.plugin;

import com.unicom.xw08.ads.CommonListener;
import com.unicom.xw08.ads.rewardvideo.RewardVideoAd;

public interface RewardVideoListener extends CommonListener {
    void onRewardVideoLoad(RewardVideoAd ad);

    void onAdClosed();
    void onAdClicked();
    void onAdShow();

    void onVideoError(int errorCode, int extraCode, String extraMessage);

    void onVideoComplete();
    void onReward();


    void onRewardVideoCached();
}

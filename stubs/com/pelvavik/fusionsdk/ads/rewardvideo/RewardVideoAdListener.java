/* Stand-in for the Fusion ad SDK (com.pelvavik.fusionsdk): only the members the plug-in calls. */
package com.pelvavik.fusionsdk.ads.rewardvideo;

public interface RewardVideoAdListener {
    void onRewardVideoAdLoad(RewardVideoAd ad);

    void onAdShow();

    void onAdClicked();

    void onVideoComplete();

    void onReward(String message);

    void onAdClosed();

    void onError(int type, int code, String message);
}

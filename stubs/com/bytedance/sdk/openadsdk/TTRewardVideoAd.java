/* Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk): only the members the plug-in calls. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * A reward video shown over the activity's content as a label naming the network and code id, with
 * a close control. onAdShow fires as it is shown; after a short delay the video completes and the
 * slot's reward is verified; a click on the label is a bar click; the close control closes it (a
 * skip if not yet complete). The page's logic is VideoAd's.
 */
public class TTRewardVideoAd extends VideoAd<TTRewardVideoAd.RewardAdInteractionListener> {
    TTRewardVideoAd(AdSlot slot) {
        super(slot);
    }

    @Override
    void afterComplete(RewardAdInteractionListener listener) {
        listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        setInteractionListener(listener);
    }

    public void showRewardVideoAd(Activity activity) {
        show(activity, "CSJ reward video ad");
    }

    public interface RewardAdInteractionListener extends VideoAd.Listener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();

        void onRewardVerify(boolean verified, int amount, String name);

        void onRewardVerify(boolean verified, int amount, String name, int errorCode, String errorMessage);
    }
}

/* Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk): only the members the plug-in calls. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A reward video shown over the activity's content as a label naming the network and code id, with
 * a close control. onAdShow fires as it is shown; after a short delay the video completes and the
 * slot's reward is verified; a click on the label is a bar click; the close control closes it (a
 * skip if not yet complete).
 */
public class TTRewardVideoAd {
    static final long PLAY_MS = 1000;

    private final AdSlot slot;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener interactionListener;
    private TTAppDownloadListener downloadListener;
    private View view;
    private boolean completed;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            completed = true;
            if (interactionListener != null) {
                interactionListener.onVideoComplete();
                interactionListener.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
            }
        }
    };

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    /** Stored; the stand-in downloads nothing. */
    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        view = StandInViews.adView(activity, "CSJ reward video ad " + slot.codeId,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (interactionListener != null) {
                            interactionListener.onAdVideoBarClick();
                        }
                    }
                }, "X", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        close();
                    }
                });
        StandInViews.showOver(activity, view);
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
        handler.postDelayed(complete, PLAY_MS);
    }

    private void close() {
        handler.removeCallbacks(complete);
        StandInViews.removeFromParent(view);
        if (interactionListener != null) {
            if (!completed) {
                interactionListener.onSkippedVideo();
            }
            interactionListener.onAdClose();
        }
    }

    public interface RewardAdInteractionListener {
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

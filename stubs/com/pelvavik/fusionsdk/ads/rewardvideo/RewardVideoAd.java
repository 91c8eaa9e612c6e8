/* Stand-in for the Fusion ad SDK (com.pelvavik.fusionsdk): only the members the plug-in calls. */
package com.pelvavik.fusionsdk.ads.rewardvideo;

import android.app.Activity;

import com.pelvavik.fusionsdk.FullScreenPlay;
import com.pelvavik.fusionsdk.model.AdCode;

/** A reward video: played over the activity by show; the reward follows a completed play. */
public class RewardVideoAd {
    private final AdCode code;
    private final RewardVideoAdListener listener;

    public RewardVideoAd(AdCode code, RewardVideoAdListener listener) {
        this.code = code;
        this.listener = listener;
    }

    public void show(Activity activity) {
        FullScreenPlay.play(activity, "reward video", code, new FullScreenPlay.Events() {
            @Override
            public void shown() {
                listener.onAdShow();
            }

            @Override
            public void clicked() {
                listener.onAdClicked();
            }

            @Override
            public void completed() {
                listener.onVideoComplete();
                listener.onReward(code.codeId);
            }

            @Override
            public void skipped() {
            }

            @Override
            public void closed() {
                listener.onAdClosed();
            }
        });
    }
}

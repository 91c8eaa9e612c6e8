/*
 * Base for reward video ads: load and show wrap the subclass hooks doLoad and doShow and turn a
 * failure into a listener error with getErrorCode and REWARD_VIDEO_INIT_ERROR or
 * REWARD_VIDEO_SHOW_ERRROR.
 */
package com.unicom.plugin;

import android.app.Activity;

import com.unicom.xw08.ads.rewardvideo.RewardVideoAd;

public abstract class RewardVideoAdBase extends AdTask<RewardVideoListener> implements RewardVideoAd {
    public RewardVideoAdBase(Activity activity, AdConfig2 adConfig2, RewardVideoListener rewardVideoListener) {
        super(activity, adConfig2, rewardVideoListener);
    }

    public abstract void doLoad();

    public abstract void doShow(Activity activity);

    @Override
    public void load() {
        try {
            doLoad();
        } catch (Exception e) {
            int i = AdErrorCode.REWARD_VIDEO_INIT_ERROR.code;
            try {
                if (this.listener != null) {
                    this.listener.onError(getErrorCode(), i, e.getMessage());
                }
            } catch (Exception e2) {
            }
        }
    }

    public void onClose() {
    }

    public void show(Activity activity) {
        // show catches any Throwable, including Errors, while load catches only Exception; an
        // exception thrown by the listener itself is swallowed.
        try {
            doShow(activity);
        } catch (Throwable th) {
            int i = AdErrorCode.REWARD_VIDEO_SHOW_ERRROR.code;
            try {
                if (this.listener != null) {
                    this.listener.onError(getErrorCode(), i, th.getMessage());
                }
            } catch (Exception e) {
            }
        }
    }
}

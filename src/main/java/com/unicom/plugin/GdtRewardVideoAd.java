/*
 * Loads and shows a GDT reward video. doLoad initialises the SDK, creates a RewardVideoAD bound to
 * a RewardListener and starts the load. The listener's callbacks forward load, cache, show,
 * reward, click, completion, close and error events to listener. doShow then plays the loaded ad
 * in the activity it is given, and every forwarded event is dropped when listener is null.
 */
package com.unicom.plugin;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * GDT reward video. rewardVideoAD is created in doLoad, so doShow before a load shows nothing.
 * Every error reported here carries 2, the same value getErrorCode returns.
 */
public class GdtRewardVideoAd extends RewardVideoAdBase {
    public RewardVideoAD rewardVideoAD;

    public GdtRewardVideoAd(Activity activity, AdConfig2 adConfig, RewardVideoListener listener) {
        super(activity, adConfig, listener);
    }

    @Override
    public void doLoad() {
        // Initialisation runs on every load, before the RewardVideoAD is created.
        AdSdkInitializer.initGdt(activity, adConfig.appName);
        // Each load builds a new RewardVideoAD and replaces any earlier one, so doShow always uses
        // the latest load.
        rewardVideoAD = new RewardVideoAD(activity, adConfig.codeId, new RewardListener());
        rewardVideoAD.loadAD();
    }

    @Override
    public void doShow(Activity activity) {
        if (rewardVideoAD != null) {
            // The activity passed to doShow, not the one given to the constructor, hosts the
            // video.
            rewardVideoAD.showAD(activity);
        }
    }

    @Override
    public int getErrorCode() {
        return 2;
    }

    public class RewardListener implements RewardVideoADListener {
        @Override
        public void onADLoad() {
            if (listener != null) {
                // The adapter itself is passed as the loaded ad.
                listener.onRewardVideoLoad(GdtRewardVideoAd.this);
            }
        }

        @Override
        public void onVideoCached() {
            if (listener != null) {
                listener.onRewardVideoCached();
            }
        }

        @Override
        public void onADShow() {
            if (listener != null) {
                listener.onAdShow();
            }
            onClose();
        }

        /**
         * Exposure is not forwarded, so only onADShow reports the show.
         */
        @Override
        public void onADExpose() {
        }

        /**
         * The SDK's reward map is ignored, and the listener gets no reward details.
         */
        @Override
        public void onReward(Map<String, Object> map) {
            if (listener != null) {
                listener.onReward();
            }
        }

        @Override
        public void onADClick() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onVideoComplete() {
            if (listener != null) {
                listener.onVideoComplete();
            }
        }

        @Override
        public void onADClose() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onError(AdError adError) {
            if (listener != null) {
                // The SDK's own code and message pass through unchanged.
                listener.onError(2, adError.getErrorCode(), adError.getErrorMsg());
            }
        }
    }
}

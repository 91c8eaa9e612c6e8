/*
 * Wraps a Baidu reward video ad behind RewardVideoAdBase: doLoad sets up the Baidu SDK, then
 * creates and loads the ad with an inner listener, and doShow plays the ad once it exists. The
 * inner listener passes each SDK event on to the shared listener. It checks that listener for null
 * first, so a caller that gives no listener gets no events.
 */
package com.unicom.plugin;

import android.app.Activity;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.unicom.xw08.ads.CommonListener;

public class BaiduRewardVideoAd extends RewardVideoAdBase {

    public RewardVideoAd rewardVideoAd;

    public BaiduRewardVideoAd(Activity activity, AdConfig2 adConfig, RewardVideoListener listener) {
        super(activity, adConfig, listener);
    }

    @Override
    public void doShow(Activity activity) {
        // Calling doShow before doLoad leaves rewardVideoAd null, so nothing is shown.
        if (rewardVideoAd != null) {
            rewardVideoAd.show();
        }
    }

    @Override
    public void doLoad() {
        // Initialization runs on every load, before the RewardVideoAd constructor uses the SDK.
        AdSdkInitializer.initBaidu(activity, adConfig.appName);
        rewardVideoAd = new RewardVideoAd(activity, adConfig.codeId, new RewardAdListener(), true);
        rewardVideoAd.load();
    }

    public class RewardAdListener implements RewardVideoAd.RewardVideoAdListener {

        public void onAdShow() {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        public void onAdClick() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        public void playCompletion() {
            if (listener != null) {
                // A single completion event reports the reward first and then video completion.
                listener.onReward();
                listener.onVideoComplete();
            }
        }

        /**
         * playScale is not used; closing only forwards onAdClosed.
         */
        public void onAdClose(float playScale) {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        public void onAdFailed(String reason) {
            // Here the listener must also be a CommonListener, or the cast throws
            // ClassCastException; the SDK's reason string is passed through.
            if (listener != null) {
                ((CommonListener) listener).onError(8, -1, reason);
            }
        }

        /**
         * onRewardVideoLoad and onRewardVideoCached both fire from this single loaded event.
         */
        public void onAdLoaded() {
            if (listener != null) {
                listener.onRewardVideoLoad(BaiduRewardVideoAd.this);
                listener.onRewardVideoCached();
            }
        }

        @Override
        public void onVideoDownloadSuccess() {

        }

        @Override
        public void onVideoDownloadFailed() {
            if (listener != null) {
                // A download failure is reported with a null message.
                listener.onVideoError(8, -1, null);
            }
        }

        @Override
        public void onAdSkip(float v) {

        }

    }
}

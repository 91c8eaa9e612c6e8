/*
 * Loads and shows a Fusion reward video. doLoad requests the ad, and RewardVideoAdListenerImpl
 * stores it in rewardVideoAd before reporting onRewardVideoLoad, so doShow can play it from inside
 * that callback. Other SDK events are relayed to the RewardVideoListener, and errors are tagged
 * with code 18.
 */
package com.unicom.plugin;

import android.app.Activity;

import com.pelvavik.fusionsdk.FusionAdSDK;
import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAd;
import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAdListener;

public class FusionRewardVideoAd extends RewardVideoAdBase {
    /**
     * Null until the load callback runs, so doShow does nothing before then.
     */
    public RewardVideoAd rewardVideoAd;

    public FusionRewardVideoAd(Activity activity, AdConfig2 adConfig, RewardVideoListener listener) {
        super(activity, adConfig, listener);
    }

    @Override
    public void doShow(Activity activity) {
        if (rewardVideoAd != null) {
            rewardVideoAd.show(activity);
        }
    }

    @Override
    public int getErrorCode() {
        return 18;
    }

    @Override
    public void doLoad() {
        // Each call makes a new listener, and its load callback overwrites rewardVideoAd.
        FusionAdSDK.loadRewardVideoAd(activity, AdHelper.buildAdCode(activity, adConfig), new RewardVideoAdListenerImpl());
    }

    public class RewardVideoAdListenerImpl implements RewardVideoAdListener {

        @Override
        public void onRewardVideoAdLoad(RewardVideoAd ad) {
            rewardVideoAd = ad;
            if (listener != null) {
                listener.onRewardVideoLoad(FusionRewardVideoAd.this);
            }
        }

        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onVideoComplete() {
            if (listener != null) {
                listener.onVideoComplete();
            }
        }

        @Override
        public void onReward(String message) {
            // The SDK's message is dropped, so the listener only learns that onReward fired.
            if (listener != null) {
                listener.onReward();
            }
        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onError(int type, int code, String message) {
            if (listener != null) {
                // The SDK's type is replaced by 18, while code and message are forwarded
                // unchanged.
                listener.onError(FusionRewardVideoAd.this.getErrorCode(), code, message);
            }
        }
    }
}

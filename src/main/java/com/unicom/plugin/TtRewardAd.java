/*
 * Loads and shows a reward video through the TT SDK. doLoad initializes the SDK, builds an AdSlot
 * from adConfig and starts loading with a fresh TtRewardLoadListener. When the ad arrives, the
 * load listener stores it in rewardAd, attaches the interaction and download listeners and reports
 * the load; doShow then plays the stored ad, so it needs a completed load first. Playback events,
 * reward checks and errors go to listener, with every error under category 3, the value
 * getErrorCode returns, while download completion and installation go to the optional
 * AppDownloadCallback.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.unicom.xw08.ads.CommonListener;

public class TtRewardAd extends RewardVideoAdBase {
    public TTRewardVideoAd rewardAd;

    public TtRewardAd(Activity activity, AdConfig2 adConfig, RewardVideoListener listener) {
        super(activity, adConfig, listener);
    }

    public TtRewardAd(Activity activity, AdConfig2 adConfig, RewardVideoListener listener, AppDownloadCallback callback) {
        super(activity, adConfig, listener);
        this.callback = callback;
    }

    @Override
    public void setCallback(AppDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void doLoad() {
        AdSdkInitializer.initTt(this.activity.getApplicationContext(), this.adConfig.appName, this.adConfig.slotKey);

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(this.activity.getApplicationContext());
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(this.adConfig.codeId).setSupportDeepLink(true);
        AdSlot.Builder builderThis = builder.setImageAcceptedSize(this.adConfig.imageWidth, this.adConfig.imageHeight).setRewardName("reward");
        // The user ID starts empty and is replaced by groupId only when that is non-empty;
        // TextUtils.isEmpty treats null and empty strings alike, so neither one overrides it.
        AdSlot.Builder slotBuilder = builderThis.setUserID("").setRewardAmount(1).setOrientation(DeviceUtil.getOrientation(this.activity));
        // Every code id except this one gets an express view size
        if (!"YOUR_REWARD_CODE_ID".equals(this.adConfig.codeId)) {
            slotBuilder.setExpressViewAcceptedSize(500.0F, 500.0F);
        }
        if (!TextUtils.isEmpty(this.adConfig.groupId)) {
            slotBuilder.setUserID(this.adConfig.groupId);
        }
        if (!TextUtils.isEmpty(this.adConfig.subId)) {
            // subId is sent as media extra only when it is non-empty.
            slotBuilder.setMediaExtra(this.adConfig.subId);
        }
        AdSlot slot = slotBuilder.build();
        // A new load listener for each call means its cached flag starts false for every load.
        adNative.loadRewardVideoAd(slot, new TtRewardLoadListener());
    }

    @Override
    public void doShow(Activity activity) {
        // rewardAd is null until onRewardVideoAdLoad has run, so calling this earlier throws a
        // NullPointerException.
        this.rewardAd.showRewardVideoAd(activity);
    }

    @Override
    public int getErrorCode() {
        return 3;
    }

    public class TtDownloadListener implements TTAppDownloadListener {

        /**
         * Only download finish and install reach the callback; progress, pause, failure and idle
         * events are dropped.
         */
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        }

        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        }

        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (TtRewardAd.this.callback != null) {
                TtRewardAd.this.callback.onDownloadFinished(totalBytes, fileName, appName);
            }
        }

        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        }

        public void onIdle() {
        }

        public void onInstalled(String fileName, String appName) {
            if (TtRewardAd.this.callback != null) {
                TtRewardAd.this.callback.onInstalled(fileName, appName);
            }
        }
    }

    public class TtRewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

        public void onAdClose() {
            if (TtRewardAd.this.listener != null) {
                TtRewardAd.this.listener.onAdClosed();
            }
        }

        public void onAdShow() {
            if (TtRewardAd.this.listener != null) {
                TtRewardAd.this.listener.onAdShow();
            }
            TtRewardAd.this.onClose();
        }

        public void onAdVideoBarClick() {
            if (TtRewardAd.this.listener != null) {
                TtRewardAd.this.listener.onAdClicked();
            }
        }

        /**
         * When the reward is not verified, the caller gets error -2005003 instead of onReward;
         * with no listener, nothing happens.
         */
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            if (TtRewardAd.this.listener != null && rewardVerify) {
                TtRewardAd.this.listener.onReward();
            } else {
                if (TtRewardAd.this.listener != null) {
                    TtRewardAd.this.listener.onError(3, -2005003, "vertify error");
                }
            }
        }

        /**
         * This overload forwards the SDK's own error code and message when verification fails.
         */
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            if (TtRewardAd.this.listener != null && rewardVerify) {
                TtRewardAd.this.listener.onReward();
            } else {
                if (TtRewardAd.this.listener != null) {
                    TtRewardAd.this.listener.onError(3, errorCode, errorMsg);
                }
            }
        }

        public void onSkippedVideo() {
        }

        public void onVideoComplete() {
            if (TtRewardAd.this.listener != null) {
                TtRewardAd.this.listener.onVideoComplete();
            }
        }

        public void onVideoError() {
            if (TtRewardAd.this.listener != null) {
                // Video errors carry no SDK detail, so they are reported as code -1 with a null
                // message.
                TtRewardAd.this.listener.onVideoError(3, -1, null);
            }
        }
    }

    public class TtRewardLoadListener implements TTAdNative.RewardVideoAdListener {
        public boolean cached = false;

        /**
         * Load failures forward the SDK's code and message, and the listener must also be a
         * CommonListener for this cast to succeed.
         */
        public void onError(int code, String message) {
            if (TtRewardAd.this.listener != null) {
                ((CommonListener) TtRewardAd.this.listener).onError(3, code, message);
            }
        }

        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            TtRewardAd.this.rewardAd = ad;
            TtRewardAd.this.rewardAd.setRewardAdInteractionListener(new TtRewardInteractionListener());
            TtRewardAd.this.rewardAd.setDownloadListener(new TtDownloadListener());
            if (TtRewardAd.this.listener != null) {
                TtRewardAd.this.listener.onRewardVideoLoad(TtRewardAd.this);
            }
        }

        public void onRewardVideoCached() {
            // Both cached overloads share one flag, so the listener hears onRewardVideoCached at
            // most once per load, even if the SDK calls both.
            if (TtRewardAd.this.listener != null && !this.cached) {
                this.cached = true;
                TtRewardAd.this.listener.onRewardVideoCached();
            }
        }

        public void onRewardVideoCached(TTRewardVideoAd ad) {
            if (TtRewardAd.this.listener != null && !this.cached) {
                this.cached = true;
                TtRewardAd.this.listener.onRewardVideoCached();
            }
        }
    }
}

package com.unicom.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.unicom.xw08.ads.CommonListener;

/**
 * Reward video from the com.bytedance TT SDK. Every error reported here carries 3 as the first
 * argument, the same value getErrorCode returns.
 */
public class TtRewardAd extends RewardVideoAdBase {
    public TTRewardVideoAd rewardAd;

    public TtRewardAd(Activity paramActivity, AdConfig2 paramAdConfig2, RewardVideoListener paramRewardVideoListener) {
        super(paramActivity, paramAdConfig2, paramRewardVideoListener);
    }

    public TtRewardAd(Activity paramActivity, AdConfig2 paramAdConfig2, RewardVideoListener paramRewardVideoListener, AppDownloadCallback paramCallback) {
        super(paramActivity, paramAdConfig2, paramRewardVideoListener);
        // Same as the three-argument constructor, but also sets the download callback.
        this.callback = paramCallback;
    }

    @Override
    public void setCallback(AppDownloadCallback paramCallback) {
        this.callback = paramCallback;
    }

    @Override
    public void doLoad() {
        // The SDK is initialised before getAdManager is used. The application context keeps the
        // loader from holding the activity.
        AdSdkInitializer.initTt(this.activity.getApplicationContext(), this.adConfig.appName, this.adConfig.slotKey);

        TTAdNative localTTAdNative = TTAdSdk.getAdManager().createAdNative(this.activity.getApplicationContext());
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(this.adConfig.codeId).setSupportDeepLink(true);
        AdSlot.Builder builderThis = builder.setImageAcceptedSize(this.adConfig.imageWidth, this.adConfig.imageHeight).setRewardName("reward");
        // The reward is fixed at the name "reward" and an amount of 1. The user id starts empty.
        AdSlot.Builder localBuilder1 = builderThis.setUserID("").setRewardAmount(1).setOrientation(DeviceUtil.getOrientation(this.activity));
        // Every code id except this one gets an express view size
        if (!"YOUR_REWARD_CODE_ID".equals(this.adConfig.codeId)) {
            localBuilder1.setExpressViewAcceptedSize(500.0F, 500.0F);
        }
        // A non-empty groupId replaces the empty user id. A non-empty subId goes in as media
        // extra.
        if (!TextUtils.isEmpty(this.adConfig.groupId)) {
            localBuilder1.setUserID(this.adConfig.groupId);
        }
        if (!TextUtils.isEmpty(this.adConfig.subId)) {
            localBuilder1.setMediaExtra(this.adConfig.subId);
        }
        AdSlot slot = localBuilder1.build();
        localTTAdNative.loadRewardVideoAd(slot, new TtRewardLoadListener());
    }

    @Override
    public void doShow(Activity paramActivity) {
        // rewardAd is set only in onRewardVideoAdLoad, so calling this before a successful load
        // throws.
        this.rewardAd.showRewardVideoAd(paramActivity);
    }

    @Override
    public int getErrorCode() {
        return 3;
    }

    /**
     * Only finished and installed events reach the download callback; the other events are
     * ignored.
     */
    public class TtDownloadListener implements TTAppDownloadListener {

        public void onDownloadActive(long paramLong1, long paramLong2, String paramString1, String paramString2) {
        }

        public void onDownloadFailed(long paramLong1, long paramLong2, String paramString1, String paramString2) {
        }

        public void onDownloadFinished(long paramLong1, String paramString1, String paramString2) {
            if (TtRewardAd.this.callback != null) {
                TtRewardAd.this.callback.onDownloadFinished(paramLong1, paramString1, paramString2);
            }
        }

        public void onDownloadPaused(long paramLong1, long paramLong2, String paramString1, String paramString2) {
        }

        public void onIdle() {
        }

        public void onInstalled(String paramString1, String paramString2) {
            if (TtRewardAd.this.callback != null) {
                TtRewardAd.this.callback.onInstalled(paramString1, paramString2);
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

        public void onRewardVerify(boolean paramBoolean, int paramInt, String paramString) {
            // The reward is granted only when verified. An unverified result reports -2005003.
            // With no listener, nothing is reported either way.
            if (TtRewardAd.this.listener != null && paramBoolean) {
                TtRewardAd.this.listener.onReward();
            } else {
                if (TtRewardAd.this.listener != null) {
                    TtRewardAd.this.listener.onError(3, -2005003, "vertify error");
                }
            }
        }

        /**
         * In this overload a failed verification passes on the SDK's own code and message, the
         * fourth and fifth arguments.
         */
        public void onRewardVerify(boolean paramBoolean, int paramInt1, String paramString1, int paramInt2, String paramString2) {
            if (TtRewardAd.this.listener != null && paramBoolean) {
                TtRewardAd.this.listener.onReward();
            } else {
                if (TtRewardAd.this.listener != null) {
                    TtRewardAd.this.listener.onError(3, paramInt2, paramString2);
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
                TtRewardAd.this.listener.onVideoError(3, -1, null);
            }
        }
    }

    public class TtRewardLoadListener implements TTAdNative.RewardVideoAdListener {
        /**
         * The SDK may call both onRewardVideoCached overloads. This flag lets the listener hear
         * about caching only once.
         */
        public boolean cached = false;

        public void onError(int paramInt, String paramString) {
            if (TtRewardAd.this.listener != null) {
                ((CommonListener) TtRewardAd.this.listener).onError(3, paramInt, paramString);
            }
        }

        public void onRewardVideoAdLoad(TTRewardVideoAd paramTTRewardVideoAd) {
            // Interaction and download listeners are attached before load is announced. A show
            // started from onRewardVideoLoad therefore already has them.
            TtRewardAd.this.rewardAd = paramTTRewardVideoAd;
            TtRewardAd.this.rewardAd.setRewardAdInteractionListener(new TtRewardInteractionListener());
            TtRewardAd.this.rewardAd.setDownloadListener(new TtDownloadListener());
            if (TtRewardAd.this.listener != null) {
                TtRewardAd.this.listener.onRewardVideoLoad(TtRewardAd.this);
            }
        }

        public void onRewardVideoCached() {
            // The flag is set only when a listener exists. A cache event that arrives with no
            // listener does not block a later one.
            if (TtRewardAd.this.listener != null && !this.cached) {
                this.cached = true;
                TtRewardAd.this.listener.onRewardVideoCached();
            }
        }

        public void onRewardVideoCached(TTRewardVideoAd paramTTRewardVideoAd) {
            if (TtRewardAd.this.listener != null && !this.cached) {
                this.cached = true;
                TtRewardAd.this.listener.onRewardVideoCached();
            }
        }
    }
}

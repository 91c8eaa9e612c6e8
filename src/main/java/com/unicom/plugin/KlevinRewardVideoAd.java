/*
 * Loads and shows one rewarded video through the Klevin SDK under the RewardVideoAdBase contract.
 * doLoad initialises the SDK, parses the position id from codeId and requests one ad.
 * RewardAdLoadCallback stores the returned RewardAd, attaches RewardAdEventListener and reports
 * the load, after which doShow can play it. Events go to the base listener, and 17 is this
 * source's error code.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.os.Handler;

import com.tencent.klevin.ads.ad.RewardAd;
import com.tencent.klevin.ads.ad.RewardAdRequest;

public class KlevinRewardVideoAd extends RewardVideoAdBase {
    public RewardAd rewardAd;

    public KlevinRewardVideoAd(Activity activity, AdConfig2 config2, RewardVideoListener listener) {
        super(activity, config2, listener);
    }

    @Override
    public void doShow(Activity activity) {
        if (rewardAd != null) {
            // Does nothing until onAdLoaded has stored an ad.
            rewardAd.show();
        }
    }

    @Override
    public void doLoad() {
        AdSdkInitializer.initKlevin(activity, adConfig.appName);
        // codeId must be a decimal number; otherwise parseLong throws NumberFormatException before
        // any request is made.
        long pid = Long.parseLong(adConfig.codeId);
        RewardAdRequest.Builder builder = new RewardAdRequest.Builder();
        builder.setPosId(pid)
                .setAdCount(1);

        RewardAd.load(builder.build(), new RewardAdLoadCallback());

    }

    @Override
    public int getErrorCode() {
        // This value is the first argument of errors from onAdError.
        return 17;
    }

    public class RewardAdLoadCallback implements RewardAd.RewardAdLoadListener {

        @Override
        public void onAdLoadError(int i, String s) {
            // 广告加载失败的错误码
            if (listener != null) {
                // Load errors are forwarded on the thread the SDK calls back on, unlike onAdError,
                // which posts to the main thread.
                listener.onError(17, i, s);
            }
        }

        @Override
        public void onAdLoaded(Object o) {
            // 广告加载成功时，返回 RewardAd 实例
            rewardAd = (RewardAd) o;
            // 激励视频广告加载成功
            if (rewardAd != null) {
                // Attached before the listener hears of the load, so a show started from
                // onRewardVideoLoad already has its event listener.
                rewardAd.setListener(new RewardAdEventListener());
            }

            // 回调广告数据给上层
            if (KlevinRewardVideoAd.this.listener != null) {
                // Reported even when the cast gave null; in that case doShow does nothing.
                KlevinRewardVideoAd.this.listener.onRewardVideoLoad(KlevinRewardVideoAd.this);
            }
        }

        @Override
        public void onVideoPrepared(RewardAd rewardAd) {
            // 广告素材预加载完成
            if (listener != null) {
                listener.onRewardVideoCached();
            }
        }

    }

    public class RewardAdEventListener implements RewardAd.RewardAdListener {

        /**
         * Called when the reward ad has impression.
         * 广告曝光时调用
         */
        public void onAdShow() {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        /***
         * Called when the reward ad has clicked.
         *  广告点击时调用
         */
        public void onAdClick() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        /**
         * 广告关闭时回调
         */
        public void onAdClosed() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        /**
         * 广告发生错误时回调
         */
        public void onAdError(final int i, final String s) {
            // Posted to the main handler and wrapped in a catch, so exceptions from the listener
            // never reach the SDK's thread.
            Handler handler = ViewUtils.getMainHandler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (KlevinRewardVideoAd.this.listener != null) {
                            KlevinRewardVideoAd.this.listener.onError(getErrorCode(), i, s);
                        }

                    } catch (Exception e) {
                    }
                }
            });
        }

        /**
         * 广告播放完成时回调
         */
        public void onVideoComplete() {
            if (listener != null) {
                listener.onVideoComplete();
            }
        }

        /***
         * 激励视频广告播放完毕、可以给予奖励时回调
         */
        public void onReward() {
            if (listener != null) {
                listener.onReward();
            }
        }

        /**
         *  点击「跳过广告」时，回调
         */
        public void onAdSkip() {
        }
    }
}

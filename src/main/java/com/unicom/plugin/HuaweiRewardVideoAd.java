/*
 * Loads and shows one reward video through RewardAdLoader and translates its events into calls on
 * the inherited listener. doLoad initializes the SDK, requests ads for adConfig.codeId and
 * registers a RewardAdListenerAdapter. onAdsLoaded keeps the first ad for that id in rewardAd,
 * which doShow then plays with a fresh adapter. The same adapter class serves both load and
 * playback callbacks, and every error is reported with source code 15.
 */
package com.unicom.plugin;

import android.app.Activity;

import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;
import com.unicom.xw08.ads.CommonListener;

import java.util.List;
import java.util.Map;

public class HuaweiRewardVideoAd extends RewardVideoAdBase {
    public RewardAdLoader rewardAdLoader;
    public IRewardAd rewardAd;

    public HuaweiRewardVideoAd(Activity activity, AdConfig2 request, RewardVideoListener listener) {
        super(activity, request, listener);
    }

    public static AdConfig2 getConfig(HuaweiRewardVideoAd provider) {
        return provider.adConfig;
    }

    /**
     * These static getters all return the same listener field, so the adapter's null checks all
     * test one object.
     */
    public static CommonListener getFailListener(HuaweiRewardVideoAd provider) {
        return provider.listener;
    }

    public static CommonListener getShownListener(HuaweiRewardVideoAd provider) {
        return provider.listener;
    }

    public static CommonListener getClickListener(HuaweiRewardVideoAd provider) {
        return provider.listener;
    }

    public static CommonListener getCompleteListener(HuaweiRewardVideoAd provider) {
        return provider.listener;
    }

    public static CommonListener getCloseListener(HuaweiRewardVideoAd provider) {
        return provider.listener;
    }

    public static CommonListener getRewardListener(HuaweiRewardVideoAd provider) {
        return provider.listener;
    }

    public static CommonListener getErrorListener(HuaweiRewardVideoAd provider) {
        return provider.listener;
    }

    public static CommonListener getLoadedListener(HuaweiRewardVideoAd provider) {
        return provider.listener;
    }

    /**
     * Does nothing until onAdsLoaded has stored an ad, or when no activity is given.
     */
    public void doShow(Activity activity) {
        if (this.rewardAd != null && activity != null) {
            this.rewardAd.show(activity, new HuaweiRewardVideoAd.RewardAdListenerAdapter());
        }

    }

    /**
     * Each call builds a new loader and adapter, replacing rewardAdLoader; rewardAd changes only
     * when a later load returns ads.
     */
    public void doLoad() {
        Activity activity = this.activity;
        String appName = super.adConfig.appName;
        AdSdkInitializer.initHuawei(activity);
        this.rewardAdLoader = new RewardAdLoader(this.activity, new String[]{super.adConfig.codeId});
        this.rewardAdLoader.setListener(new HuaweiRewardVideoAd.RewardAdListenerAdapter());
        this.rewardAdLoader.loadAds(4, false);
    }

    /**
     * Implements both the load listener and the playback status listener, so one class forwards
     * every SDK event to the outer listener; a missing listener turns each event into a no-op.
     */
    public class RewardAdListenerAdapter implements RewardAdListener, IRewardAdStatusListener {
        private RewardAdListenerAdapter() {
        }

        /**
         * Success needs a non-empty map with a non-empty list under adConfig.codeId. Only the
         * first ad in that list is kept, and the listener then gets onRewardVideoLoad and
         * onRewardVideoCached together. Any other result, including ads only for other ids,
         * becomes the "ads is empty" error.
         */
        public void onAdsLoaded(Map<String, List<IRewardAd>> ads) {
            if (ads != null && ads.size() != 0 && ads.get(getConfig(HuaweiRewardVideoAd.this).codeId) != null && ads.get(HuaweiRewardVideoAd.super.adConfig.codeId).size() != 0) {
                HuaweiRewardVideoAd.this.rewardAd = ads.get(HuaweiRewardVideoAd.super.adConfig.codeId).get(0);
                if (HuaweiRewardVideoAd.super.listener != null) {
                    HuaweiRewardVideoAd.super.listener.onRewardVideoLoad(HuaweiRewardVideoAd.this);
                    HuaweiRewardVideoAd.super.listener.onRewardVideoCached();
                }
            } else if (getLoadedListener(HuaweiRewardVideoAd.this) != null) {
                ((CommonListener)HuaweiRewardVideoAd.super.listener).onError(15, -1008001001, "ads is empty");
            }

        }

        public void onAdClosed() {
            if (getCloseListener(HuaweiRewardVideoAd.this) != null) {
                HuaweiRewardVideoAd.super.listener.onAdClosed();
            }

        }

        public void onAdClicked() {
            if (getClickListener(HuaweiRewardVideoAd.this) != null) {
                HuaweiRewardVideoAd.super.listener.onAdClicked();
            }

        }

        public void onAdShown() {
            if (getShownListener(HuaweiRewardVideoAd.this) != null) {
                HuaweiRewardVideoAd.super.listener.onAdShow();
            }

        }

        public void onRewarded() {
            if (getRewardListener(HuaweiRewardVideoAd.this) != null) {
                HuaweiRewardVideoAd.super.listener.onReward();
            }

        }

        public void onAdCompleted() {
            if (getCompleteListener(HuaweiRewardVideoAd.this) != null) {
                HuaweiRewardVideoAd.super.listener.onVideoComplete();
            }

        }

        /**
         * Load failures pass the SDK code with the no-ad-match message, while onAdError passes its
         * extra value as the message text.
         */
        public void onAdFailed(int code) {
            if (getFailListener(HuaweiRewardVideoAd.this) != null) {
                ((CommonListener)HuaweiRewardVideoAd.super.listener).onError(15, code, AdErrorCode.SDK_NO_AD_MATCH.message);
            }

        }

        public void onAdError(int errorCode, int extra) {
            if (getErrorListener(HuaweiRewardVideoAd.this) != null) {
                ((CommonListener)HuaweiRewardVideoAd.super.listener).onError(15, errorCode, String.valueOf(extra));
            }

        }
    }
}

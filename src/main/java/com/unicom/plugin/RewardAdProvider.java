package com.unicom.plugin;

import android.app.Activity;

import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;
import com.unicom.xw08.ads.CommonListener;

import java.util.List;
import java.util.Map;

/**
 * Reward video provider built on RewardAdLoader. The loaded IRewardAd is kept for a later doShow.
 */
public class RewardAdProvider extends RewardVideoAdBase {
    public RewardAdLoader rewardAdLoader;
    public IRewardAd rewardAd;

    public RewardAdProvider(Activity activity, AdConfig2 request, RewardVideoListener listener) {
        super(activity, request, listener);
    }

    /**
     * All of these static accessors return the same listener field; only the name at the call site
     * differs.
     */
    public static AdConfig2 getConfig(RewardAdProvider provider) {
        return provider.adConfig;
    }

    public static CommonListener getFailListener(RewardAdProvider provider) {
        return provider.listener;
    }

    public static CommonListener getShownListener(RewardAdProvider provider) {
        return provider.listener;
    }

    public static CommonListener getClickListener(RewardAdProvider provider) {
        return provider.listener;
    }

    public static CommonListener getCompleteListener(RewardAdProvider provider) {
        return provider.listener;
    }

    public static CommonListener getCloseListener(RewardAdProvider provider) {
        return provider.listener;
    }

    public static CommonListener getRewardListener(RewardAdProvider provider) {
        return provider.listener;
    }

    public static CommonListener getErrorListener(RewardAdProvider provider) {
        return provider.listener;
    }

    public static CommonListener getLoadedListener(RewardAdProvider provider) {
        return provider.listener;
    }

    public void doShow(Activity activity) {
        if (this.rewardAd != null && activity != null) {
            // Nothing is shown until a load has stored an ad. A fresh adapter receives this ad's
            // status events.
            this.rewardAd.show(activity, new RewardAdProvider.RewardAdListenerAdapter());
        }

    }

    public void doLoad() {
        Activity activity = this.activity;
        String appName = super.adConfig.appName;
        // The SDK is initialised before the loader is created.
        AdSdkInitializer.initHuawei(activity);
        this.rewardAdLoader = new RewardAdLoader(this.activity, new String[]{super.adConfig.codeId});
        this.rewardAdLoader.setListener(new RewardAdProvider.RewardAdListenerAdapter());
        this.rewardAdLoader.loadAds(4, false);
    }

    public class RewardAdListenerAdapter implements RewardAdListener, IRewardAdStatusListener {
        private RewardAdListenerAdapter() {
        }

        public void onAdsLoaded(Map<String, List<IRewardAd>> ads) {
            // Only the first ad listed under the configured codeId is kept. A missing key or an
            // empty list is reported as error 15 / -1008001001.
            if (ads != null && ads.size() != 0 && ads.get(getConfig(RewardAdProvider.this).codeId) != null && ads.get(RewardAdProvider.super.adConfig.codeId).size() != 0) {
                RewardAdProvider.this.rewardAd = ads.get(RewardAdProvider.super.adConfig.codeId).get(0);
                if (RewardAdProvider.super.listener != null) {
                    RewardAdProvider.super.listener.onRewardVideoLoad(RewardAdProvider.this);
                    // The load and cached callbacks fire back to back; nothing waits between them.
                    RewardAdProvider.super.listener.onRewardVideoCached();
                }
            } else if (getLoadedListener(RewardAdProvider.this) != null) {
                ((CommonListener)RewardAdProvider.super.listener).onError(15, -1008001001, "ads is empty");
            }

        }

        public void onAdClosed() {
            if (getCloseListener(RewardAdProvider.this) != null) {
                RewardAdProvider.super.listener.onAdClosed();
            }

        }

        public void onAdClicked() {
            if (getClickListener(RewardAdProvider.this) != null) {
                RewardAdProvider.super.listener.onAdClicked();
            }

        }

        public void onAdShown() {
            if (getShownListener(RewardAdProvider.this) != null) {
                RewardAdProvider.super.listener.onAdShow();
            }

        }

        public void onRewarded() {
            if (getRewardListener(RewardAdProvider.this) != null) {
                RewardAdProvider.super.listener.onReward();
            }

        }

        public void onAdCompleted() {
            if (getCompleteListener(RewardAdProvider.this) != null) {
                RewardAdProvider.super.listener.onVideoComplete();
            }

        }

        /**
         * The SDK failure code is passed through with the generic no-match message, under source
         * 15.
         */
        public void onAdFailed(int code) {
            if (getFailListener(RewardAdProvider.this) != null) {
                ((CommonListener)RewardAdProvider.super.listener).onError(15, code, AdErrorCode.SDK_NO_AD_MATCH.message);
            }

        }

        /**
         * The extra value is forwarded as the error message text.
         */
        public void onAdError(int errorCode, int extra) {
            if (getErrorListener(RewardAdProvider.this) != null) {
                ((CommonListener)RewardAdProvider.super.listener).onError(15, errorCode, String.valueOf(extra));
            }

        }
    }
}

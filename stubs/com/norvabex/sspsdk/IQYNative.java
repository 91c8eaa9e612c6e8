/* Stand-in for the norvabex SSP ad SDK (com.norvabex.sspsdk): only the members the plug-in calls. */
package com.norvabex.sspsdk;

public interface IQYNative {
    void loadBannerAd(QyAdSlot slot, BannerAdListener listener);

    void loadSplashAd(QyAdSlot slot, SplashAdListener listener);

    void loadRewardVideoAd(QyAdSlot slot, RewardVideoAdListener listener);

    interface BannerAdListener extends QyNative.LoadListener {
        void onError(int code);

        void onBannerAdLoad(IQyBanner banner);
    }

    interface SplashAdListener extends QyNative.LoadListener {
        void onError(int code);

        void onSplashAdLoad(IQySplash splash);

        void onTimeout();
    }

    interface RewardVideoAdListener extends QyNative.LoadListener {
        void onError(int code);

        void onRewardVideoAdLoad(IQyRewardVideoAd ad);
    }
}

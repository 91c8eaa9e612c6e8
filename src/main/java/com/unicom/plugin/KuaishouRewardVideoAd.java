/*
 * Runs one rewarded video through the KsAdSDK library. doLoad initializes the SDK with the
 * application context, turns adConfig.codeId into a numeric scene id and requests ads.
 * RewardLoadListener keeps the first ad returned, attaches RewardInteractionListener and reports
 * load and cached to listener. doShow must follow a successful load because it uses the stored ad,
 * and errors reach listener with 10, the value getErrorCode returns.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

public class KuaishouRewardVideoAd extends RewardVideoAdBase {

    public KsRewardVideoAd rewardVideoAd;


    public KuaishouRewardVideoAd(Activity activity, AdConfig2 adConfig, RewardVideoListener listener) {
        super(activity, adConfig, listener);
    }

    /**
     * Shows landscape only when DeviceUtil.getOrientation returns 2, and portrait for any other
     * value. rewardVideoAd is null until onRewardVideoAdLoad succeeds, so calling this earlier
     * throws NullPointerException.
     */
    @Override
    public void doShow(Activity activity) {
        boolean landscape = DeviceUtil.getOrientation(activity) == 2;
        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(landscape)
                .build();
        rewardVideoAd.showRewardVideoAd(activity, playConfig);
    }


    @Override
    public void doLoad() {
        Context applicationContext = activity.getApplicationContext();
        AdSdkInitializer.initKuaishou(applicationContext, adConfig.appName, adConfig.slotKey);
        long adId = 0;
        // A missing or non-numeric codeId is reported as a load error and aborts the load.
        try {
            // For example, "12345" gives scene id 12345, while null, "" or "abc" throws
            // NumberFormatException.
            adId = Long.parseLong(adConfig.codeId);
        } catch (Exception exception) {
            new RewardLoadListener().onError(AdErrorCode.AD_LOAD_THROW_ERROR.code, exception.getMessage());
            return;
        }
        KsScene scene = new KsScene.Builder(adId)
                .build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new RewardLoadListener());
    }

    public class RewardLoadListener implements KsLoadManager.RewardVideoAdListener {
        @Override
        public void onError(int code, String msg) {
            if (listener != null) {
                listener.onError(10, code, msg);
            }
        }

        @Override
        public void onRequestResult(int adNumber) {
        }

        @Override
        public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
            // Only the first ad is used. A null or empty list is reported as SDK_NO_AD_MATCH.
            if (list != null && list.size() > 0) {
                rewardVideoAd = list.get(0);
                rewardVideoAd.setRewardAdInteractionListener(new RewardInteractionListener());
                // Load and cached are reported together, in this order, as soon as the ad arrives.
                if (listener != null) {
                    listener.onRewardVideoLoad(KuaishouRewardVideoAd.this);
                    listener.onRewardVideoCached();
                }
            } else {
                onError(AdErrorCode.SDK_NO_AD_MATCH.code, AdErrorCode.SDK_NO_AD_MATCH.message);
            }
        }
    }

    @Override
    public int getErrorCode() {
        return 10;
    }

    public class RewardInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {
        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onPageDismiss() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onVideoPlayError(int what, int extra) {
            // The player's what and extra values are dropped; listener always receives code -1 and
            // a null message.
            if (listener != null) {
                listener.onVideoError(10, -1, null);
            }
        }

        @Override
        public void onVideoPlayEnd() {
            if (listener != null) {
                listener.onVideoComplete();
            }
        }

        @Override
        public void onVideoPlayStart() {
            // The show is reported to listener before onClose is called.
            if (listener != null) {
                listener.onAdShow();
            }
            onClose();
        }

        @Override
        public void onRewardVerify() {
            // This is the only callback in this file that grants the reward to listener.
            if (listener != null) {
                listener.onReward();
            }
        }
    }

}

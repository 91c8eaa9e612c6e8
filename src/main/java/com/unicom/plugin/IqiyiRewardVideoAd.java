/*
 * Loads and shows a QySdk reward video. doLoad initialises the SDK and sends one request.
 * RewardLoadListener stores the loaded ad and attaches RewardInteractionListener. Both listeners
 * forward their events to the RewardVideoListener, and errors carry type 13. doShow works only
 * after a load has completed.
 */
package com.unicom.plugin;

import android.app.Activity;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QySdk;

public class IqiyiRewardVideoAd extends RewardVideoAdBase {

  public IQyRewardVideoAd rewardVideoAd;

  public IqiyiRewardVideoAd(Activity activity, AdConfig2 adConfig, RewardVideoListener listener) {
    super(activity, adConfig, listener);
  }


  @Override
  public void doLoad() {
      AdSdkInitializer.initQy(activity, adConfig.appName, adConfig.slotKey);
      // The request uses orientation 1 and the fetch timeout, which is cast to int.
      QyAdSlot adSlot = QyAdSlot.newQyAdSlot()
              .supportDeeplink(true).rewardVideoAdOrientation(1)
              .codeId(adConfig.codeId)
              .timeout((int) adConfig.fetchTimeoutMs).build();
      QySdk.getAdClient().createAdNative(activity).loadRewardVideoAd(adSlot, new RewardLoadListener());
  }

    @Override
    public void doShow(Activity activity) {
        // Before a load has delivered an ad, this does nothing.
        if (rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd(activity);
        }

    }

    @Override
    public int getErrorCode() {
        return 13;
    }

    private class RewardInteractionListener implements IQyRewardVideoAd.IAdInteractionListener {
        private RewardInteractionListener() {
        }

        public void onAdClick() {
            if (listener != null) {
                listener.onAdClicked();
            }

        }

        public void onAdClose() {
            if (listener != null) {
                listener.onAdClosed();
            }

        }

        public void onAdShow() {
            if (listener != null) {
                listener.onAdShow();
            }

            onClose();
        }

        public void onVideoError(int errorCode) {
            if (listener != null) {
                // Playback errors pass the SDK code as the second argument, with a null message.
                listener.onVideoError(13, errorCode, null);
            }

        }

        public void onVideoComplete() {
            if (listener != null) {
                // The reward is reported before completion, so the listener sees onReward first.
                listener.onReward();
                listener.onVideoComplete();
            }

        }
    }

    private class RewardLoadListener implements IQYNative.RewardVideoAdListener {
        private RewardLoadListener() {
        }

        public void onError(int errorCode) {
            if (listener != null) {
                // Every load failure uses the no-match message, whatever the SDK code is.
                listener.onError(13, errorCode, AdErrorCode.SDK_NO_AD_MATCH.message);
            }

        }

        public void onRewardVideoAdLoad(IQyRewardVideoAd ad) {
            rewardVideoAd = ad;
            // The interaction listener is attached before the load is announced, so events from an
            // immediate doShow are not missed.
            rewardVideoAd.setRewardVideoAdInteractionListener(new RewardInteractionListener());
            if (listener != null) {
                listener.onRewardVideoLoad(IqiyiRewardVideoAd.this);
            }

        }
    }
}

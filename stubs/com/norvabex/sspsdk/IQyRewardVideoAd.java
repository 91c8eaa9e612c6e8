/* Stand-in for the norvabex SSP ad SDK (com.norvabex.sspsdk): only the members the plug-in calls. */
package com.norvabex.sspsdk;

import android.app.Activity;

public interface IQyRewardVideoAd {
    void showRewardVideoAd(Activity activity);

    void setRewardVideoAdInteractionListener(IAdInteractionListener listener);

    interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onVideoComplete();

        void onVideoError(int code);

        void onAdClose();
    }
}

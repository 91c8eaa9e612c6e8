/* Stand-in for the norvabex SSP ad SDK (com.norvabex.sspsdk): only the members the plug-in calls. */
package com.norvabex.sspsdk;

import android.view.View;

public interface IQySplash {
    View getSplashView();

    void setSplashInteractionListener(IAdInteractionListener listener);

    interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdSkip();

        void onAdTimeOver();
    }
}

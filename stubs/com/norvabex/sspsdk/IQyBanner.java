/* Stand-in for the norvabex SSP ad SDK (com.norvabex.sspsdk): only the members the plug-in calls. */
package com.norvabex.sspsdk;

import android.view.View;

public interface IQyBanner {
    View getBannerView();

    void setBannerInteractionListener(IAdInteractionListener listener);

    void destroy();

    interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onRenderSuccess();

        void onAdStart();

        void onAdStop();

        void onAdComplete();

        void onAdPlayError();
    }
}

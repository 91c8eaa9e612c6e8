/* Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk): only the members the plug-in calls. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * A full-screen video shown over the activity's content as a label naming the network and code id,
 * with a close control. onAdShow fires as it is shown, the video completes after a short delay, a
 * click on the label is a bar click, and the close control closes it (a skip if not yet complete).
 * The page's logic is VideoAd's.
 */
public class TTFullScreenVideoAd extends VideoAd<TTFullScreenVideoAd.FullScreenVideoAdInteractionListener> {
    TTFullScreenVideoAd(AdSlot slot) {
        super(slot);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        setInteractionListener(listener);
    }

    public void showFullScreenVideoAd(Activity activity) {
        show(activity, "CSJ full-screen video ad");
    }

    public interface FullScreenVideoAdInteractionListener extends VideoAd.Listener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}

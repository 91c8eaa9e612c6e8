/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members the plug-in calls. */
package com.kwad.sdk.api;

import android.app.Activity;

/**
 * A reward video. Showing it adds a page over the activity's content and starts the video; after
 * KsStandIn.PLAY_MS the reward is verified and the video ends. A click on the page is a click, its
 * close control dismisses the page (no reward if the video has not ended). The page's logic is
 * VideoPage's.
 */
public class KsRewardVideoAd extends VideoPage<KsRewardVideoAd.RewardAdInteractionListener> {
    public KsRewardVideoAd(KsScene scene, int index) {
        super(scene, index);
    }

    @Override
    void ending(RewardAdInteractionListener listener) {
        listener.onRewardVerify();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** A null config plays in portrait. */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        show(activity, config, "Kuaishou reward video");
    }

    public interface RewardAdInteractionListener extends VideoPage.Listener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }
}

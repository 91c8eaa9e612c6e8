/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members the plug-in calls. */
package com.kwad.sdk.api;

import android.app.Activity;

/**
 * A full-screen video. Showing it adds a page over the activity's content and starts the video,
 * which ends after KsStandIn.PLAY_MS; a click on the page is a click, its close control skips the
 * video if it has not ended and dismisses the page. The page's logic is VideoPage's.
 */
public class KsFullScreenVideoAd extends VideoPage<KsFullScreenVideoAd.FullScreenVideoAdInteractionListener> {
    public KsFullScreenVideoAd(KsScene scene, int index) {
        super(scene, index);
    }

    @Override
    void closedEarly(FullScreenVideoAdInteractionListener listener) {
        listener.onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** A null config plays in portrait. */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        show(activity, config, "Kuaishou full-screen video");
    }

    public interface FullScreenVideoAdInteractionListener extends VideoPage.Listener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}

/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members the plug-in calls. */
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;

/**
 * A full-screen video. Showing it adds a page over the activity's content and starts the video,
 * which ends after KsStandIn.PLAY_MS; a click on the page is a click, its close control skips the
 * video if it has not ended and dismisses the page.
 */
public class KsFullScreenVideoAd {
    public final KsScene scene;
    public final int index;
    public FullScreenVideoAdInteractionListener listener;
    public boolean completed;
    public boolean closed;

    public KsFullScreenVideoAd(KsScene scene, int index) {
        this.scene = scene;
        this.index = index;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** A null config plays in portrait. */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        boolean landscape = config != null && config.showLandscape;
        completed = false;
        closed = false;
        final View page = KsStandIn.page(activity,
                "Kuaishou full-screen video " + scene.posId + (landscape ? " (landscape)" : ""), "close",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        close((View) v.getParent());
                    }
                });
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        KsStandIn.showOver(activity, page);
        listener.onVideoPlayStart();
        KsStandIn.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!closed) {
                    completed = true;
                    listener.onVideoPlayEnd();
                }
            }
        }, KsStandIn.PLAY_MS);
    }

    private void close(View page) {
        if (closed) {
            return;
        }
        closed = true;
        if (!completed) {
            listener.onSkippedVideo();
        }
        KsStandIn.remove(page);
        listener.onPageDismiss();
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}

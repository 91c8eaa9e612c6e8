/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members the plug-in calls. */
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;

/**
 * One draw (full-height feed) video of a draw load. Its view, on first attachment to a window, is
 * shown and starts playing, and completes after KsStandIn.PLAY_MS; a click on it is a click.
 */
public class KsDrawAd {
    public final KsScene scene;
    public final int index;
    public AdInteractionListener listener;

    public KsDrawAd(KsScene scene, int index) {
        this.scene = scene;
        this.index = index;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Activity activity) {
        View view = KsStandIn.label(activity, "Kuaishou draw video " + scene.posId + " #" + index);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
        final boolean[] started = {false};
        KsStandIn.onAttach(view, new Runnable() {
            @Override
            public void run() {
                if (started[0] || listener == null) {
                    return;
                }
                started[0] = true;
                listener.onAdShow();
                listener.onVideoPlayStart();
                KsStandIn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onVideoPlayEnd();
                    }
                }, KsStandIn.PLAY_MS);
            }
        });
        return view;
    }

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}

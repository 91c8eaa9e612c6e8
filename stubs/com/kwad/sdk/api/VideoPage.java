/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members the plug-in calls. */
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;

/**
 * The page a full-screen or reward video shows. Showing it adds a page over the activity's content
 * and starts the video, which ends after KsStandIn.PLAY_MS; a click on the page is a click, its close
 * control dismisses the page. What else the video tells its listener as it ends, or when it is closed
 * before it ends, is the subclass's.
 */
abstract class VideoPage<L extends VideoPage.Listener> {
    public final KsScene scene;
    public final int index;
    public L listener;
    public boolean completed;
    public boolean closed;

    VideoPage(KsScene scene, int index) {
        this.scene = scene;
        this.index = index;
    }

    /** Told right before onVideoPlayEnd; nothing here. */
    void ending(L listener) {
    }

    /** Told when the page is closed before the video has ended; nothing here. */
    void closedEarly(L listener) {
    }

    /** A null config plays in portrait. */
    void show(Activity activity, KsVideoPlayConfig config, String title) {
        boolean landscape = config != null && config.showLandscape;
        completed = false;
        closed = false;
        final View page = KsStandIn.page(activity,
                title + " " + scene.posId + (landscape ? " (landscape)" : ""), "close",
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
                    ending(listener);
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
            closedEarly(listener);
        }
        KsStandIn.remove(page);
        listener.onPageDismiss();
    }

    /** The callbacks both videos' interaction listeners declare. */
    interface Listener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();
    }
}

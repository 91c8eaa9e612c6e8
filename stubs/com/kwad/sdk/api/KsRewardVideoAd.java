/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members the plug-in calls. */
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;

/**
 * A reward video. Showing it adds a page over the activity's content and starts the video; after
 * KsStandIn.PLAY_MS the reward is verified and the video ends. A click on the page is a click, its
 * close control dismisses the page (no reward if the video has not ended).
 */
public class KsRewardVideoAd {
    public final KsScene scene;
    public final int index;
    public RewardAdInteractionListener listener;
    public boolean completed;
    public boolean closed;

    public KsRewardVideoAd(KsScene scene, int index) {
        this.scene = scene;
        this.index = index;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** A null config plays in portrait. */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        boolean landscape = config != null && config.showLandscape;
        completed = false;
        closed = false;
        final View page = KsStandIn.page(activity,
                "Kuaishou reward video " + scene.posId + (landscape ? " (landscape)" : ""), "close",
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
                    listener.onRewardVerify();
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
        KsStandIn.remove(page);
        listener.onPageDismiss();
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }
}

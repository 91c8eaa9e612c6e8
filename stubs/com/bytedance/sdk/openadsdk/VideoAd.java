/* Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk): only the members the plug-in calls. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A full-screen or reward video shown over the activity's content as a label naming the network and
 * code id, with a close control. onAdShow fires as it is shown, the video completes after a short
 * delay, a click on the label is a bar click, and the close control closes it (a skip if not yet
 * complete).
 */
abstract class VideoAd<L extends VideoAd.Listener> {
    static final long PLAY_MS = 1000;

    final AdSlot slot;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private L interactionListener;
    private TTAppDownloadListener downloadListener;
    private View view;
    private boolean completed;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            completed = true;
            if (interactionListener != null) {
                interactionListener.onVideoComplete();
                afterComplete(interactionListener);
            }
        }
    };

    VideoAd(AdSlot slot) {
        this.slot = slot;
    }

    /** What the video tells its listener right after onVideoComplete; nothing more here. */
    void afterComplete(L listener) {
    }

    void setInteractionListener(L listener) {
        this.interactionListener = listener;
    }

    /** Stored; the stand-in downloads nothing. */
    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    void show(Activity activity, String title) {
        view = StandInViews.adView(activity, title + " " + slot.codeId,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (interactionListener != null) {
                            interactionListener.onAdVideoBarClick();
                        }
                    }
                }, "X", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        close();
                    }
                });
        StandInViews.showOver(activity, view);
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
        handler.postDelayed(complete, PLAY_MS);
    }

    private void close() {
        handler.removeCallbacks(complete);
        StandInViews.removeFromParent(view);
        if (interactionListener != null) {
            if (!completed) {
                interactionListener.onSkippedVideo();
            }
            interactionListener.onAdClose();
        }
    }

    /** The callbacks both videos' interaction listeners declare. */
    interface Listener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}

/* Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk): only the members the plug-in calls. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A splash whose view is a label naming the network and code id, with a skip control. Shown when the
 * view is attached to a window (the countdown starts then), clicked when the label is clicked,
 * skipped by the skip control, timed over when the countdown ends.
 */
public class TTSplashAd {
    static final int INTERACTION_TYPE = 0;
    static final long COUNTDOWN_MS = 3000;

    private final Context context;
    private final AdSlot slot;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdInteractionListener interactionListener;
    private TTAppDownloadListener downloadListener;
    private View view;
    private boolean shown;

    private final Runnable timeOver = new Runnable() {
        @Override
        public void run() {
            if (interactionListener != null) {
                interactionListener.onAdTimeOver();
            }
        }
    };

    TTSplashAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.interactionListener = listener;
    }

    /** Stored; the stand-in downloads nothing. */
    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public View getSplashView() {
        if (view == null) {
            view = StandInViews.adView(context, "CSJ splash ad " + slot.codeId,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (interactionListener != null) {
                                interactionListener.onAdClicked(view, INTERACTION_TYPE);
                            }
                        }
                    }, "Skip", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handler.removeCallbacks(timeOver);
                            if (interactionListener != null) {
                                interactionListener.onAdSkip();
                            }
                        }
                    });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (shown) {
                        return;
                    }
                    shown = true;
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view, INTERACTION_TYPE);
                    }
                    handler.postDelayed(timeOver, COUNTDOWN_MS);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    handler.removeCallbacks(timeOver);
                }
            });
        }
        return view;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}

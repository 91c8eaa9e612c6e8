/* Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk): only the members the plug-in calls. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * An express ad whose view is a label naming the network, kind and code id, with a close control.
 * Shown when the view is attached to a window, clicked when the label is clicked; the close control
 * removes the view and reports the dislike choice (and the dismiss of an interaction ad).
 * A draw video plays when shown and completes after a short delay.
 */
public class TTNativeExpressAd {
    static final int INTERACTION_TYPE = 0;
    static final long PLAY_MS = 1000;

    private final Context context;
    private final AdSlot slot;
    private final String kind;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExpressAdInteractionListener interactionListener;
    private TTAppDownloadListener downloadListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private ExpressVideoAdListener videoListener;
    private View view;
    private boolean shown;

    TTNativeExpressAd(Context context, AdSlot slot, String kind) {
        this.context = context;
        this.slot = slot;
        this.kind = kind;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    /** Stored; the stand-in downloads nothing. */
    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        this.videoListener = listener;
    }

    public View getExpressAdView() {
        if (view == null) {
            view = StandInViews.adView(context, "CSJ " + kind + " ad " + slot.codeId,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (interactionListener != null) {
                                interactionListener.onAdClicked(view, INTERACTION_TYPE);
                            }
                        }
                    }, "X", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            close();
                        }
                    });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    onShown();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }

    /** Renders on the main looper; the result is the express view at the slot's accepted size. */
    public void render() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                View v = getExpressAdView();
                if (interactionListener != null) {
                    interactionListener.onRenderSuccess(v, slot.expressWidth, slot.expressHeight);
                }
                if (videoListener != null) {
                    videoListener.onVideoLoad();
                }
            }
        });
    }

    /** Covers the activity's content with the express view; onAdShow fires once it is attached. */
    public void showInteractionExpressAd(Activity activity) {
        StandInViews.showOver(activity, getExpressAdView());
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        StandInViews.removeFromParent(view);
    }

    private void onShown() {
        if (shown) {
            return;
        }
        shown = true;
        if (interactionListener != null) {
            interactionListener.onAdShow(view, INTERACTION_TYPE);
        }
        if (videoListener != null) {
            videoListener.onVideoAdStartPlay();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }
            }, PLAY_MS);
        }
    }

    private void close() {
        StandInViews.removeFromParent(view);
        if (dislikeCallback != null) {
            dislikeCallback.onSelected(0, "close", false);
        }
        if (interactionListener instanceof AdInteractionListener) {
            ((AdInteractionListener) interactionListener).onAdDismiss();
        }
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onClickRetry();

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();
    }
}

/* Stand-in for the Klevin ad SDK (com.tencent.klevin): only the members the plug-in calls. */
package com.tencent.klevin.ads.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * An ad for one position that shows over the content of the activity given to KlevinManager.init.
 * Loads answer on the main looper; showing reports the ad shown at once, a click on it is a click.
 */
abstract class ScreenAd<R extends AdRequest, L extends ScreenAd.Listener> {
    public final R request;
    public L listener;

    /** The close control's usual task: onAdClosed. */
    final Runnable reportClosed = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    };

    ScreenAd(R request) {
        this.request = request;
    }

    /** A position id of 0 or less is unknown and answers onAdLoadError; otherwise loaded runs. */
    static void answer(final AdRequest request, final LoadListener loadListener, final Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (request.posId <= 0) {
                    loadListener.onAdLoadError(AdScreen.ERROR_INVALID_POS_ID, "invalid posId " + request.posId);
                } else {
                    loaded.run();
                }
            }
        });
    }

    /**
     * Puts the ad, titled with the position id, over the activity's content and reports it shown; its
     * close control runs onClose. With no activity to show in it answers onAdError and returns null.
     */
    View show(String title, String closeLabel, Runnable onClose) {
        Activity activity = AdScreen.activity();
        if (activity == null) {
            if (listener != null) {
                listener.onAdError(AdScreen.ERROR_NO_ACTIVITY, "no activity to show in");
            }
            return null;
        }
        View view = AdScreen.show(activity, title + " " + request.posId, closeLabel, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        }, onClose);
        if (listener != null) {
            listener.onAdShow();
        }
        return view;
    }

    /** The error callback every load listener declares. */
    interface LoadListener {
        void onAdLoadError(int code, String message);
    }

    /** The callbacks every ad listener declares. */
    interface Listener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onAdError(int code, String message);
    }
}

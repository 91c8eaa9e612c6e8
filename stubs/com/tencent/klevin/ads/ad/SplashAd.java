/* Stand-in for the Klevin ad SDK (com.tencent.klevin): only the members the plug-in calls. */
package com.tencent.klevin.ads.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A splash ad for one position. load answers on the main looper; show puts the ad over the
 * content of the activity given to KlevinManager.init and reports it shown at once. Its skip
 * control reports onAdSkip and onAdClosed.
 */
public class SplashAd {
    public final SplashAdRequest request;
    public SplashAdListener listener;

    public SplashAd(SplashAdRequest request) {
        this.request = request;
    }

    /** A position id of 0 or less is unknown and answers onAdLoadError. */
    public static void load(final SplashAdRequest request, final SplashAdLoadListener loadListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (request.posId <= 0) {
                    loadListener.onAdLoadError(AdScreen.ERROR_INVALID_POS_ID, "invalid posId " + request.posId);
                } else {
                    loadListener.onAdLoaded(new SplashAd(request));
                }
            }
        });
    }

    public void setListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        Activity activity = AdScreen.activity();
        if (activity == null) {
            if (listener != null) {
                listener.onAdError(AdScreen.ERROR_NO_ACTIVITY, "no activity to show in");
            }
            return;
        }
        AdScreen.show(activity, "Klevin splash " + request.posId, "Skip", new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdSkip();
                    listener.onAdClosed();
                }
            }
        });
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public interface SplashAdLoadListener {
        void onAdLoaded(SplashAd ad);

        void onTimeOut();

        void onAdLoadError(int code, String message);
    }

    public interface SplashAdListener {
        void onAdShow();

        void onAdError(int code, String message);

        void onAdClick();

        void onAdSkip();

        void onAdClosed();
    }
}

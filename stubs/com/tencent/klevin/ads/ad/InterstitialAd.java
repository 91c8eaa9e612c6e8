/* Stand-in for the Klevin ad SDK (com.tencent.klevin): only the members the plug-in calls. */
package com.tencent.klevin.ads.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * An interstitial for one position. load answers on the main looper; show puts the ad over the
 * content of the activity given to KlevinManager.init and reports it shown at once.
 */
public class InterstitialAd {
    public final InterstitialAdRequest request;
    public InterstitialAdListener listener;

    public InterstitialAd(InterstitialAdRequest request) {
        this.request = request;
    }

    /** A position id of 0 or less is unknown and answers onAdLoadError. */
    public static void load(final InterstitialAdRequest request, final InterstitialAdLoadListener loadListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (request.posId <= 0) {
                    loadListener.onAdLoadError(AdScreen.ERROR_INVALID_POS_ID, "invalid posId " + request.posId);
                } else {
                    loadListener.onAdLoaded(new InterstitialAd(request));
                }
            }
        });
    }

    public void setListener(InterstitialAdListener listener) {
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
        AdScreen.show(activity, "Klevin interstitial " + request.posId, "Close", new Runnable() {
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
                    listener.onAdClosed();
                }
            }
        });
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public interface InterstitialAdLoadListener {
        void onAdLoaded(InterstitialAd ad);

        void onAdLoadError(int code, String message);
    }

    public interface InterstitialAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onAdError(int code, String message);
    }
}

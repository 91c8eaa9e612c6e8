/* Stand-in for the Klevin ad SDK (com.tencent.klevin): only the members the plug-in calls. */
package com.tencent.klevin.ads.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A rewarded video for one position. load answers on the main looper (loaded, then video
 * prepared); show puts the video over the content of the activity given to KlevinManager.init,
 * reports it shown at once and complete and rewarded a second later, unless closed before.
 */
public class RewardAd {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final RewardAdRequest request;
    public RewardAdListener listener;

    public RewardAd(RewardAdRequest request) {
        this.request = request;
    }

    /** A position id of 0 or less is unknown and answers onAdLoadError. */
    public static void load(final RewardAdRequest request, final RewardAdLoadListener loadListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (request.posId <= 0) {
                    loadListener.onAdLoadError(AdScreen.ERROR_INVALID_POS_ID, "invalid posId " + request.posId);
                    return;
                }
                RewardAd ad = new RewardAd(request);
                loadListener.onAdLoaded(ad);
                loadListener.onVideoPrepared(ad);
            }
        });
    }

    public void setListener(RewardAdListener listener) {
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
        final Runnable complete = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoComplete();
                    listener.onReward();
                }
            }
        };
        AdScreen.show(activity, "Klevin reward video " + request.posId, "Close", new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(complete);
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
        if (listener != null) {
            listener.onAdShow();
        }
        handler.postDelayed(complete, 1000);
    }

    public interface RewardAdLoadListener {
        /** Handed the loaded RewardAd. */
        void onAdLoaded(Object ad);

        void onAdLoadError(int code, String message);

        void onVideoPrepared(RewardAd ad);
    }

    public interface RewardAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onAdError(int code, String message);

        void onVideoComplete();

        void onReward();
    }
}

/* Stand-in for the Klevin ad SDK (com.tencent.klevin): only the members the plug-in calls. */
package com.tencent.klevin.ads.ad;

import android.os.Handler;
import android.os.Looper;

/**
 * A rewarded video for one position. load answers on the main looper (loaded, then video
 * prepared); show puts the video over the content of the activity given to KlevinManager.init,
 * reports it shown at once and complete and rewarded a second later, unless closed before. The
 * showing is ScreenAd's.
 */
public class RewardAd extends ScreenAd<RewardAdRequest, RewardAd.RewardAdListener> {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public RewardAd(RewardAdRequest request) {
        super(request);
    }

    /** A position id of 0 or less is unknown and answers onAdLoadError. */
    public static void load(final RewardAdRequest request, final RewardAdLoadListener loadListener) {
        answer(request, loadListener, new Runnable() {
            @Override
            public void run() {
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
        final Runnable complete = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoComplete();
                    listener.onReward();
                }
            }
        };
        boolean shown = null != show("Klevin reward video", "Close", new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(complete);
                reportClosed.run();
            }
        });
        if (shown) {
            handler.postDelayed(complete, 1000);
        }
    }

    public interface RewardAdLoadListener extends ScreenAd.LoadListener {
        /** Handed the loaded RewardAd. */
        void onAdLoaded(Object ad);

        void onAdLoadError(int code, String message);

        void onVideoPrepared(RewardAd ad);
    }

    public interface RewardAdListener extends ScreenAd.Listener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onAdError(int code, String message);

        void onVideoComplete();

        void onReward();
    }
}

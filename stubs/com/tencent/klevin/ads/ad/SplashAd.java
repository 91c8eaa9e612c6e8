/* Stand-in for the Klevin ad SDK (com.tencent.klevin): only the members the plug-in calls. */
package com.tencent.klevin.ads.ad;

import android.view.View;
import android.view.ViewGroup;

/**
 * A splash ad for one position. load answers on the main looper; show puts the ad over the
 * content of the activity given to KlevinManager.init and reports it shown at once. Its skip
 * control reports onAdSkip and onAdClosed; after 3 s it closes by itself (onAdClosed). The logic is
 * ScreenAd's.
 */
public class SplashAd extends ScreenAd<SplashAdRequest, SplashAd.SplashAdListener> {
    public SplashAd(SplashAdRequest request) {
        super(request);
    }

    /** A position id of 0 or less is unknown and answers onAdLoadError. */
    public static void load(final SplashAdRequest request, final SplashAdLoadListener loadListener) {
        answer(request, loadListener, new Runnable() {
            @Override
            public void run() {
                loadListener.onAdLoaded(new SplashAd(request));
            }
        });
    }

    public void setListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        final View view = show("Klevin splash", "Skip", new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdSkip();
                    listener.onAdClosed();
                }
            }
        });
        if (view != null) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                    }
                }
            }, 3000L);
        }
    }

    public interface SplashAdLoadListener extends ScreenAd.LoadListener {
        void onAdLoaded(SplashAd ad);

        void onTimeOut();

        void onAdLoadError(int code, String message);
    }

    public interface SplashAdListener extends ScreenAd.Listener {
        void onAdShow();

        void onAdError(int code, String message);

        void onAdClick();

        void onAdSkip();

        void onAdClosed();
    }
}

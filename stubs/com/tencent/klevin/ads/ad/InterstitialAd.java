/* Stand-in for the Klevin ad SDK (com.tencent.klevin): only the members the plug-in calls. */
package com.tencent.klevin.ads.ad;

/**
 * An interstitial for one position. load answers on the main looper; show puts the ad over the
 * content of the activity given to KlevinManager.init and reports it shown at once. The logic is
 * ScreenAd's.
 */
public class InterstitialAd extends ScreenAd<InterstitialAdRequest, InterstitialAd.InterstitialAdListener> {
    public InterstitialAd(InterstitialAdRequest request) {
        super(request);
    }

    /** A position id of 0 or less is unknown and answers onAdLoadError. */
    public static void load(final InterstitialAdRequest request, final InterstitialAdLoadListener loadListener) {
        answer(request, loadListener, new Runnable() {
            @Override
            public void run() {
                loadListener.onAdLoaded(new InterstitialAd(request));
            }
        });
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        show("Klevin interstitial", "Close", reportClosed);
    }

    public interface InterstitialAdLoadListener extends ScreenAd.LoadListener {
        void onAdLoaded(InterstitialAd ad);

        void onAdLoadError(int code, String message);
    }

    public interface InterstitialAdListener extends ScreenAd.Listener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onAdError(int code, String message);
    }
}

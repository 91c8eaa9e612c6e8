/*
 * Wraps a Fusion full-screen video ad. load requests it, FullScreenInteractionListener stores the
 * loaded ad in fullScreenAd and relays each SDK event to the AdCallback under its own name, and
 * showAd plays the stored ad on the given activity. Events that arrive while listener is null are
 * dropped.
 */
package com.unicom.plugin;

import android.app.Activity;

import com.pelvavik.fusionsdk.FusionAdSDK;
import com.pelvavik.fusionsdk.ads.video.FullScreenVideoAd;
import com.pelvavik.fusionsdk.ads.video.FullScreenVideoAdListener;

/**
 * Fusion SDK full-screen video adapter. All events go to the AdCallback slot listener.
 */
public class FusionFullScreenVideoAd extends FullScreenVideoAdBase {
    /**
     * Null until onFullScreenVideoAdLoad runs. Each load creates a new listener whose load
     * callback overwrites it.
     */
    public FullScreenVideoAd fullScreenAd;

    public FusionFullScreenVideoAd(Activity activity, AdConfig2 adConfig, AdCallback listener) {
        super(activity, adConfig, listener);
    }

    @Override
    public void load() {
        // Returns at once. The result arrives later on a new FullScreenInteractionListener, which
        // reports errors with the code from getErrorCode.
        FusionAdSDK.loadFullScreenVideoAd(activity, AdHelper.buildAdCode(activity, adConfig), new FullScreenInteractionListener());
    }

    public void showAd(Activity activity) {
        // Calling this before onFullScreenVideoAdLoad does nothing, rather than failing.
        if (fullScreenAd != null) {
            fullScreenAd.showAd(activity);
        }
    }

    @Override
    public int getErrorCode() {
        return 18;
    }

    public class FullScreenInteractionListener implements FullScreenVideoAdListener {
        @Override
        public void onFullScreenVideoCached() {
            // Caching is reported through its own callback, separate from onFullScreenAdLoaded,
            // which fires when the ad object is delivered.
            if (listener != null) {
                listener.onVideoCached();
            }
        }

        @Override
        public void onError(int adType, int code, String msg) {
            // The SDK's adType is dropped; errors are tagged with this adapter's code 18.
            if (listener != null) {
                listener.onError(getErrorCode(), code, msg);
            }
        }

        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onFullScreenAdShown();
            }
        }

        @Override
        public void onAdClicked() {
            // A click on the ad reaches the listener as onVideoBarClicked.
            if (listener != null) {
                listener.onVideoBarClicked();
            }
        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                listener.onFullScreenAdClosed();
            }
        }

        @Override
        public void onVideoComplete() {
            // Completion and skip arrive as separate SDK events and map one to one onto
            // onVideoCompleted and onVideoSkipped.
            if (listener != null) {
                listener.onVideoCompleted();
            }
        }

        @Override
        public void onFullScreenVideoAdLoad(final FullScreenVideoAd ad) {
            // The ad is stored before onLoaded so that a listener calling showAd straight away
            // finds it.
            fullScreenAd = ad;
            if (listener != null) {
                listener.onFullScreenAdLoaded(FusionFullScreenVideoAd.this);
            }
        }

        @Override
        public void onVideoSkipped() {
            if (listener != null) {
                listener.onVideoSkipped();
            }
        }
    }
}

/*
 * Loads and shows a full-screen video through the Baidu SDK. load builds a fresh SDK ad object
 * bound to a new listener adapter and starts the request. The adapter then turns each SDK callback
 * into one call on the inherited slot listener, guarded by a null check through the static
 * accessors. showAd plays the video and has an effect only once load has run. The loaded callback
 * hands this provider to the slot listener so that it can decide when to call showAd.
 */
package com.unicom.plugin;

import android.app.Activity;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.unicom.xw08.ads.CommonListener;

/**
 * Full-screen video provider built on FullScreenVideoAd.
 */
public class BaiduFullScreenVideoAd extends FullScreenVideoAdBase {
    /**
     * Created by load and never cleared in this class; showAd uses whichever object the last load
     * made.
     */
    public FullScreenVideoAd fullScreenAd;

    public BaiduFullScreenVideoAd(Activity activity, AdConfig2 request, AdCallback listener) {
        super(activity, request, listener);
    }

    /**
     * All of these static accessors return the same listener field.
     */
    public static CommonListener getShowListener(BaiduFullScreenVideoAd provider) {
        return provider.listener;
    }

    public static CommonListener getPlayListener(BaiduFullScreenVideoAd provider) {
        return provider.listener;
    }

    public static CommonListener getSkipListener(BaiduFullScreenVideoAd provider) {
        return provider.listener;
    }

    public static CommonListener getLoadedListener(BaiduFullScreenVideoAd provider) {
        return provider.listener;
    }

    public static CommonListener getClickListener(BaiduFullScreenVideoAd provider) {
        return provider.listener;
    }

    public static CommonListener getCloseListener(BaiduFullScreenVideoAd provider) {
        return provider.listener;
    }

    public static CommonListener getFailListener(BaiduFullScreenVideoAd provider) {
        return provider.listener;
    }

    public static CommonListener getDownloadListener(BaiduFullScreenVideoAd provider) {
        return provider.listener;
    }

    /**
     * Does nothing until loadAds has created the ad.
     */
    public void showAd(Activity activity) {
        if (this.fullScreenAd != null) {
            this.fullScreenAd.show();
        }

    }

    @Override
    public void load() {
        // Each load replaces any previously created ad object.
        this.fullScreenAd = new FullScreenVideoAd(this.activity, super.adConfig.codeId, new BaiduFullScreenVideoAd.FullScreenAdListenerAdapter(), true);
        // Starts the network request; the outcome arrives later through the adapter's callbacks,
        // not as a return value.
        this.fullScreenAd.load();
    }

    /**
     * Every event goes to the AdCallback slot listener.
     */
    public class FullScreenAdListenerAdapter implements FullScreenVideoAd.FullScreenVideoAdListener {
        /**
         * Private, so instances come only from load in this class.
         */
        private FullScreenAdListenerAdapter() {
        }

        public void onVideoDownloadSuccess() {
            if (getDownloadListener(BaiduFullScreenVideoAd.this) != null) {
                // The video file is now on the device, which the slot listener receives as
                // onVideoCached.
                BaiduFullScreenVideoAd.super.listener.onVideoCached();
            }

        }

        public void playCompletion() {
            // Fires when the video has played to the end; skips are reported separately through
            // onAdSkip.
            if (getPlayListener(BaiduFullScreenVideoAd.this) != null) {
                BaiduFullScreenVideoAd.super.listener.onVideoCompleted();
            }

        }

        /**
         * A video download failure is not forwarded; only onAdFailed reports errors.
         */
        public void onVideoDownloadFailed() {
        }

        public void onAdShow() {
            if (getShowListener(BaiduFullScreenVideoAd.this) != null) {
                BaiduFullScreenVideoAd.super.listener.onFullScreenAdShown();
            }

        }

        /**
         * The watch duration is dropped; only the skip itself is reported.
         */
        public void onAdSkip(float watchDuration) {
            if (getSkipListener(BaiduFullScreenVideoAd.this) != null) {
                BaiduFullScreenVideoAd.super.listener.onVideoSkipped();
            }

        }

        public void onAdClose(float watchDuration) {
            if (getCloseListener(BaiduFullScreenVideoAd.this) != null) {
                // The watch duration is dropped here too.
                BaiduFullScreenVideoAd.super.listener.onFullScreenAdClosed();
            }

        }

        public void onAdLoaded() {
            if (getLoadedListener(BaiduFullScreenVideoAd.this) != null) {
                // Passes this provider, not the SDK object, so the listener shows the ad through
                // showAd rather than touching the Baidu ad directly.
                BaiduFullScreenVideoAd.super.listener.onFullScreenAdLoaded(BaiduFullScreenVideoAd.this);
            }

        }

        /**
         * Failures use source 8 and code -1, with the SDK's text as the message.
         */
        public void onAdFailed(String error) {
            if (getFailListener(BaiduFullScreenVideoAd.this) != null) {
                ((CommonListener)BaiduFullScreenVideoAd.super.listener).onError(8, -1, error);
            }

        }

        public void onAdClick() {
            if (getClickListener(BaiduFullScreenVideoAd.this) != null) {
                // Any click on the ad is reported as a click on the video bar.
                BaiduFullScreenVideoAd.super.listener.onVideoBarClicked();
            }

        }
    }
}

package com.unicom.plugin;

import android.app.Activity;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.unicom.xw08.ads.CommonListener;

/**
 * Full-screen video provider built on FullScreenVideoAd.
 */
public class FullScreenAdProvider extends FullScreenVideoAdBase {
    public FullScreenVideoAd fullScreenAd;

    public FullScreenAdProvider(Activity activity, AdConfig2 request, AdCallback listener) {
        super(activity, request, listener);
    }

    /**
     * All of these static accessors return the same listener field.
     */
    public static CommonListener getShowListener(FullScreenAdProvider provider) {
        return provider.listener;
    }

    public static CommonListener getPlayListener(FullScreenAdProvider provider) {
        return provider.listener;
    }

    public static CommonListener getSkipListener(FullScreenAdProvider provider) {
        return provider.listener;
    }

    public static CommonListener getLoadedListener(FullScreenAdProvider provider) {
        return provider.listener;
    }

    public static CommonListener getClickListener(FullScreenAdProvider provider) {
        return provider.listener;
    }

    public static CommonListener getCloseListener(FullScreenAdProvider provider) {
        return provider.listener;
    }

    public static CommonListener getFailListener(FullScreenAdProvider provider) {
        return provider.listener;
    }

    public static CommonListener getDownloadListener(FullScreenAdProvider provider) {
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
        this.fullScreenAd = new FullScreenVideoAd(this.activity, super.adConfig.codeId, new FullScreenAdProvider.FullScreenAdListenerAdapter(), true);
        this.fullScreenAd.load();
    }

    /**
     * Every event goes to the AdCallback slot listener.
     */
    public class FullScreenAdListenerAdapter implements FullScreenVideoAd.FullScreenVideoAdListener {
        private FullScreenAdListenerAdapter() {
        }

        public void onVideoDownloadSuccess() {
            if (getDownloadListener(FullScreenAdProvider.this) != null) {
                FullScreenAdProvider.super.listener.onVideoCached();
            }

        }

        public void playCompletion() {
            if (getPlayListener(FullScreenAdProvider.this) != null) {
                FullScreenAdProvider.super.listener.onVideoCompleted();
            }

        }

        /**
         * A video download failure is not forwarded; only onAdFailed reports errors.
         */
        public void onVideoDownloadFailed() {
        }

        public void onAdShow() {
            if (getShowListener(FullScreenAdProvider.this) != null) {
                FullScreenAdProvider.super.listener.onFullScreenAdShown();
            }

        }

        /**
         * The watch duration is dropped; only the skip itself is reported.
         */
        public void onAdSkip(float watchDuration) {
            if (getSkipListener(FullScreenAdProvider.this) != null) {
                FullScreenAdProvider.super.listener.onVideoSkipped();
            }

        }

        public void onAdClose(float watchDuration) {
            if (getCloseListener(FullScreenAdProvider.this) != null) {
                FullScreenAdProvider.super.listener.onFullScreenAdClosed();
            }

        }

        public void onAdLoaded() {
            if (getLoadedListener(FullScreenAdProvider.this) != null) {
                FullScreenAdProvider.super.listener.onFullScreenAdLoaded(FullScreenAdProvider.this);
            }

        }

        /**
         * Failures use source 8 and code -1, with the SDK's text as the message.
         */
        public void onAdFailed(String error) {
            if (getFailListener(FullScreenAdProvider.this) != null) {
                ((CommonListener)FullScreenAdProvider.super.listener).onError(8, -1, error);
            }

        }

        public void onAdClick() {
            if (getClickListener(FullScreenAdProvider.this) != null) {
                FullScreenAdProvider.super.listener.onVideoBarClicked();
            }

        }
    }
}

/*
 * Wraps a Tencent UnifiedInterstitialAD. load initializes the SDK and loads either the full-screen
 * or the normal variant, as chosen by adType; show must use the matching method. Receive, click,
 * close and exposure callbacks cast the listener to InterstitialManager.AdSlot2, and errors go
 * through CommonListener with type 2.
 */
package com.unicom.plugin;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.unicom.xw08.ads.CommonListener;

public class TencentInterstitialAd extends BaseInterstitialAd {
    /**
     * Copied from sourceType at construction, so load and show always pick the same variant.
     */
    public final int adType;
    /**
     * Created in load; destroy and show use it directly, so load must run first.
     */
    public UnifiedInterstitialAD unifiedAd;

    public class TencentInterstitialListener implements UnifiedInterstitialADListener {
        public TencentInterstitialListener() {
        }

        @Override
        public void onADClicked() {
            if (TencentInterstitialAd.getClickListener(TencentInterstitialAd.this) != null) {
                ((InterstitialManager.AdSlot2) TencentInterstitialAd.this.listener).notifyClicked();
            }
        }

        @Override
        public void onADClosed() {
            if (TencentInterstitialAd.getCloseListener(TencentInterstitialAd.this) != null) {
                ((InterstitialManager.AdSlot2) TencentInterstitialAd.this.listener).notifyClosed();
            }
        }

        @Override
        public void onADExposure() {
            if (TencentInterstitialAd.getExposureListener(TencentInterstitialAd.this) != null) {
                ((InterstitialManager.AdSlot2) TencentInterstitialAd.this.listener).notifyExposed();
            }
        }

        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADOpened() {
        }

        @Override
        public void onADReceive() {
            // Passes this wrapper as the loaded ad, so InterstitialManager later shows or destroys
            // this object.
            if (TencentInterstitialAd.getReceiveListener(TencentInterstitialAd.this) != null) {
                ((InterstitialManager.AdSlot2) TencentInterstitialAd.this.listener).onAdLoaded(TencentInterstitialAd.this);
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            // The SDK's error code and message pass through unchanged with type 2; the slot's
            // handler cancels its timeout there.
            if (TencentInterstitialAd.getNoAdListener(TencentInterstitialAd.this) != null) {
                ((CommonListener) TencentInterstitialAd.this.listener).onError(2, adError.getErrorCode(), adError.getErrorMsg());
            }
        }

        @Override
        public void onRenderFail() {
            // Render failure has no SDK code, so -1 is sent.
            if (TencentInterstitialAd.getRenderFailListener(TencentInterstitialAd.this) != null) {
                ((CommonListener) TencentInterstitialAd.this.listener).onError(2, -1, "render fail");
            }
        }

        @Override
        public void onRenderSuccess() {
        }

        @Override
        public void onVideoCached() {
        }
    }

    public TencentInterstitialAd(Activity activity, AdConfig2 adConfig2, ExtendedAdListener extendedAdListener) {
        super(activity, adConfig2, extendedAdListener);
        this.adType = adConfig2.sourceType;
    }

    /**
     * The six static getters return listener and serve only as null checks in the callbacks.
     */
    public static CommonListener getReceiveListener(TencentInterstitialAd tencentInterstitialAd) {
        return tencentInterstitialAd.listener;
    }

    public static CommonListener getRenderFailListener(TencentInterstitialAd tencentInterstitialAd) {
        return tencentInterstitialAd.listener;
    }

    public static CommonListener getNoAdListener(TencentInterstitialAd tencentInterstitialAd) {
        return tencentInterstitialAd.listener;
    }

    public static CommonListener getExposureListener(TencentInterstitialAd tencentInterstitialAd) {
        return tencentInterstitialAd.listener;
    }

    public static CommonListener getClickListener(TencentInterstitialAd tencentInterstitialAd) {
        return tencentInterstitialAd.listener;
    }

    public static CommonListener getCloseListener(TencentInterstitialAd tencentInterstitialAd) {
        return tencentInterstitialAd.listener;
    }

    @Override
    public void destroy() {
        this.unifiedAd.destroy();
    }

    public void show(Activity activity) {
        // Must match the load path: source type 6 was loaded with loadFullScreenAD.
        if (this.adType == 6) {
            this.unifiedAd.showFullScreenAD(activity);
        } else {
            this.unifiedAd.show();
        }
    }

    @Override
    public void load() {
        AdSdkInitializer.initGdt(this.activity, this.adConfig.appName);
        this.unifiedAd = new UnifiedInterstitialAD(this.activity, this.adConfig.codeId, new TencentInterstitialListener());
        // Source type 6 loads the full-screen video variant.
        if (this.adType == 6) {
            // The full-screen video autoplays muted.
            VideoOption build = new VideoOption.Builder().setAutoPlayMuted(true).build();
            this.unifiedAd.setVideoOption(build);
            this.unifiedAd.setMaxVideoDuration(30);
            this.unifiedAd.loadFullScreenAD();
            return;
        }
        this.unifiedAd.loadAD();
    }
}

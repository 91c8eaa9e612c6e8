/*
 * Wraps a Baidu AdView as a banner slot view. load initializes the Baidu SDK with the app name,
 * creates the AdView for the code id, attaches a BannerAdListener2 and then binds the view, so
 * getAdView returns null until load has run. The listener turns SDK events into slot calls: ready
 * reports this object as loaded, show marks it rendered, click reports the AdView, close releases
 * the slot, and failure reports error category 8 with code -1 and the SDK's reason. destroy runs
 * the base teardown first and then destroys the AdView, if one was created.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.view.View;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.unicom.xw08.ads.CommonListener;

import org.json.JSONObject;

/**
 * Baidu banner. Callbacks cast the listener to BannerAdLoader.BannerSlotTask, and to
 * CommonListener for failures, so it must be both.
 */
public class BaiduBannerAd extends BannerAdView {
    public AdView adView;

    public BaiduBannerAd(Activity activity, AdConfig2 adConfig, ExtendedAdEvents events, BannerSlotListener listener) {
        super(activity, adConfig, events, listener);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (this.adView != null) {
            this.adView.destroy();
        }
    }

    @Override
    public View getAdView() {
        return this.adView;
    }

    @Override
    public void load() {
        AdSdkInitializer.initBaidu(this.activity, this.adConfig.appName);
        this.adView = new AdView(this.activity, this.adConfig.codeId);
        this.adView.setListener(new BannerAdListener2());
        bindView();
    }

    public class BannerAdListener2 implements AdViewListener {

        public void onAdClick(JSONObject data) {
            if (BaiduBannerAd.this.listener != null) {
                // The clicked view that is reported is the AdView created by load, not a view
                // taken from the SDK's click data.
                View view = BaiduBannerAd.this.getAdView();
                ((BannerAdLoader.BannerSlotTask) BaiduBannerAd.this.listener).reportClick(view);
            }
        }

        public void onAdClose(JSONObject data) {
            if (BaiduBannerAd.this.listener != null) {
                ((BannerAdLoader.BannerSlotTask) BaiduBannerAd.this.listener).release();
            }
        }

        public void onAdFailed(String reason) {
            if (BaiduBannerAd.this.listener != null) {
                ((CommonListener) BaiduBannerAd.this.listener).onError(8, -1, reason);
            }
        }

        public void onAdReady(AdView adView) {
            if (BaiduBannerAd.this.listener != null) {
                ((BannerAdLoader.BannerSlotTask) BaiduBannerAd.this.listener).onAdLoaded(BaiduBannerAd.this);
            }
        }

        public void onAdShow(JSONObject data) {
            if (BaiduBannerAd.this.listener != null) {
                ((BannerAdLoader.BannerSlotTask) BaiduBannerAd.this.listener).onRendered();
            }
        }

        /**
         * Switch events are ignored, and the slot is not told about them.
         */
        public void onAdSwitch() {
        }
    }
}

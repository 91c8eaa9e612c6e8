/*
 * Shows a Baidu ad view as an interstitial by adding it over the activity's content frame. load
 * only creates the view and sets its listener. The listener reports load, exposure, click, failure
 * and close to the slot listener. show, destroy and the close event each detach the view from its
 * parent.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;

import org.json.JSONObject;

/**
 * Baidu (8) interstitial: a Baidu ad view, shown over the activity's content.
 */
public class BaiduInterstitialAd extends BaseInterstitialAd {
    public AdView adView;

    public BaiduInterstitialAd(Activity activity, AdConfig2 adConfig, ExtendedAdListener listener) {
        super(activity, adConfig, listener);
    }

    @Override
    public void load() {
        AdSdkInitializer.initBaidu(activity, adConfig.appName);
        adView = new AdView(activity, adConfig.codeId);
        adView.setListener(new BaiduListener());
    }

    public void show(Activity activity) {
        if (activity != null && adView != null) {
            // Android throws if a view that already has a parent is added again, so the view is
            // detached first; this also lets show move it to another activity.
            ViewUtils.removeFromParent(adView);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(adView);
        }
    }

    @Override
    public void destroy() {
        if (adView != null) {
            ViewUtils.removeFromParent(adView);
            adView.destroy();
        }
    }

    @Override
    public int getErrorCode() {
        // Fixed at 8, the same source code that onAdFailed passes, instead of the config's render
        // type.
        return 8;
    }

    public class BaiduListener implements AdViewListener {
        public void onAdReady(AdView view) {
            if (listener != null) {
                listener.onAdLoaded(BaiduInterstitialAd.this);
            }
        }

        public void onAdShow(JSONObject info) {
            if (listener != null) {
                listener.notifyExposed();
            }
        }

        public void onAdClick(JSONObject info) {
            if (listener != null) {
                listener.notifyClicked();
            }
        }

        public void onAdFailed(String reason) {
            if (listener != null) {
                listener.onError(8, -1, reason);
            }
        }

        public void onAdSwitch() {
        }

        public void onAdClose(JSONObject info) {
            ViewUtils.removeFromParent(adView);
            if (listener != null) {
                listener.notifyClosed();
            }
        }
    }
}

/*
 * Shows a Fusion native express ad as an interstitial. load requests ads, and FusionListener keeps
 * the first one in expressAd and renders it, reporting onAdLoaded only after rendering succeeds.
 * show then adds the rendered view on top of the activity's content view. Every failure reaches
 * the listener with code 18, and exposure, click and close go to its notify methods.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.pelvavik.fusionsdk.FusionAdSDK;
import com.pelvavik.fusionsdk.ads.nativ.NativeExpressAd;
import com.pelvavik.fusionsdk.ads.nativ.NativeExpressAdListener;

import java.util.List;

/**
 * Fusion (18) interstitial: the first express ad of a Fusion load, shown over the activity's
 * content.
 */
public class FusionInterstitialAd extends BaseInterstitialAd {
    public NativeExpressAd expressAd;

    public FusionInterstitialAd(Activity activity, AdConfig2 adConfig, ExtendedAdListener listener) {
        super(activity, adConfig, listener);
    }

    @Override
    public void load() {
        FusionAdSDK.loadNativeExpressAd(activity, AdHelper.buildAdCode(activity, adConfig), new FusionListener());
    }

    public void show(Activity activity) {
        // Does nothing when no ad has loaded or the activity is null. The view goes through
        // ViewUtils.removeFromParent before addView, which throws for a view that already has a
        // parent.
        if (activity != null && expressAd != null) {
            View view = expressAd.getNativeExpressView();
            ViewUtils.removeFromParent(view);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        }
    }

    @Override
    public void destroy() {
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    @Override
    public int getErrorCode() {
        return 18;
    }

    public class FusionListener implements NativeExpressAdListener {
        @Override
        public void onNativeExpressAdLoad(List<NativeExpressAd> ads) {
            // A null or empty list is reported as code -1003006001 through this listener's
            // onError. Ads after the first are ignored.
            if (ads == null || ads.isEmpty()) {
                onError(18, -1003006001, "ads is empty");
                return;
            }
            expressAd = ads.get(0);
            expressAd.render();
        }

        @Override
        public void onError(int type, int code, String message) {
            if (listener != null) {
                listener.onError(18, code, message);
            }
        }

        @Override
        public void onRenderSuccess(NativeExpressAd ad) {
            // The ad counts as loaded only once it is rendered, so show finds a view ready. A
            // render failure reports -1003006002 instead.
            if (listener != null) {
                listener.onAdLoaded(FusionInterstitialAd.this);
            }
        }

        @Override
        public void onRenderFail(NativeExpressAd ad) {
            onError(18, -1003006002, "render fail");
        }

        @Override
        public void onAdShow(NativeExpressAd ad) {
            if (listener != null) {
                listener.notifyExposed();
            }
        }

        @Override
        public void onAdClicked(NativeExpressAd ad, View view) {
            if (listener != null) {
                listener.notifyClicked();
            }
        }

        @Override
        public void onAdClosed(NativeExpressAd ad) {
            if (listener != null) {
                listener.notifyClosed();
            }
        }
    }
}

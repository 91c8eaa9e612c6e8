/*
 * Loads a Fusion native express ad and uses it as a banner. load starts the request, and
 * BannerListener keeps the first returned ad in expressAd and asks it to render. Only when
 * rendering succeeds does it store the view in bannerView and call notifyLoaded, so getAdView
 * returns null until then. Load failures, empty results and render failures all reach slot.onError
 * tagged 18, while show, click and close events go to slot as a BannerAdLoader.BannerSlotTask.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.view.View;

import com.pelvavik.fusionsdk.FusionAdSDK;
import com.pelvavik.fusionsdk.ads.nativ.NativeExpressAd;
import com.pelvavik.fusionsdk.ads.nativ.NativeExpressAdListener;

import java.util.List;

/**
 * Fusion (18) banner: the first express ad of a Fusion load, rendered into the banner container.
 */
public class FusionBannerAd extends BannerAdView {
    public NativeExpressAd expressAd;
    public View bannerView;

    public FusionBannerAd(Activity activity, AdConfig2 adConfig, ExtendedAdEvents viewProvider, BannerSlotListener slot) {
        super(activity, adConfig, viewProvider, slot);
    }

    @Override
    public void load() {
        FusionAdSDK.loadNativeExpressAd(activity, AdHelper.buildAdCode(activity, adConfig), new BannerListener());
    }

    @Override
    public View getAdView() {
        return bannerView;
    }

    @Override
    public int getErrorCode() {
        return 18;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    public class BannerListener implements NativeExpressAdListener {
        @Override
        public void onNativeExpressAdLoad(List<NativeExpressAd> ads) {
            // A null or empty result goes through this listener's own onError, so the slot sees
            // code -1003006001. Only the first ad is used and any others are ignored.
            if (ads == null || ads.isEmpty()) {
                onError(18, -1003006001, "ads is empty");
                return;
            }
            expressAd = ads.get(0);
            expressAd.render();
        }

        @Override
        public void onError(int type, int code, String message) {
            // The SDK's type argument is replaced by 18, while code and message pass through
            // unchanged.
            if (slot != null) {
                slot.onError(18, code, message);
            }
        }

        @Override
        public void onRenderSuccess(NativeExpressAd ad) {
            bannerView = ad.getNativeExpressView();
            notifyLoaded();
        }

        @Override
        public void onRenderFail(NativeExpressAd ad) {
            onError(18, -1003006002, "render fail");
        }

        @Override
        public void onAdShow(NativeExpressAd ad) {
            // slot must be a BannerAdLoader.BannerSlotTask here, or the cast throws
            // ClassCastException. The same holds for the click and close callbacks below.
            if (slot != null) {
                ((BannerAdLoader.BannerSlotTask) slot).onRendered();
            }
        }

        @Override
        public void onAdClicked(NativeExpressAd ad, View view) {
            if (slot != null) {
                ((BannerAdLoader.BannerSlotTask) slot).reportClick(view);
            }
        }

        @Override
        public void onAdClosed(NativeExpressAd ad) {
            if (slot != null) {
                ((BannerAdLoader.BannerSlotTask) slot).release();
            }
        }
    }
}

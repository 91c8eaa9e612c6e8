/*
 * Loads one native express ad for a banner slot and relays its lifecycle. load hands the work to a
 * backend, and the backend answers through onNativeExpressAdLoad. That method keeps the first ad
 * and renders it, and onRenderSuccess then reports this view to the slot as loaded. Show and click
 * events reach the slot as a BannerAdLoader.BannerSlotTask, and failures go to slot.onError with
 * codes -1001004001 to -1001004004. Download and install events pass to the inherited callback.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.view.View;

import com.unicom.xw08.ads.nativ.NativeExpressAd;
import com.unicom.xw08.ads.nativ.NativeExpressAdListener;

import java.util.List;

/**
 * Picks a backend from sourceType and renderType, then forwards the loaded ad's events to the
 * slot.
 */
public class NativeExpressBannerAd extends BannerAdView implements NativeExpressAdListener,
        AppDownloadCallback,NativeExpressSlotListener{

    /**
     * Set only by onNativeExpressAdLoad, so it is null until a non-empty list arrives.
     */
    public NativeExpressAd nativeAd;


    public NativeExpressBannerAd(Activity activity, AdConfig2 config2, ExtendedAdEvents handle, BannerSlotListener listener) {
        super(activity, config2, handle, listener);
    }

    @Override
    public View getAdView() {
        if (nativeAd != null) {
            return nativeAd.getNativeExpressView();
        }
        return null;
    }

    @Override
    public void load() {
        int type = adConfig.sourceType;

        // sourceType 2 always goes to UnicomNativeExpressAd. sourceType 1 chooses by renderType,
        // and any other source is reported as an error.
        if (type == 2) {
            UnicomNativeExpressAd base = new UnicomNativeExpressAd(activity, adConfig, this);
            // The backend receives this object both as its constructor listener and as its
            // callback.
            base.callback = this;
            base.execute();
            return;
        }
        if (type == 1) {
            int feature = adConfig.renderType;
            if (feature == 3) {
                AdAdapterBase base = new CsjNativeExpressLoader(activity, adConfig, null, this);
                base.callback = this;
                base.execute();
            } else if (feature == 2) {
                // Unlike the other two branches, no callback field is assigned on this backend
                // here.
                new GdtNativeExpressAd(activity, adConfig, null, this).execute();
            } else {
                if (slot != null) {
                    // For example, sourceType 1 with renderType 1 ends here with code -1001004001
                    // and renderType as the type.
                    slot.onError(feature, -1001004001, "not support sdk type");
                }
            }

        } else {

            if (slot != null) {
                // For example, sourceType 0 ends here, and the reported type is renderType even
                // though sourceType made the choice.
                slot.onError(adConfig.renderType, -1001004002,
                        "not support render type");
            }
        }
    }

    /**
     * Only call after a load has delivered an ad, because nativeAd is null until then.
     */
    @Override
    public void destroy() {
        nativeAd.destroy();
    }

    @Override
    public void onAdClicked(NativeExpressAd ad, View view) {
        // The cast assumes the slot is a BannerAdLoader.BannerSlotTask, and any other listener
        // type throws ClassCastException.
        if (slot != null) {
            ((BannerAdLoader.BannerSlotTask) slot).reportClick(view);
        }
    }

    @Override
    public void onAdShow(NativeExpressAd ad) {
        if (slot != null) {
            ((BannerAdLoader.BannerSlotTask) slot).onRendered();
        }
    }

    @Override
    public void onAdClosed(NativeExpressAd ad) {
    }

    /**
     * Download and install events are forwarded only when a callback is set.
     */
    @Override
    public void onDownloadFinished(long downloadId, String filename, String mimetype) {
        if (this.callback != null) {
            this.callback.onDownloadFinished(downloadId, filename, mimetype);
        }
    }

    @Override
    public void onRenderFail(NativeExpressAd ad) {
        if (slot != null) {
            slot.onError(adConfig.renderType, -1001004004,"render fail");
        }
    }

    @Override
    public void onError(int type, int errorCode, String errorMessage) {
        if (slot != null) {
            slot.onError(type, errorCode, errorMessage);
        }
    }

    @Override
    public void onInstalled(String filename, String packageName) {
        if (this.callback != null) {
            this.callback.onInstalled(filename, packageName);
        }
    }


    @Override
    public void onNativeExpressAdLoad(List<NativeExpressAd> ads) {
        // A null or empty list is reported as an error, and nativeAd keeps its previous value.
        if (ads == null || ads.isEmpty()) {
            if (slot != null) {
                slot.onError(adConfig.renderType, -1001004003,"ads is empty");
            }
            return;
        }
        nativeAd = ads.get(0);
        // The outcome arrives later through onRenderSuccess or onRenderFail.
        nativeAd.render();
    }

    @Override
    public void onRenderSuccess(NativeExpressAd ad) {
        // Loaded is reported only after rendering succeeds, not when the list arrives.
        if (slot != null) {
            ((BannerAdLoader.BannerSlotTask) slot).onAdLoaded(this);
        }
    }



}

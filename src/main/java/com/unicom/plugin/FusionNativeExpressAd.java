/*
 * Loads native express ads from the Fusion SDK and presents them as the app's NativeExpressAd
 * type. load requests ads with a code built by AdHelper. FusionNativeAdListener wraps each
 * non-null SDK ad in a NativeExpressAdWrapper, whose constructor registers it in nativeAdMap.
 * Later render, show, click and close callbacks carry the SDK ad, so they look up its wrapper
 * through findWrapper before forwarding to the listener. The wrapper delegates render, destroy and
 * its view to the SDK ad.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.view.View;

import com.pelvavik.fusionsdk.FusionAdSDK;
import com.pelvavik.fusionsdk.ads.nativ.NativeExpressAd;
import com.pelvavik.fusionsdk.ads.nativ.NativeExpressAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusionNativeExpressAd extends
        AdAdapterBase {

    /**
     * Maps each SDK ad to its wrapper. The first wrapper creates it, so it is null before any ad
     * has loaded.
     */
    public Map<NativeExpressAd,
            com.unicom.xw08.ads.nativ.NativeExpressAd> nativeAdMap;

    public FusionNativeExpressAd(
            Activity activity, AdConfig2 adItem,
            ReportCallback callback,
            NativeExpressSlotListener listener) {
        super(activity, adItem, callback, listener);
    }

    @Override
    public void load() {
        FusionAdSDK.loadNativeExpressAd(activity,
                AdHelper.buildAdCode(activity, adConfig),
                new FusionNativeAdListener());
    }

    @Override
    public int getErrorCode() {
        // Provider code used in place of the SDK's own type in every forwarded error.
        return 18;
    }

    // 融合广告监听器
    public class FusionNativeAdListener implements
            NativeExpressAdListener {

        @Override
        public void onError(int type, int code, String message) {

            if (listener != null) {
                NativeExpressSlotListener listenerC =
                        listener;
                // The SDK's type argument is dropped and replaced by provider code 18.
                listenerC.onError(getErrorCode(), code, message);
            }
        }

        /**
         * Returns null when the ad is null, when no ad has loaded yet, or when the ad was never
         * wrapped, so the listener can receive null.
         */
        public final com.unicom.xw08.ads.nativ.NativeExpressAd findWrapper(NativeExpressAd adResult) {
            if (adResult != null && nativeAdMap != null) {
                return nativeAdMap.get(adResult);
            } else {
                return null;
            }
        }

        @Override
        public void onRenderSuccess(NativeExpressAd ad) {

            if (listener != null) {
                NativeExpressSlotListener listenerC =
                        listener;
                listenerC.onRenderSuccess(findWrapper(ad));
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<NativeExpressAd> adList) {

            List<com.unicom.xw08.ads.nativ.NativeExpressAd> adWrapperList = new
                    ArrayList<>();
            // Null entries are skipped, so the list passed on may be shorter than the SDK list. An
            // empty list is still forwarded.
            for (int i = 0; i < adList.size(); i++) {
                NativeExpressAd ad = adList.get(i);
                if (ad != null) {
                    NativeExpressAd fusionAd =
                            ad;
                    // Wrapping before the list is forwarded registers each ad, so render callbacks
                    // triggered through the wrapper find it.
                    NativeExpressAdWrapper adWrapper = new
                            NativeExpressAdWrapper(fusionAd);
                    adWrapperList.add(adWrapper);
                }
            }

            if (listener != null) {
                NativeExpressSlotListener listenerC =
                        listener;
                listenerC.onNativeExpressAdLoad(adWrapperList);
            }
        }

        @Override
        public void onRenderFail(NativeExpressAd ad) {

            if (listener != null) {
                NativeExpressSlotListener listenerC =
                        listener;
                listenerC.onRenderFail(findWrapper(ad));
            }
        }

        @Override
        public void onAdClosed(NativeExpressAd ad) {

            if (listener != null) {
                NativeExpressSlotListener listenerC =
                        listener;
                listenerC.onAdClosed(findWrapper(ad));
            }
        }

        @Override
        public void onAdShow(NativeExpressAd ad) {

            if (listener != null) {
                NativeExpressSlotListener listenerC =
                        listener;
                listenerC.onAdShow(findWrapper(ad));
            }
        }

        @Override
        public void onAdClicked(NativeExpressAd ad, View view) {

            if (listener != null) {
                NativeExpressSlotListener listenerC =
                        listener;

                listenerC.onAdClicked(findWrapper(ad), view);
            }
        }
    }

    public class
            NativeExpressAdWrapper implements
            com.unicom.xw08.ads.nativ.NativeExpressAd {

        public NativeExpressAd fusionAd;

        public NativeExpressAdWrapper(NativeExpressAd fusionAd) {
            this.fusionAd = fusionAd;
            if (nativeAdMap == null) {
                nativeAdMap =
                        new HashMap<>();
            }
            // The SDK ad is the key, so lookups depend on that class's equals and hashCode.
            nativeAdMap.put(fusionAd, this);
        }

        @Override
        public void render() {
            // The outcome comes back through onRenderSuccess or onRenderFail, which map the SDK ad
            // back to this wrapper.
            this.fusionAd.render();
        }

        @Override
        public void destroy() {
            this.fusionAd.destroy();
        }

        @Override
        public View getNativeExpressView() {
            return this.fusionAd.getNativeExpressView();
        }
    }

}

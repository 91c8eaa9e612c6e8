/*
 * Loads native express ads through the openadsdk (TTAdSdk) library and wraps each one in the
 * plug-in's NativeExpressAd type. load initialises the SDK and builds an AdSlot from the sizes and
 * count in AdConfig2. CsjNativeLoadListener then reports errors as source 3 or passes a list of
 * CsjNativeAd wrappers to the slot listener. Each wrapper registers itself for its ad's
 * interaction, download and dislike events. It forwards them to the outer loader's listener and
 * callback, so all wrappers from one load report to the same targets.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.unicom.xw08.ads.nativ.NativeExpressAd;

import java.util.ArrayList;
import java.util.List;

public class CsjNativeExpressLoader extends AdAdapterBase {

    public CsjNativeExpressLoader(Activity activity, AdConfig2 config, ReportCallback adHandle,
                           NativeExpressSlotListener listener) {
        super(activity, config, adHandle, listener);
    }

    @Override
    public void load() {
        // Initialisation runs before each load with the application context; the ad-native object
        // is then built from the activity.
        AdSdkInitializer.initTt(activity.getApplicationContext(), adConfig.appName, adConfig.slotKey);
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Screen width in dp; for example, 1080 px at density 3.0 gives 360.
        float deviceWidthDp = dm.widthPixels / dm.density;
        float expressWidth = adConfig.widthDp;
        float expressHeight = adConfig.heightDp;

        // The !(x > 0) form makes zero, negatives and NaN all fall back to the full screen width.
        if (!(adConfig.widthDp > 0)) {
            expressWidth = deviceWidthDp;
        }

        // A missing or non-positive height is sent to the slot as 0.
        if (!(adConfig.heightDp > 0)) {
            expressHeight = 0;
        }

        int adCount = AdHelper.getAdCount(adConfig);

        // Deep links are enabled, and the image size is passed through from the config unchanged.
        ttAdNative.loadNativeExpressAd(new AdSlot.Builder()
                .setCodeId(adConfig.codeId)
                .setSupportDeepLink(true)
                .setAdCount(adCount)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(adConfig.imageWidth, adConfig.imageHeight)
                .build(), new CsjNativeLoadListener());

    }

    public class CsjNativeLoadListener implements TTAdNative.NativeExpressAdListener {

        @Override
        public void onError(int code, String message) {
            if (listener != null) {
                // 3 is the first argument of every error this loader reports and marks this ad
                // source.
                listener.onError(3, code, message);
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            // A null or empty list is reported as an error with a fixed code, so the listener
            // never receives an empty success.
            if (list == null || list.isEmpty()) {
                if (listener != null) {
                    listener.onError(3, -1003003001, "ads is empty");
                }
                return;
            }
            List<NativeExpressAd> result = new ArrayList<>();
            // Each ad gets its own wrapper, and constructing the wrapper registers its listeners
            // on the ad at once.
            for (TTNativeExpressAd ad : list) {
                CsjNativeAd ad2 = new CsjNativeAd(ad);
                result.add(ad2);
            }

            if (listener != null) {
                listener.onNativeExpressAdLoad(result);
            }
        }
    }

    public class CsjNativeAd implements NativeExpressAd, TTNativeExpressAd.ExpressAdInteractionListener,
            TTAppDownloadListener {
        public TTNativeExpressAd expressAd;
        public CsjNativeExpressLoader loader;

        public CsjNativeAd(TTNativeExpressAd expressAd) {
            this.expressAd = expressAd;
            this.loader = CsjNativeExpressLoader.this;
            this.expressAd.setExpressInteractionListener(this);
            this.expressAd.setDownloadListener(this);
            try {
                if (this.expressAd != null) {
                    // The dislike hook is tied to the activity; any Throwable it raises is ignored
                    // so that construction still completes.
                    this.expressAd.setDislikeCallback(activity, new DislikeCallbackAdapter(this));
                }
            } catch (Throwable t) {
            }
        }

        @Override
        public void destroy() {
            expressAd.destroy();
        }

        @Override
        public View getNativeExpressView() {
            ReportCallback handle = adHandle;
            return expressAd.getExpressAdView();
        }

        /**
         * The SDK's int argument is dropped; the listener gets this wrapper and the clicked view.
         */
        @Override
        public void onAdClicked(View view, int i) {
            if (listener != null) {
                listener.onAdClicked(this, view);
            }
        }

        @Override
        public void onAdShow(View view, int i) {
            if (listener != null) {
                listener.onAdShow(this);
            }
        }

        @Override
        public void onRenderFail(View view, String s, int i) {
            if (listener != null) {
                listener.onRenderFail(this);
            }
        }

        @Override
        public void onRenderSuccess(View view, float v, float v1) {
            if (listener != null) {
                listener.onRenderSuccess(this);
            }
        }

        /**
         * The result arrives later through onRenderSuccess or onRenderFail, which pass this
         * wrapper to the listener.
         */
        @Override
        public void render() {
            expressAd.render();
        }

        /**
         * Idle, progress, pause and failure download events are ignored; only finish and install
         * reach the loader's callback.
         */
        @Override
        public void onIdle() {

        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String filename, String mimetype) {

        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String filename, String mimetype) {

        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String filename, String mimetype) {

        }

        @Override
        public void onDownloadFinished(long totalBytes, String filename, String mimetype) {
            // Reads the outer loader's callback field, so every wrapper from one load reports to
            // the same target.
            if (CsjNativeExpressLoader.this.callback != null) {
                CsjNativeExpressLoader.this.callback.onDownloadFinished(totalBytes, filename, mimetype);
            }
        }

        @Override
        public void onInstalled(String filename, String mimetype) {
            if (CsjNativeExpressLoader.this.callback != null) {
                CsjNativeExpressLoader.this.callback.onInstalled(filename, mimetype);
            }
        }
    }
}

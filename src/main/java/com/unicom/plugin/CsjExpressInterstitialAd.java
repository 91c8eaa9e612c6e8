/*
 * Loads and shows one interstitial express ad through the bytedance open ad SDK. load()
 * initializes the SDK, builds an AdSlot sized from the config or the screen, and requests the ad.
 * NativeExpressLoadListener keeps the first returned ad in expressAd, attaches interaction and
 * download listeners and starts rendering. Only a successful render reports onAdLoaded, so show()
 * and destroy() rely on expressAd having been set on that path. Load errors, an empty result and
 * render failures all go to the listener's onError with 3 as the first argument.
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
import com.unicom.xw08.ads.CommonListener;

import java.util.List;

public class CsjExpressInterstitialAd extends BaseInterstitialAd {

    public TTNativeExpressAd expressAd;

    public CsjExpressInterstitialAd(Activity activity, AdConfig2 adConfig, ExtendedAdListener listener) {
        super(activity, adConfig, listener);
    }

    @Override
    public void destroy() {
        try {
            // destroy may run before any ad has loaded; the catch absorbs the NullPointerException
            // from an unset expressAd.
            expressAd.destroy();
        } catch (Exception ignore) {}
    }

    public void show(Activity activity) {
        // Requires expressAd from a completed load; called earlier it throws NullPointerException.
        expressAd.showInteractionExpressAd(activity);
    }

    @Override
    public void load() {
        AdSdkInitializer.initTt(activity.getApplicationContext(), adConfig.appName, adConfig.slotKey);
        // 创建TTAdNative对象
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Width falls back to the screen width in dp: for example, 1080 px at density 3.0 gives
        // 360 dp.
        float expressViewWidth = adConfig.widthDp > 0 ? adConfig.widthDp : (float) dm.widthPixels / dm.density;
        // Unlike width, height has no screen fallback: without a positive configured value it is
        // sent as 0.
        float expressViewHeight = adConfig.heightDp > 0 ? adConfig.heightDp : 0;
        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setNativeAdType(AdSlot.TYPE_INTERACTION_AD)
                .setCodeId(adConfig.codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(adConfig.imageWidth, adConfig.imageHeight)
                .build();
        // Results arrive asynchronously on NativeExpressLoadListener; nothing is reported from
        // here.
        ttAdNative.loadInteractionExpressAd(adSlot, new NativeExpressLoadListener());
    }

    public class NativeExpressLoadListener implements TTAdNative.NativeExpressAdListener {
        @Override
        public void onError(int code, String message) {
            if (listener != null) {
                ((CommonListener) listener).onError(3, code, message);
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // An empty or null list is reported as an error so the listener is not left waiting.
            if (ads == null || ads.isEmpty()) {
                if (listener != null) {
                    ((CommonListener) listener).onError(3, -1002001001, "ads is empty");
                }
                return;
            }
            // Only the first ad is used, matching setAdCount(1).
            expressAd = ads.get(0);
            expressAd.setExpressInteractionListener(new ExpressInteractionListener());
            expressAd.setDownloadListener(new AppDownloadListener()); //注册下载监听器
            // Loading alone does not complete the request: the ad counts as loaded only after
            // onRenderSuccess.
            expressAd.render(); // 开始渲染广告
        }
    }

    public class AppDownloadListener implements TTAppDownloadListener {

        @Override
        public void onIdle() {

        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            // Only download completion and installation are forwarded to callback; the other
            // download states are ignored.
            if (callback != null) {
                callback.onDownloadFinished(totalBytes, fileName, appName);
            }
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (callback != null) {
                callback.onInstalled(fileName, appName);
            }
        }
    }

    public class ExpressInteractionListener implements TTNativeExpressAd.AdInteractionListener {

        @Override
        public void onAdClicked(View view, int type) {
            if (listener != null) {
                listener.notifyClicked();
            }
        }

        @Override
        public void onAdShow(View view, int type) {
            if (listener != null) {
                listener.notifyExposed();
            }
        }

        @Override
        public void onAdDismiss() {
            if (listener != null) {
                listener.notifyClosed();
            }
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            // Render failures keep the SDK's code and prefix its message with "render fail".
            if (listener != null) {
                ((CommonListener) listener).onError(3, code, "render fail " + msg);
            }
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            // The loaded ad is reported here, after rendering, rather than in
            // onNativeExpressAdLoad.
            if (listener != null) {
                listener.onAdLoaded(CsjExpressInterstitialAd.this);
            }
        }
    }
}

/*
 * Loads draw-feed express video ads through the TT SDK and wraps each returned ad so that its
 * events reach this session's listener. load sets up the SDK and builds an AdSlot sized from
 * adConfig or from the screen. It then gives an ExpressAdLoadListener to loadExpressDrawFeedAd. On
 * success each TTNativeExpressAd becomes an ExpressFeedAdWrapper that registers itself as the ad's
 * interaction, download and video listener, and the whole list goes to onAdsLoaded. Wrapper events
 * cast the listener to NativeExpressVideoCallback, so the session listener must implement it;
 * download-finished and installed events go to the callback set through setCallback.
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
import com.unicom.plugin.NativeExpressVideoProvider.NativeExpressVideoCallback;
import com.unicom.xw08.ads.video.NativeExpressVideoAd;

import java.util.ArrayList;
import java.util.List;

public class CsjNativeExpressVideoAd extends AdSessionBase {

    public CsjNativeExpressVideoAd(Activity activity, AdConfig2 adConfig, VideoSlotListener listener) {
        super(activity, adConfig, listener);
    }


    @Override
    public void setCallback(AppDownloadCallback callback) {
        // Stores the download callback used by the wrappers' onDownloadFinished and onInstalled.
        this.callback = callback;
    }

    /**
     * 具体加载逻辑在这里
     */
    @Override
    public void load() {
        // 实例化TTAdNative
        AdSdkInitializer.initTt(activity.getApplicationContext(), adConfig.appName, adConfig.slotKey);
        // createAdNative runs only after initTt above, which is called on every load.
        TTAdNative ttAdManager = TTAdSdk.getAdManager().createAdNative(activity);
        // 开始加载广告
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        float expressWidth = adConfig.widthDp;
        float expressHeight = adConfig.heightDp;
        // Testing !(x > 0) catches NaN as well as zero and negative values. Example: widthDp 0 on
        // a 1080 px wide screen at density 3.0 gives 360 dp.
        if (!(expressWidth > 0)) {
            expressWidth = dm.widthPixels / dm.density;
        }
        if (!(expressHeight > 0)) {
            // A non-positive or NaN height is sent as 0.
            expressHeight = 0;
        }
        AdSlot adSlot = new AdSlot.Builder()
                // 广告位ID
                .setCodeId(adConfig.codeId)
                // 支持深度链接
                .setSupportDeepLink(true)
                // 请求广告数量
                .setAdCount(AdHelper.getAdCount(adConfig))
                // 期望模板广告view的size,单位dp
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(adConfig.imageWidth, adConfig.imageHeight)
                .build();
        // Results arrive later, through the ExpressAdLoadListener callbacks.
        ttAdManager.loadExpressDrawFeedAd(adSlot, new ExpressAdLoadListener());
    }


    public class ExpressAdLoadListener implements TTAdNative.NativeExpressAdListener {

        @Override
        public void onError(int code, String message) {
            if (listener != null) {
                // Load errors pass 3 together with the SDK's own code and message.
                listener.onError(3, code, message);
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // A null or empty result is reported as an error with a fixed code, and onAdsLoaded is
            // not called.
            if (ads == null || ads.isEmpty()) {
                if (listener != null) {
                    listener.onError(3, -1006001001, "ads is empty");
                }
                return;
            }
            List<NativeExpressVideoAd> videoList = new ArrayList<NativeExpressVideoAd>();
            // Each ad gets its own wrapper. The listener must be a NativeExpressVideoProvider.NativeExpressVideoCallback to
            // receive the list.
            for (TTNativeExpressAd ttAd : ads) {
                // The wrapper constructor wires the ad's listeners at once, so events that come
                // before rendering are still forwarded.
                VideoAdBase wrapper = new ExpressFeedAdWrapper(ttAd);
                videoList.add(wrapper);
            }
            // The list is delivered once, after every ad has been wrapped.
            if (listener != null) {
                ((NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onAdsLoaded(videoList);
            }
        }
    }


    public class ExpressFeedAdWrapper extends VideoAdBase implements TTNativeExpressAd.ExpressAdInteractionListener, TTAppDownloadListener, TTNativeExpressAd.ExpressVideoAdListener {
        public TTNativeExpressAd expressAd;

        public ExpressFeedAdWrapper(TTNativeExpressAd expressAd) {
            this.expressAd = expressAd;
            this.expressAd.setExpressInteractionListener(this);
            this.expressAd.setDownloadListener(this);
            this.expressAd.setVideoAdListener(this);
        }

        @Override
        public View getNativeExpressView() {
            return expressAd.getExpressAdView();
        }

        @Override
        public void render() {
            // The render outcome comes back through onRenderSuccess or onRenderFail below.
            expressAd.render();
        }

        @Override
        public void onAdClicked(View view, int type) {
            if (listener != null) {
                ((com.unicom.plugin.NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onAdClicked3(this, view);
            }
        }

        @Override
        public void onAdShow(View view, int type) {
            if (listener != null) {
                ((NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onAdShow2(this);
            }
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            if (listener != null) {
                ((NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onRenderFail2(this);
            }
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            if (listener != null) {
                ((NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onRenderSuccess2(this);
            }
        }

        @Override
        public void onVideoLoad() {
            if (listener == null) {
                return;
            }
            // Exceptions thrown by the listener's onVideoReady are caught and dropped here, while
            // most other events let them propagate.
            try {
                ((com.unicom.plugin.NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onVideoReady(this);
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onVideoError(int code, int no) {
            // The SDK's second int is turned into a string and passed as the message.
            if (listener != null) {
                ((NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onVideoError2(this, code, String.valueOf(no));
            }
        }

        @Override
        public void onClickRetry() {
            if (listener == null) {
                return;
            }
            // A retry click is forwarded as onVideoCached, and listener exceptions are dropped.
            try {
                ((com.unicom.plugin.NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onVideoCached(this);
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onVideoAdStartPlay() {
            if (listener != null) {
                ((NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onVideoStartPlay(this);
            }
        }

        @Override
        public void onVideoAdPaused() {
            if (listener != null) {
                ((NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onVideoPaused(this);
            }
        }

        @Override
        public void onVideoAdContinuePlay() {
            if (listener != null) {
                ((NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onVideoContinuePlay(this);
            }
        }

        @Override
        public void onProgressUpdate(long current, long duration) {
            if (listener != null) {
                ((NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onVideoProgressUpdate2(this, current, duration);
            }
        }

        @Override
        public void onVideoAdComplete() {
            if (listener != null) {
                ((NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onVideoComplete(this);
            }
        }

        @Override
        public void destroy() {
            expressAd.destroy();
        }

        /**
         * Idle and in-progress download events are ignored; only finished and installed reach the
         * callback.
         */
        @Override
        public void onIdle() {

        }

        @Override
        public void onDownloadActive(long l, long l1, String s, String s1) {

        }

        @Override
        public void onDownloadPaused(long l, long l1, String s, String s1) {

        }

        @Override
        public void onDownloadFailed(long l, long l1, String s, String s1) {

        }

        @Override
        public void onDownloadFinished(long l, String s, String s1) {
            // Forwarded only when a callback has been set.
            if (callback != null) {
                callback.onDownloadFinished(l, s, s1);
            }
        }

        @Override
        public void onInstalled(String s, String s1) {
            if (callback != null) {
                callback.onInstalled(s, s1);
            }
        }
    }
}

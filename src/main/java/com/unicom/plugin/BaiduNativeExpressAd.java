/*
 * Adapts Baidu feed ads to the plugin's native express ad interface. load initialises the SDK,
 * then requests feed ads with default parameters. FeedLoadListener wraps each returned
 * NativeResponse in a FeedExpressAd and hands the list to the slot listener, or reports an error
 * with 8 as the first argument. Each FeedExpressAd builds its FeedNativeView up front and
 * registers itself for the SDK's interaction callbacks, which it forwards as click, render, show
 * and render-fail events.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.unicom.xw08.ads.nativ.NativeExpressAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BaiduNativeExpressAd extends AdAdapterBase {

    public BaiduNativeManager nativeManager;

    public BaiduNativeExpressAd(Activity activity, AdConfig2 adConfig, ReportCallback reportCallback, NativeExpressSlotListener listener) {
        super(activity, adConfig, reportCallback, listener);
        nativeManager = new BaiduNativeManager(this.activity, adConfig.codeId);
    }

    public class FeedExpressAd implements NativeExpressAd, NativeResponse.AdInteractionListener {
        public FeedNativeView feedView;
        /**
         * Weak handle to feedView, created on the first getNativeExpressView call and recreated
         * whenever it has been cleared.
         */
        public WeakReference<FeedNativeView> weakFeedView;
        public FeedExpressAd(Context context, NativeResponse response) {
            feedView = new FeedNativeView(context);
            feedView.setAdData((XAdNativeResponse) response);
            // Registering the container view with this object routes the SDK's click and exposure
            // callbacks to the methods below.
            response.registerViewForInteraction(feedView.getContainerView(), this);
        }

        @Override
        public View getNativeExpressView() {
            FeedNativeView feedNativeView = null;
            if (weakFeedView != null) {
                feedNativeView = weakFeedView.get();
            }
            if (feedNativeView == null) {
                weakFeedView = new WeakReference<>(feedView);
                feedNativeView = weakFeedView.get();
            }

            ReportCallback reportCallback = adHandle;

            return feedNativeView;
        }

        @Override
        public void destroy() {
        }

        @Override
        public void onAdClick() {
            if (listener != null) {
                // The view passed is the same one getNativeExpressView returns to the host.
                listener.onAdClicked(this, getNativeExpressView());
            }
        }

        @Override
        public void onAdUnionClick() {
        }

        @Override
        public void render() {
            if (listener != null) {
                 // Reports success immediately, since the view was already filled with ad data in
                 // the constructor.
                 listener.onRenderSuccess(this);
            }
        }

        @Override
        public void onADExposed() {
            if (listener != null) {
                listener.onAdShow(this);
            }
        }

        @Override
        public void onADStatusChanged() {
        }

        @Override
        public void onADExposureFailed(int failedCode) {
            if (listener != null) {
                // An exposure failure is reported to the slot as a render failure; failedCode is
                // not passed on.
                listener.onRenderFail(this);
            }
        }
    }

    @Override
    public void load() {
        // The SDK is initialised on every load, before the request is issued.
        AdSdkInitializer.initBaidu(activity, adConfig.appName);
        RequestParameters requestParameters = new RequestParameters.Builder()
                .build();

        nativeManager.loadFeedAd(requestParameters, new FeedLoadListener());
    }
    
    public class FeedLoadListener implements BaiduNativeManager.FeedAdListener {

        @Override
        public void onNativeLoad(List<NativeResponse> list) {
            // A successful load with no responses is reported as an error with code -1003003001,
            // the same error onNoAd sends.
            if (list == null || list.isEmpty()) {
                // load 成功，但广告填充数为0
                if (listener != null) {
                    listener.onError(8, -1003003001, "ads is empty");
                }
                return;
            }
            if (listener != null) {
                List<NativeExpressAd> adList = new ArrayList<>();
                for (NativeResponse response : list) {
                    // The Activity is the context for every wrapped view.
                    adList.add(new FeedExpressAd(activity, response));
                }
                listener.onNativeExpressAdLoad(adList);
            }
        }

        @Override
        public void onNativeFail(int code, String msg) {
            if (listener != null) {
                listener.onError(8, code, msg);
            }
        }

        @Override
        public void onNoAd(int code, String reason) {
            if (listener != null) {
                String stateDesc = "BD onNoAd reason:" + reason;
                // The SDK's code and reason are not forwarded; the slot sees the fixed empty-ads
                // error.
                listener.onError(8, -1003003001, "ads is empty");
            }
        }

        @Override
        public void onVideoDownloadSuccess() {
        }

        @Override
        public void onVideoDownloadFailed() {
        }

        @Override
        public void onLpClosed() {
        }
    }
}

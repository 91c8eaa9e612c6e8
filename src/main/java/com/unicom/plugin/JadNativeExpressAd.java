/*
 * Native express ad backed by the JadFeed SDK. load initializes the SDK, works out a size in dp,
 * and starts a feed load whose listener turns SDK events into calls on the slot listener. The
 * nativeAd wrapper exists only after the SDK renders a view, so exposure, click, close and
 * render-failure events are relayed only from then on. Load failures and an empty render are
 * reported as errors with provider code 14, and destroying the wrapper destroys the shared
 * jadFeed.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.feed.JadFeed;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.unicom.xw08.ads.nativ.NativeExpressAd;

import java.util.ArrayList;
import java.util.List;

public class JadNativeExpressAd extends AdAdapterBase {

    public JadFeed jadFeed;
    public NativeExpressAd nativeAd;

    public JadNativeExpressAd(Activity activity, AdConfig2 adConfig, ReportCallback reportCallback,
                              NativeExpressSlotListener listener) {
        super(activity, adConfig, reportCallback, listener);
    }

    @Override
    public void load() {
        // SDK initialization runs on every load, before any size or parameters are built.
        AdSdkInitializer.initJadYun(activity, adConfig.appName);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();

        //宽高比，默认 h=0.25w
        float ratio = 0.25f;
        // An image size from the config replaces the default ratio: for 640x320 it becomes 320/640
        // = 0.5.
        if (adConfig.imageWidth > 0 && adConfig.imageHeight > 0) {
            ratio = 1.0f * adConfig.imageHeight / adConfig.imageWidth;
        }

        float width, height;
        //单位dp
        if (adConfig.widthDp > 0) {
            width = adConfig.widthDp;
        } else {
            // Without a configured width the full screen width is used, in dp: 1080 px at density
            // 3 gives 360.
            width = dm.widthPixels / dm.density;
        }

        if (adConfig.heightDp > 0) {
            height = adConfig.heightDp;
        } else {
            // The height follows the width: 360 dp gives 90 dp at the default ratio, or 180 dp at
            // 0.5.
            height = width * ratio;
        }

        final JadPlacementParams params = new JadPlacementParams.Builder()
                .setPlacementId(adConfig.codeId) //广告位ID
                .setSize(width, height)  //单位dp
                .setSupportDeepLink(true) // 是否支持唤起第三方应用/跳转应用商店
                .setCloseHide(false)//广告视图是否支持点击某个关闭(x)按钮后移除feed广告视图，配置为true时开发者需要在onAdDismissed回调中移除广告视图。
                .build();
        // The listener is an inner class, so its callbacks read and replace this object's
        // nativeAd.
        jadFeed = new JadFeed(activity, params, new JadFeedListener());
        jadFeed.loadAd();
    }

    public class JadFeedListener implements JadListener {

        @Override
        public void onAdExposure() {
            if (listener != null && nativeAd != null) {
                listener.onAdShow(nativeAd);
            }
        }

        @Override
        public void onAdClicked() {
            if (listener != null && nativeAd != null) {
                listener.onAdClicked(nativeAd, nativeAd.getNativeExpressView());
            }
        }

        @Override
        public void onAdDismissed() {
            if (listener != null && nativeAd != null) {
                listener.onAdClosed(nativeAd);
            }
        }

        /**
         * A load success is not relayed; the slot listener hears about the ad only through
         * onAdRenderSuccess.
         */
        @Override
        public void onAdLoadSuccess() {

        }

        @Override
        public void onAdLoadFailed(int errCode, String errMsg) {
            if (listener != null) {
                listener.onError(14, errCode, errMsg);
            }
        }

        @Override
        public void onAdRenderFailed(int errCode, String errMsg) {
            // A render failure before any successful render finds nativeAd null and is not
            // reported.
            if (listener != null && nativeAd != null) {
                listener.onRenderFail(nativeAd);
            }
        }

        @Override
        public void onAdRenderSuccess(View view) {
            // A null view counts as an empty result and is reported as an error with code
            // -1003006001.
            if (view == null) {
                if (listener != null) {
                    listener.onError(14, -1003006001, "ads is empty");
                }
            } else {
                // Each successful render replaces nativeAd, and the list passed on holds only this
                // one wrapper.
                nativeAd = new NativeExpressAdWrapper(view, activity);
                if (listener != null && nativeAd != null) {
                    List<NativeExpressAd> nativeExpressADs = new ArrayList<>();
                    nativeExpressADs.add(nativeAd);
                    listener.onNativeExpressAdLoad(nativeExpressADs);
                }
            }
        }

    }

    public class NativeExpressAdWrapper implements NativeExpressAd {
        public View view;

        public NativeExpressAdWrapper(View view, Context context) {
            this.view = view;
        }

        @Override
        public View getNativeExpressView() {
            return view;
        }

        @Override
        public void render() {
            // The SDK has already rendered the view, so render only reports success for the
            // current nativeAd.
            if (listener != null && nativeAd != null) {
                listener.onRenderSuccess(nativeAd);
            }
        }

        @Override
        public void destroy() {
            // This destroys the feed owned by the enclosing loader, not just this wrapper's view.
            if (jadFeed != null) {
                jadFeed.destroy();
            }
        }
    }
}

/*
 * Banner adapter for the TTAdSdk express banner. load initializes the SDK and requests one banner
 * sized from the config or the screen. The first returned ad gets interaction, download and
 * dislike callbacks and is rendered, and those callbacks forward clicks, shows, errors and
 * download results to slot and listener2. expressAd is shared across the nested listeners,
 * getAdView and destroy, and is null until a load succeeds.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.unicom.xw08.ads.CommonListener;

import java.util.List;

public class CsjBannerAd extends BannerAdView {
    /**
     * Set only by LoadListener when a load returns ads; null before that, so getAdView returns
     * null and destroy skips it.
     */
    public TTNativeExpressAd expressAd;
    /**
     * Optional receiver of download-finished and installed events; set by setCallback and checked
     * for null before each use.
     */
    public AppDownloadCallback listener2;

    public CsjBannerAd(Activity activity, AdConfig2 adConfig, ExtendedAdEvents events, BannerSlotListener listener) {
        super(activity, adConfig, events, listener);
    }

    /**
     * Each listenerFor method below returns slot; callers use it as a null check before casting
     * slot and calling it.
     */
    public static BannerSlotListener listenerForDislike(CsjBannerAd provider) {
        return provider.slot;
    }

    public static BannerSlotListener listenerForShow(CsjBannerAd provider) {
        return provider.slot;
    }

    public static BannerSlotListener listenerForError(CsjBannerAd provider) {
        return provider.slot;
    }

    /**
     * Render success reaches the base class through notifyLoaded.
     */
    public static void notifyRenderSuccess(CsjBannerAd provider) {
        provider.notifyLoaded();
    }

    public static BannerSlotListener listenerForLoad(CsjBannerAd provider) {
        return provider.slot;
    }

    public static BannerSlotListener listenerForClick(CsjBannerAd provider) {
        return provider.slot;
    }

    @Override
    public void destroy() {
        // The base class is destroyed first, then the SDK ad if one was loaded.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    @Override
    public View getAdView() {
        return expressAd == null ? null : expressAd.getExpressAdView();
    }

    @Override
    public void load() {
        AdConfig2 adConfig = this.adConfig;
        Context context = activity.getApplicationContext();
        // The SDK is initialized with the config's app name and slot key before the ad manager is
        // asked for a loader.
        AdSdkInitializer.initTt(context, adConfig.appName, adConfig.slotKey);
        TTAdNative loader = TTAdSdk.getAdManager().createAdNative(activity);

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float width = adConfig.widthDp;
        // A width that is zero, negative or NaN falls back to the screen width in dp: 1080 px at
        // density 3.0 gives 360.
        if (!(width > 0)) {
            width = metrics.widthPixels / metrics.density;
        }
        float height = adConfig.heightDp;
        // Any height that is not positive becomes 0.
        if (!(height > 0)) {
            height = 0;
        }


        // The slot asks for one banner ad with deep links enabled, at the express size computed
        // above and the image size from the config.
        AdSlot adSlot = new AdSlot.Builder()
                .setNativeAdType(AdSlot.TYPE_BANNER)
                .setCodeId(adConfig.codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(adConfig.imageWidth, adConfig.imageHeight).build();
        // The result arrives on LoadListener.
        loader.loadBannerExpressAd(adSlot, new LoadListener());
    }

    /**
     * When the user picks a dislike option, the banner view is removed from its parent. Any
     * Throwable, from the SDK or from the removal, is swallowed. It does nothing if no ad is
     * loaded yet.
     */
    public final void bindDislike() {

        try {
            if (expressAd != null) {
                expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int i, String s) {
                        // The two-argument form forwards to the three-argument form, so both
                        // remove the view.
                        onSelected(i, s, true);
                    }

                    @Override
                    public void onSelected(int i, String s, boolean b) {
                        try {
                            ViewUtils.removeFromParent(getAdView());
                        } catch (Throwable ignore) {
                        }

                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onRefuse() {
                    }

                    @Override
                    public void onShow() {
                    }

                });
            }

        } catch (Throwable ignore) {
        }
    }

    @Override
    public void setCallback(AppDownloadCallback callback) {
        // Replaces any earlier callback; passing null stops forwarding of download events.
        listener2 = callback;
    }

    /**
     * Clicks and shows reach slot as BannerAdLoader.BannerSlotTask. Render failures reach it as errors with
     * "render fail" prefixed to the message.
     */
    public class InteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {

        @Override
        public void onAdClicked(View view, int i) {
            // Only checked for null; the call below assumes slot is a BannerSlotTask.
            if (listenerForClick(CsjBannerAd.this) != null) {
                ((BannerAdLoader.BannerSlotTask) slot).reportClick(view);
            }
        }

        @Override
        public void onAdShow(View view, int i) {
            if (listenerForShow(CsjBannerAd.this) != null) {
                ((BannerAdLoader.BannerSlotTask) slot).onRendered();
            }
        }

        @Override
        public void onRenderFail(View view, String s, int i) {
            if (listenerForError(CsjBannerAd.this) != null) {
                ((CommonListener) slot).onError(3, i, "render fail " + s);
            }
        }

        @Override
        public void onRenderSuccess(View view, float v, float v1) {
            // Unlike the other callbacks, this one does not check slot.
            notifyRenderSuccess(CsjBannerAd.this);
        }
    }

    public class LoadListener implements TTAdNative.NativeExpressAdListener {
        @Override
        public void onError(int i, String s) {
            // Load errors keep the SDK's code and message and use source code 3, the same as
            // render failures.
            if (listenerForDislike(CsjBannerAd.this) != null) {
                ((CommonListener) slot).onError(3, i, s);
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            if (list != null && !list.isEmpty()) {
                // Only the first ad is used. Listeners are attached before render, so render
                // callbacks are not missed.
                expressAd = list.get(0);
                expressAd.setExpressInteractionListener(new InteractionListener());
                expressAd.setDownloadListener(new DownloadListener2());
                expressAd.render();
                bindDislike();
            } else {
                // A null or empty list is reported as error -1001001001 with "ads is empty".
                if (listenerForLoad(CsjBannerAd.this) != null) {
                    ((CommonListener) slot).onError(3, -1001001001, "ads is empty");
                }
            }
        }
    }

    /**
     * Forwards only finish and install events to listener2; active, paused, failed and idle events
     * are ignored.
     */
    public class DownloadListener2 implements TTAppDownloadListener {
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
            if (listener2 != null) {
                listener2.onDownloadFinished(totalBytes, fileName, appName);
            }
        }

        @Override
        public void onIdle() {
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (listener2 != null) {
                listener2.onInstalled(fileName, appName);
            }
        }
    }
}

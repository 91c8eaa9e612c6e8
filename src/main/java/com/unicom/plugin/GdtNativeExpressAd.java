/*
 * Loads native express ads through NativeExpressAD and exposes each returned NativeExpressADView
 * to callers as an AdViewWrapper implementing NativeExpressAd. load() initialises the SDK and
 * requests adConfig.adCount ads at full width with automatic height, and AdListenerImpl receives
 * every SDK event. adViewMap links each SDK view to its wrapper. Render, exposure, click and close
 * events arrive with the SDK view, so the map is what lets them reach NativeExpressSlotListener
 * with the matching wrapper. Errors go to onError with source code 2, wrappers remove themselves
 * from the map on destroy(), and a close also asks adHandle to remove the view.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.unicom.xw08.ads.CommonListener;
import com.unicom.xw08.ads.nativ.NativeExpressAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GdtNativeExpressAd extends AdAdapterBase {

    public NativeExpressAD adLoader;
    /**
     * Filled in onADLoaded and cleared on each new non-empty batch, so wrappers from an earlier
     * load no longer resolve; lookups for an unknown view return null.
     */
    public Map<NativeExpressADView, NativeExpressAd> adViewMap;

    public GdtNativeExpressAd(Activity activity, AdConfig2 adConfig, ReportCallback adHandle, NativeExpressSlotListener listener) {
        super(activity, adConfig, adHandle, listener);
    }

    @Override
    public void load() {
        AdSdkInitializer.initGdt(activity, adConfig.appName);
        adLoader = new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), adConfig.codeId, new AdListenerImpl());
        adLoader.loadAD(adConfig.adCount);
    }

    public class AdListenerImpl implements NativeExpressAD.NativeExpressADListener {
        @Override
        public void onNoAD(final AdError error) {
            if (listener != null) {
                // No-ad errors are posted to the main thread and listener exceptions are swallowed
                // there; the other callbacks call the listener directly on the SDK's thread.
                ViewUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ((CommonListener) listener).onError(2, error.getErrorCode(), error.getErrorMsg());
                        } catch (Exception ignored) {

                        }
                    }
                });
            }
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> ads) {

            if (ads != null && !ads.isEmpty()) {
                // Created on the first non-empty batch and reused afterwards.
                if (adViewMap == null) {
                    adViewMap = new HashMap<>();
                } else {
                    adViewMap.clear();
                }
                List<NativeExpressAd> nativeAds = new ArrayList<>();
                // Each SDK view gets exactly one wrapper, and the list passed on keeps the SDK's
                // order.
                for (int i = 0; i < ads.size(); i++) {
                    NativeExpressADView adView = ads.get(i);
                    AdViewWrapper wrapper = new AdViewWrapper(adView);
                    nativeAds.add(wrapper);
                    adViewMap.put(adView, wrapper);
                }

                if (listener != null) {
                    listener.onNativeExpressAdLoad(nativeAds);
                }
            } else {
                if (listener != null) {
                    // A null or empty batch is reported as an error with a fixed code instead of
                    // as an empty list.
                    listener.onError(2, -1003006001, "ads is empty");
                }
            }
        }

        @Override
        public void onRenderSuccess(NativeExpressADView adView) {

            if (listener != null) {
                listener.onRenderSuccess(adViewMap.get(adView));
            }
        }

        @Override
        public void onRenderFail(NativeExpressADView adView) {

            if (listener != null) {
                listener.onRenderFail(adViewMap.get(adView));
            }
        }

        @Override
        public void onADExposure(NativeExpressADView adView) {

            if (listener != null) {
                listener.onAdShow(adViewMap.get(adView));
            }
        }

        @Override
        public void onADClicked(NativeExpressADView adView) {

            if (listener != null) {
                listener.onAdClicked(adViewMap.get(adView), adView);
            }
        }

        @Override
        public void onADClosed(NativeExpressADView adView) {

            if (listener != null) {
                listener.onAdClosed(adViewMap.get(adView));
            }
            // adHandle is cast to AdCloseListener, so the handle given to the constructor must
            // implement it when a close event arrives.
            if (adHandle != null) {
                ((AdCloseListener) adHandle).closeView(adView);
            }
        }

        /**
         * Leaving the app and overlay open or close events are not reported.
         */
        @Override
        public void onADLeftApplication(NativeExpressADView adView) {

        }

        @Override
        public void onADOpenOverlay(NativeExpressADView adView) {

        }

        @Override
        public void onADCloseOverlay(NativeExpressADView adView) {

        }
    }

    public class AdViewWrapper implements NativeExpressAd {
        public NativeExpressADView adView;

        public AdViewWrapper(NativeExpressADView adView) {
            this.adView = adView;
        }

        @Override
        public void render() {
            adView.render();
        }

        @Override
        public void destroy() {
            // The SDK view is destroyed first and then its map entry is dropped, so later events
            // for that view resolve to null.
            adView.destroy();
            adViewMap.remove(adView);
        }

        @Override
        public View getNativeExpressView() {
            ReportCallback handle = adHandle;
            return adView;
        }
    }
}

/*
 * Matches self-render native configs to a per-network loader chosen by render type, and pairs each
 * loader with a NativeRequest that relays the loaded list and its show, click and error events.
 * loadAd builds the request from the current groupIndex and matchCount, starts its timeout, raises
 * matchCount and then runs the loader. showAd hands the host the list stored at adIndex in
 * adCache.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.view.View;

import com.unicom.xw08.ads.nativ.NativeAd;
import com.unicom.xw08.ads.nativ.NativeAdListener;

import java.util.List;

/**
 * Loads self-render native ads (ad format 6, source type 2) group by group; the host binds the
 * first list that loads to its own views.
 */
public class NativeLoader extends AdLoaderBase<List<NativeAd>, NativeAdListener> {

    public NativeLoader(Activity activity, NativeAdListener listener) {
        super(activity, listener);
    }

    @Override
    public void loadAd(AdConfig2 config) {
        // Any other format or source type is ignored, with no request, no timeout and no
        // matchCount change.
        if (config.adFormat != 6 || config.sourceType != 2) {
            return;
        }
        // The current matchCount becomes this request's sourceId before the increment below. For
        // example, a count of 0 gives sourceId 0 and leaves 1 for the next match.
        NativeRequest request = new NativeRequest(groupIndex, matchCount, config);
        AdTask<NativeAdCallback> loader;
        switch (config.renderType) {
            case 1:
                loader = new UnicomFeedAdLoader(activity, config, request);
                break;
            case 2:
                // Every render type but 1 passes null as the third argument.
                loader = new GdtNativeAd(activity, config, null, request);
                break;
            case 3:
                loader = new CsjNativeAd(activity, config, null, request);
                break;
            case 10:
                loader = new KuaishouNativeAd(activity, config, null, request);
                break;
            case 15:
                loader = new HuaweiNativeAd(activity, config, null, request);
                break;
            case 18:
                loader = new FusionNativeAd(activity, config, null, request);
                break;
            // An unknown render type returns before the timeout starts, so it never raises
            // matchCount.
            default:
                return;
        }
        // The timeout and the count are set before execute, so both are in place for whatever the
        // loader reports during execute.
        request.startTimeout();
        matchCount++;
        loader.execute();
    }

    @Override
    public int getAdType() {
        return -2006001;
    }

    public class NativeRequest extends LoadTask implements NativeAdCallback {
        public NativeRequest(int groupIndex, int sourceId, AdConfig2 config) {
            super(groupIndex, sourceId, config);
        }

        @Override
        public void showAd() {
            listener.onNativeAdLoad(adCache.get(adIndex));
        }

        @Override
        public void onNativeAdLoad(List<NativeAd> ads) {
            onLoaded(ads);
        }

        @Override
        public void onAdShow3(NativeAd ad) {
            // Show and click reach the host only when report accepts the given code.
            if (report(2000)) {
                listener.onAdShow(ad);
            }
        }

        @Override
        public void onAdClicked2(NativeAd ad, View view) {
            if (report(3000)) {
                listener.onAdClicked(ad, view);
            }
        }

        @Override
        public void onError(int type, int code, String msg) {
            onFail(type, code, msg);
        }

        @Override
        public int getSourceId() {
            return -2006002;
        }
    }
}

/*
 * Loads entry elements for a config group and hands the first list that loads to the host
 * listener. loadAd accepts only configs with ad format 10 and render type 10, each served by
 * KsEntryAd. Each accepted config gets an EntryElementRequest, which starts its timeout and relays
 * load results or errors into LoadTask's onLoaded and onFail.
 */
package com.unicom.plugin;

import android.app.Activity;

import com.unicom.xw08.ads.entry.EntryElement;
import com.unicom.xw08.ads.entry.EntryElementListener;

import java.util.List;

/**
 * Loads entry elements (ad format 10 from Kuaishou, render type 10) group by group and hands the
 * first that loads to the host.
 */
public class EntryElementLoader extends AdLoaderBase<List<EntryElement>, EntryElementListener> {

    public EntryElementLoader(Activity activity, EntryElementListener listener) {
        super(activity, listener);
    }

    @Override
    public void loadAd(AdConfig2 adConfig) {
        // Any other config is ignored, and matchCount stays unchanged.
        if (adConfig.adFormat == 10 && adConfig.renderType == 10) {
            // The request takes matchCount before the increment, so the first accepted config of a
            // group gets 0.
            EntryElementRequest request = new EntryElementRequest(groupIndex, matchCount, adConfig);
            AdTask<EntryElementListener> ads = new KsEntryAd(activity, adConfig, request);
            // The timeout starts before execute(), so it covers the whole load.
            request.startTimeout();
            matchCount++;
            ads.execute();
        }
    }

    @Override
    public int getAdType() {
        return -2012001;
    }

    public class EntryElementRequest extends LoadTask implements EntryElementListener {
        public EntryElementRequest(int groupIndex, int sourceId, AdConfig2 adConfig) {
            super(groupIndex, sourceId, adConfig);
        }

        @Override
        public void showAd() {
            if (listener != null) {
                // Hands over the cached list at adIndex. Without a listener nothing is delivered.
                listener.onEntryLoad(adCache.get(adIndex));
            }
        }

        @Override
        public void onEntryLoad(List<EntryElement> elements) {
            onLoaded(elements);
        }

        @Override
        public void onError(int type, int code, String msg) {
            onFail(type, code, msg);
        }

        @Override
        public int getSourceId() {
            return -2012002;
        }
    }
}

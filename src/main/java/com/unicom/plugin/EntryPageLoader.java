/*
 * Loads entry page ads on top of AdLoaderBase. loadAd accepts only configs whose adFormat and
 * renderType are both 10, pairs an EntryPageRequest with an EntryPageAd, starts the request's
 * timeout and runs the task. Each request takes the current matchCount as its sourceId. The
 * request then receives the page, caches it by sourceId and calls onReady when it is the source
 * adIndex expects.
 */
package com.unicom.plugin;

import android.app.Activity;

import com.unicom.xw08.ads.entry.EntryPage;
import com.unicom.xw08.ads.entry.EntryPageListener;

public class EntryPageLoader extends AdLoaderBase<EntryPage, EntryPageListener> {


    public EntryPageLoader(Activity activity, EntryPageListener listener) {
        super(activity, listener);
    }

    @Override
    public void loadAd(AdConfig2 adConfig) {
        if (adConfig.adFormat == 10 && adConfig.renderType == 10) {
            EntryPageRequest request = new EntryPageRequest(groupIndex, matchCount, adConfig);
            AdTask<EntryPageListener> ads = new EntryPageAd(activity, adConfig, request);
            request.startTimeout();
            // Incrementing after the request is built gives the next request the following
            // sourceId.
            matchCount++;
            ads.execute();
        }
    }

    @Override
    public int getAdType() {
        return -2010001;
    }


    public class EntryPageRequest extends AdLoaderBase<EntryPage, EntryPageListener>.LoadTask implements EntryPageListener {
        public EntryPageRequest(int groupIndex, int sourceId, AdConfig2 adConfig) {
            super(groupIndex, sourceId, adConfig);
        }

        @Override
        public void showAd() {
            if (listener != null) {
                listener.onEntryPageLoad(adCache.get(adIndex));
            }
        }

        @Override
        public void onEntryPageLoad(EntryPage ads) {
            super.handler.removeCallbacksAndMessages(null);
            // Results from an older group, or arriving after a finish or timeout, are dropped;
            // only the first result for this request is cached.
            if (groupIndex == EntryPageLoader.this.groupIndex) {
                if (!finished) {
                    finished = true;
                    if (!hasTimedOut) {
                        adCache.put(sourceId, ads);
                        // Only the source adIndex currently expects triggers onReady; the others
                        // wait in adCache for showAd.
                        if (sourceId == adIndex) {
                            onReady();
                        }
                    }
                }
            }
        }

        @Override
        public void onError(int groupIndex, int sourceId, String msg) {
            onFail(groupIndex, sourceId, msg);
        }

        @Override
        public int getSourceId() {
            return -2010002;
        }
    }

}

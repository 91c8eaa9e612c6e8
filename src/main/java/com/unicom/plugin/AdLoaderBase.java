package com.unicom.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.unicom.xw08.ads.CommonListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads ad configs group by group. Every config in a group is requested. The next group is tried
 * when none counted as a match or every matched task failed. After the last group, the matcher or
 * the listener receives "no ad match".
 */
public abstract class AdLoaderBase<T, L extends CommonListener> implements ConfigLoadCallback {

    public SparseArray<T> adCache = new SparseArray<>();
    public List<List<AdConfig2>> adGroups;
    public int groupIndex;
    public int matchCount;
    public int adIndex;
    public List<Integer> failedIndexes = new ArrayList<>();
    public Activity activity;
    public L listener;
    public AdErrorHandler matcher = new AdErrorHandler();
    public boolean hasTimedOut;
    /** True while loadNextGroup is still issuing the group's requests. */
    public boolean issuing;

    public AdLoaderBase(Activity activity, L listener) {
        this.activity = activity;
        this.listener = listener;
        this.hasTimedOut = false;
    }

    @Override
    public void onLoaded(List<List<AdConfig2>> adConfigs) {
        this.groupIndex = 0;
        this.adGroups = adConfigs;
        loadNextGroup();
    }

    /**
     * This method only resets matchCount. If it is still 0 after every loadAd call, the group is
     * skipped at once through recursion.
     */
    public final void loadNextGroup() {
        try {
            if (this.groupIndex < this.adGroups.size()) {
                List<AdConfig2> list = this.adGroups.get(this.groupIndex);
                this.matchCount = 0;
                this.adIndex = 0;
                // Per-group state is cleared here. Callbacks from tasks of earlier groups are
                // filtered out by groupIndex in onFail.
                this.adCache.clear();
                this.failedIndexes.clear();
                int size = list.size();
                this.issuing = true;
                for (int i = 0; i < size; i++) {
                    final AdConfig2 adConfig2 = list.get(i);
                    loadAd(adConfig2);
                }
                this.issuing = false;
                // Nothing counted as a match, or every match already failed while the group was
                // being issued: go on with the next group.
                if (this.matchCount <= 0 || this.failedIndexes.size() == this.matchCount) {
                    this.groupIndex++;
                    loadNextGroup();
                }
            } else if (this.listener != null && (this.matcher == null || !this.matcher.handleError(this.activity, this.listener, this.adGroups))) {
                this.listener.onError(0, getAdType(), "no ad match");
            }
        } catch (Throwable t) {
            // A group whose issuing broke off still lets its tasks' failures move on.
            this.issuing = false;
        }
    }

    public abstract int getAdType();

    public abstract void loadAd(AdConfig2 config);

    @Override
    public void onError2(int code, String message) {
        L l = this.listener;
        if (l != null) {
            l.onError(0, code, message);
        }
    }

    /**
     * One request within a group, and also its own timeout: run() reports "time out" through
     * onFail. sourceId is compared against adIndex, the slot currently awaited for display.
     */
    public abstract class LoadTask implements Runnable {
        public boolean finished;
        public AdConfig2 ad;
        public int sourceId;
        public Handler handler;
        public int groupIndex;

        public LoadTask(int groupIndex, int sourceId, AdConfig2 adConfig2) {
            this.groupIndex = groupIndex;
            this.sourceId = sourceId;
            this.ad = adConfig2;
            this.handler = new Handler(Looper.getMainLooper());
            this.finished = false;
        }

        @Override
        public void run() {
            onFail(this.ad.renderType, getSourceId(), "time out");
        }

        public abstract void showAd();

        public abstract int getSourceId();

        public void onFail(int adtype, int adSourceId, String msg) {
            if (AdLoaderBase.this.matcher != null) {
                AdLoaderBase.this.matcher.setError(adtype, adSourceId, msg);
            }
            // Each task owns its Handler, so this cancels only this task's pending timeout.
            this.handler.removeCallbacksAndMessages(null);
            // Stale-group and repeated failures return early, so each task is counted at most
            // once.
            if (this.groupIndex != AdLoaderBase.this.groupIndex) {
                return;
            }
            if (this.finished) {
                return;
            }
            this.finished = true;
            // onReady sets hasTimedOut before showing, so from then on failures are no longer
            // counted or reported.
            if (!AdLoaderBase.this.hasTimedOut) {
                AdLoaderBase.this.failedIndexes.add(Integer.valueOf(this.sourceId));
                AdHelper.reportRequestFailure(AdLoaderBase.this.activity, 7000, this.ad, String.valueOf(adSourceId), msg);
                if (AdLoaderBase.this.adIndex == this.sourceId) {
                    skipToNext();
                }
                // The group is abandoned only when the number of failures reaches matchCount and
                // the whole group has been issued.
                if (AdLoaderBase.this.failedIndexes.size() == AdLoaderBase.this.matchCount && !AdLoaderBase.this.issuing) {
                    AdLoaderBase.this.groupIndex++;
                    AdLoaderBase.this.loadNextGroup();
                }
            }
        }

        /**
         * Advances past slots that already failed and shows a cached ad if one is present. It
         * stops at a slot that is still loading. Recursion depth is bounded by the size of
         * failedIndexes.
         */
        public final void skipToNext() {
            AdLoaderBase.this.adIndex++;
            if (AdLoaderBase.this.adCache.get(AdLoaderBase.this.adIndex) != null) {
                onReady();
            } else if (AdLoaderBase.this.failedIndexes.contains(AdLoaderBase.this.adIndex)) {
                skipToNext();
            }
        }

        public void onReady() {
            try {
                AdLoaderBase.this.hasTimedOut = true;
                showAd();
            } catch (Exception e) {
            }
        }

        /**
         * A loaded ad of this slot: reported (event 1) and cached, then shown once it is the slot
         * awaited. A result after a failure or timeout, or from an older group, is ignored.
         */
        public void onLoaded(T ad) {
            this.handler.removeCallbacksAndMessages(null);
            if (this.groupIndex == AdLoaderBase.this.groupIndex && !this.finished) {
                this.finished = true;
                if (!AdLoaderBase.this.hasTimedOut) {
                    AdHelper.reportEvent(AdLoaderBase.this.activity, 1, this.ad);
                    AdLoaderBase.this.adCache.put(this.sourceId, ad);
                    if (this.sourceId == AdLoaderBase.this.adIndex) {
                        onReady();
                    }
                }
            }
        }

        /** True while this slot's ad is the one handed to the host and the host listens. */
        public boolean isShown() {
            return this.groupIndex == AdLoaderBase.this.groupIndex && this.sourceId == AdLoaderBase.this.adIndex
                    && AdLoaderBase.this.listener != null;
        }

        /** Reports an event of the shown slot (2000 show, 3000 click ...); true if it is that slot. */
        public boolean report(int eventCode) {
            if (isShown()) {
                AdHelper.reportEvent(AdLoaderBase.this.activity, eventCode, this.ad);
                return true;
            }
            return false;
        }

        public void startTimeout() {
            // Unless onFail removes the callback first, run() fires after fetchTimeoutMs and fails
            // this task.
            this.handler.postDelayed(this, this.ad.fetchTimeoutMs);
        }
    }
}

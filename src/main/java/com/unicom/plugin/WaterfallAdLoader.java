/*
 * Loads ads as a waterfall of groups. onLoaded receives the groups, loadNextGroup calls requestAd
 * for each config in the current group, and each request's AdRequestTask reports its failure or
 * timeout back through onError. Once every issued request in a group has failed, the loader moves
 * to the next group; when the groups run out, matcher may handle the failure, and otherwise the
 * listener gets "no ad match". The counters, failed slots and results of the current group are
 * shared between the loader and its tasks and reset whenever a group starts.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.unicom.xw08.ads.CommonListener;

import java.util.ArrayList;
import java.util.List;

public abstract class WaterfallAdLoader<T, L extends CommonListener> implements ConfigLoadCallback {

    /**
     * Slot index currently in line; tryNext moves it forward past slots that have failed.
     */
    public int requestSeq;
    public Activity activity;
    public L listener;

    public AdErrorHandler matcher;
    /**
     * Set when a slot starts through startRequest and never cleared in this class; while it is
     * true, task failures are neither recorded nor allowed to advance the group.
     */
    public boolean adShown;
    /**
     * This class only resets it to zero; a group counts as fully failed when requestedIds reaches
     * this count.
     */
    public int pendingCount;
    public List<List<AdConfig2>> adGroups;
    /**
     * Slot indexes of the current group's requests that have failed.
     */
    public List<Integer> requestedIds;
    /**
     * Results keyed by slot position; an entry lets tryNext start that slot.
     */
    public SparseArray<List<T>> resultsByRequest = new SparseArray<>();
    public int groupIndex;
    /** True while loadNextGroup is still issuing the group's requests. */
    public boolean issuing;

    public WaterfallAdLoader(Activity activity, L listener) {
        requestedIds = new ArrayList<>();
        matcher = new AdErrorHandler();
        this.activity = activity;
        this.listener = listener;
        adShown = false;
    }

    @Override
    public void onLoaded(List<List<AdConfig2>> adGroups) {
        groupIndex = 0;
        this.adGroups = adGroups;
        loadNextGroup();
    }

    public abstract void requestAd(AdConfig2 item);

    public final void loadNextGroup() {
        try {
            int group = groupIndex;
            // A null adGroups throws here, and the catch swallows it.
            if (group < adGroups.size()) {
                List<AdConfig2> items = adGroups.get(group);
                pendingCount = 0;
                requestSeq = 0;
                resultsByRequest.clear();
                requestedIds.clear();
                issuing = true;
                for (int i = 0, n = items.size(); i < n; i++) {
                    AdConfig2 item = items.get(i);
                    requestAd(item);
                }
                issuing = false;
                // Nothing was requested, or every request already failed while the group was
                // being issued: go on with the next group.
                if (pendingCount <= 0 || requestedIds.size() == pendingCount) {
                    groupIndex++;
                    loadNextGroup();
                }
            } else {
                // 所有分组都已请求完
                if (listener != null && (matcher == null || !matcher.handleError(activity, listener, adGroups))) {
                    // matcher gets the first chance to handle the failure; a null matcher or a
                    // false result sends the generic error with the subclass's code.
                    listener.onError(0, getErrorCode(), "no ad match");
                }
            }
        } catch (Throwable ignored) {
            // A group whose issuing broke off still lets its requests' failures move on.
            issuing = false;
        }
    }

    @Override
    public void onError2(int errorCode, String message) {
        L listener = this.listener;
        if (listener != null) {
            listener.onError(0, errorCode, message);
        }
    }

    public abstract int getErrorCode();

    public abstract class AdRequestTask implements Runnable {

        /**
         * Shadows the loader's groupIndex and records the group this task was created for, so
         * onError can drop late results.
         */
        public int groupIndex;
        public int slotIndex;
        public AdConfig2 config;
        public Handler handler;
        public boolean finished;

        public AdRequestTask(int groupIdx, int slotIdx, AdConfig2 config) {
            this.groupIndex = groupIdx;
            this.slotIndex = slotIdx;
            this.config = config;
            // Timeouts are posted to the main thread, so run executes there.
            this.handler = new Handler(Looper.getMainLooper());
            this.finished = false;
        }

        /**
         * Example: with slots 0 to 2 and requestSeq at 0, a failure of slot 0 makes it 1; if slot
         * 1 already failed it recurses to 2, and if slot 2 has a result that slot starts,
         * otherwise it stops and waits.
         */
        public final void tryNext() {
            requestSeq++;
            // 若接下来要请求的广告已请求过，则略过该广告的请求
            if (resultsByRequest.get(requestSeq) != null) {
                startRequest();
            } else if (requestedIds.contains(requestSeq)) {
                tryNext();
            }
        }

        public void startRequest() {
            try {
                // adShown is set before load, so it stays true even if load throws, and later
                // failures no longer advance the waterfall.
                adShown = true;
                load();
            } catch (Exception ignored) {

            }
        }

        public abstract void load();

        public void scheduleTimeout() {
            // Posting this task makes run fire after fetchTimeoutMs unless onError clears the
            // handler first.
            handler.postDelayed(this, config.fetchTimeoutMs);
        }

        @Override
        public void run() {
            onError(config.renderType, getTimeoutCode(), "time out");
        }

        public void onError(int renderType, int errorCode, String message) {
            int group = groupIndex, pos = slotIndex;
            if (matcher != null) {
                matcher.setError(renderType, errorCode, message);
            }
            // Each task owns its handler, so this cancels only this task's own timeout.
            handler.removeCallbacksAndMessages(null);
            // Results from an older group are ignored once the loader has moved on.
            if (group != WaterfallAdLoader.this.groupIndex) {
                return;
            }
            // finished makes a task count only once, for example when a timeout is followed by a
            // late SDK error.
            if (finished) {
                return;
            }
            finished = true;
            if (adShown) {
                return;
            }
            requestedIds.add(pos);
            String code = String.valueOf(errorCode);
            String errorMessage = null;
            try {
                // A code of 0 adds a label chosen by renderType: renderType 3 with message "x"
                // gives "0||穿山甲服务器异常||x". An unknown renderType gives "0||null||x", and any other
                // code gives "code||message".
                if (errorCode == 0) {
                    switch (renderType) {
                        case 10:
                            errorMessage = "快手服务器异常";
                            break;
                        case 3:
                            errorMessage = "穿山甲服务器异常";
                            break;
                        case 2:
                            errorMessage = "广点通服务器异常";
                            break;
                        case 1:
                            errorMessage = "其他异常";
                            break;
                    }
                    errorMessage = code + "||" + errorMessage + "||" + message;
                } else {
                    errorMessage = code + "||" + message;
                }
            } catch (Exception e) {
                errorMessage = code + "||" + message;
            }
            AdHelper.reportRequestFailure(activity, 7000, config,
                    code, errorMessage);

            // Only a failure of the slot currently in line moves the sequence forward.
            if (requestSeq == pos) {
                tryNext();
            }
            // Equality means the last outstanding slot just failed, so the group advances exactly
            // once, after the whole group has been issued.
            if (requestedIds.size() == pendingCount && !issuing) {
                WaterfallAdLoader.this.groupIndex++;
                loadNextGroup();
            }
        }

        public abstract int getTimeoutCode();
    }
}

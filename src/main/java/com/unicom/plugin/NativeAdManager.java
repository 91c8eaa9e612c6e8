/*
 * Loads native express ads by trying groups of configs in order, and hands one slot's ads to a
 * NativeExpressAdListener. For each group, loadGroup issues one request per supported config. Each
 * request is paired with an AdRequestTask that holds its slot position and a timeout, and slot
 * order is priority order. Answers may arrive in any order, but ads are delivered only for the
 * earliest slot that has not yet failed. When every slot of a group fails, the next group is
 * tried; once the groups run out, the error handler or a generic no-ad error ends the load.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

import com.unicom.xw08.ads.nativ.NativeExpressAd;
import com.unicom.xw08.ads.nativ.NativeExpressAdListener;

import java.util.ArrayList;
import java.util.List;

public class NativeAdManager implements ConfigLoadCallback {
    public Activity activity;
    public AdErrorHandler errorReporter;
    /**
     * Groups of configs in the order they are tried. groupIndex selects the one in play, and tasks
     * created for an earlier group ignore or destroy what they receive.
     */
    public List<List<AdConfig2>> groups;
    public int groupIndex;
    public NativeExpressAdListener mListener;
    public ReportCallback mStrategy;
    /**
     * Set once ads are delivered, after which any later answer in the group is destroyed; only
     * onLoaded clears it.
     */
    public boolean stopped;
    /**
     * Loaded ads keyed by slot position. When one slot is delivered, every other stored list is
     * destroyed.
     */
    public SparseArray<List<NativeExpressAd>> ads = new SparseArray<>();
    /**
     * Slot positions in the current group that failed or timed out.
     */
    public List<Integer> failIndexs = new ArrayList();
    /**
     * Number of requests issued so far in the current group, which is also the position handed to
     * the next task.
     */
    public int index = 0;
    /** True while loadGroup is still issuing the group's requests. */
    public boolean issuing;
    /**
     * Earliest slot not yet known to have failed. Only its ads are delivered, and only its show,
     * render, click and close events reach the listener.
     */
    public int currentIndex = 0;

    public NativeAdManager(Activity activity, NativeExpressAdListener nativeExpressAdListener) {
        this.errorReporter = new AdErrorHandler();
        this.mStrategy = new AdCloseListener();
        this.activity = activity;
        this.mListener = nativeExpressAdListener;
        this.stopped = false;
    }

    @Override // com.unicom.plugin.ConfigLoadCallback
    public void onLoaded(List<List<AdConfig2>> list) {
        // Each new config list restarts from the first group, with loading no longer stopped.
        this.groupIndex = 0;
        this.stopped = false;
        this.groups = list;
        loadAds();
    }

    /**
     * A failure to load the config lists is passed straight on with type 0.
     */
    @Override // com.unicom.plugin.ConfigLoadCallback
    public void onError2(int code, String message) {
        if (this.mListener != null) {
            this.mListener.onError(0, code, message);
        }
    }

    public final void loadAds() {
        try {
            if (this.groupIndex < this.groups.size()) {
                List<AdConfig2> list = this.groups.get(this.groupIndex);
                this.index = 0;
                this.currentIndex = 0;
                // Per-group state is reset, so slot positions start again at 0 for the new group's
                // tasks.
                this.ads.clear();
                this.failIndexs.clear();
                loadGroup(list);
            } else if (this.mListener != null) {
                boolean handled = this.errorReporter != null && this.errorReporter.handleError(this.activity, this.mListener, this.groups);
                if (!handled) {
                    this.mListener.onError(0, -2004001, "no ad match");
                }
            }
        } catch (Throwable th) {
            // A group whose issuing broke off still lets its requests' failures move on.
            this.issuing = false;
        }
    }

    /**
     * Tracks one request: its group, its slot position and whether it has answered. It also serves
     * as the timeout runnable posted on its own main-looper handler.
     */
    public class AdRequestTask implements NativeExpressSlotListener, AppDownloadCallback, Runnable {
        public int adIndex;
        public AdConfig2 config;
        public int groupIndex;
        public Handler handler;
        /**
         * Set by the first answer, whether a load, an error or the timeout, so any later answer is
         * dropped or its ads destroyed.
         */
        public boolean responded;

        public AdRequestTask(int groupIndex, int adIndex, AdConfig2 adConfig2) {
            this.groupIndex = groupIndex;
            this.adIndex = adIndex;
            this.config = adConfig2;
            this.handler = new Handler(Looper.getMainLooper());
            this.responded = false;
        }

        @Override // com.unicom.plugin.NativeExpressSlotListener
        public void onNativeExpressAdLoad(List<NativeExpressAd> list) {
            // Any answer cancels the pending timeout.
            this.handler.removeCallbacksAndMessages(null);
            // Ads are destroyed rather than stored if they belong to a stale group, repeat an
            // earlier answer, or arrive after delivery.
            if (this.groupIndex == NativeAdManager.this.groupIndex) {
                if (!this.responded) {
                    this.responded = true;
                    if (!NativeAdManager.this.stopped) {
                        NativeAdManager.this.ads.put(this.adIndex, list);
                        AdHelper.reportEvent(NativeAdManager.this.activity, 1, this.config);
                        // A slot that loads ahead of its turn is stored and waits. For example,
                        // with slots 0, 1 and 2, if slot 1 loads first it is kept until slot 0
                        // fails; checkAndShow then moves currentIndex to 1 and delivers it.
                        if (this.adIndex == NativeAdManager.this.currentIndex) {
                            showLoadedAds();
                            return;
                        }
                        return;
                    }
                    destroyAds(list);
                    return;
                }
                destroyAds(list);
                return;
            }
            destroyAds(list);
        }

        /**
         * Moves to the next slot after the current one has failed. If that slot is already loaded
         * it is delivered; if it too has failed this recurses past it; otherwise it waits, and
         * that slot's own answer will find itself current.
         */
        public final void checkAndShow() {
            NativeAdManager.this.currentIndex++;
            if (NativeAdManager.this.ads.get(NativeAdManager.this.currentIndex) != null) {
                showLoadedAds();
            } else if (NativeAdManager.this.failIndexs.contains(Integer.valueOf(NativeAdManager.this.currentIndex))) {
                checkAndShow();
            }
        }

        public final void destroyAds(List<NativeExpressAd> list) {
            if (list != null && !list.isEmpty()) {
                for (NativeExpressAd nativeExpressAd : list) {
                    nativeExpressAd.destroy();
                }
            }
        }

        @Override // com.unicom.plugin.NativeExpressSlotListener
        public void onError(int type, int code, String message) {
            this.handler.removeCallbacksAndMessages(null);
            if (NativeAdManager.this.errorReporter != null) {
                // Every error is recorded with the error handler, even a late or stale one.
                NativeAdManager.this.errorReporter.setError(type, code, message);
            }
            if (this.groupIndex == NativeAdManager.this.groupIndex) {
                if (!this.responded) {
                    this.responded = true;
                    if (!NativeAdManager.this.stopped) {
                        NativeAdManager.this.failIndexs.add(Integer.valueOf(this.adIndex));
                        AdHelper.reportRequestFailure(NativeAdManager.this.activity, 7000, this.config, String.valueOf(code), message);
                        if (NativeAdManager.this.currentIndex == this.adIndex) {
                            checkAndShow();
                        }
                        // Once the group is issued, index equals the number of its requests, so
                        // this holds only once all of them have failed. Loading then moves to the
                        // next group.
                        if (NativeAdManager.this.failIndexs.size() == NativeAdManager.this.index && !NativeAdManager.this.issuing) {
                            NativeAdManager.this.groupIndex++;
                            NativeAdManager.this.loadAds();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
        }

        public final void showLoadedAds() {
            try {
                // Set first, so answers still in flight for this group are destroyed.
                NativeAdManager.this.stopped = true;
                if (NativeAdManager.this.mListener != null) {
                    NativeAdManager.this.mListener.onNativeExpressAdLoad(NativeAdManager.this.ads.get(NativeAdManager.this.currentIndex));
                }
                // Every stored list except the delivered one is destroyed.
                int size = NativeAdManager.this.ads.size();
                for (int i = 0; i < size; i++) {
                    int keyAt = NativeAdManager.this.ads.keyAt(i);
                    if (keyAt != NativeAdManager.this.currentIndex) {
                        destroyAds(NativeAdManager.this.ads.get(keyAt));
                    }
                }
            } catch (Exception unused) {
            }
        }

        @Override // com.unicom.plugin.NativeExpressSlotListener
        public void onAdShow(NativeExpressAd nativeExpressAd) {
            if (this.groupIndex == NativeAdManager.this.groupIndex) {
                // Show is reported for any slot of the current group, but the listener hears only
                // from the current slot. The click, render and close callbacks below follow the
                // same rule.
                AdHelper.reportEvent(NativeAdManager.this.activity, 2000, this.config);
                if (NativeAdManager.this.mListener != null && this.adIndex == NativeAdManager.this.currentIndex) {
                    NativeAdManager.this.mListener.onAdShow(nativeExpressAd);
                }
            }
        }

        @Override // com.unicom.plugin.NativeExpressSlotListener
        public void onRenderSuccess(NativeExpressAd nativeExpressAd) {
            if (this.groupIndex == NativeAdManager.this.groupIndex) {
                if (NativeAdManager.this.mListener != null && this.adIndex == NativeAdManager.this.currentIndex) {
                    NativeAdManager.this.mListener.onRenderSuccess(nativeExpressAd);
                }
            }
        }

        @Override // com.unicom.plugin.NativeExpressSlotListener
        public void onRenderFail(NativeExpressAd nativeExpressAd) {
            if (this.groupIndex == NativeAdManager.this.groupIndex) {
                AdHelper.reportRequestFailure(NativeAdManager.this.activity, 7000, this.config, String.valueOf(-2004003), "render fail");
                if (NativeAdManager.this.mListener != null && this.adIndex == NativeAdManager.this.currentIndex) {
                    NativeAdManager.this.mListener.onRenderFail(nativeExpressAd);
                }
            }
        }

        @Override // com.unicom.plugin.NativeExpressSlotListener
        public void onAdClicked(NativeExpressAd nativeExpressAd, View view) {
            if (this.groupIndex == NativeAdManager.this.groupIndex) {
                AdHelper.reportEvent(NativeAdManager.this.activity, 3000, this.config);
                if (NativeAdManager.this.mListener != null && this.adIndex == NativeAdManager.this.currentIndex) {
                    NativeAdManager.this.mListener.onAdClicked(nativeExpressAd, view);
                }
            }
        }

        @Override // com.unicom.plugin.NativeExpressSlotListener
        public void onAdClosed(NativeExpressAd nativeExpressAd) {
            try {
                if (this.groupIndex == NativeAdManager.this.groupIndex) {
                    if (NativeAdManager.this.mListener != null) {
                        if (this.adIndex == NativeAdManager.this.currentIndex) {
                            NativeAdManager.this.mListener.onAdClosed(nativeExpressAd);
                        }
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        // Fired by the handler when the request did not answer in time.
        @Override // java.lang.Runnable
        public void run() {
            // A timeout counts as an error with the config's renderType as its type, so it also
            // advances the slot order or the group.
            onError(config.renderType, -2004002, "time out");
        }

        @Override // com.unicom.plugin.AppDownloadCallback
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            // Download and install events are reported only for the current slot of the current
            // group.
            if (this.groupIndex == NativeAdManager.this.groupIndex && this.adIndex == NativeAdManager.this.currentIndex) {
                AdHelper.reportEvent(NativeAdManager.this.activity, 4000, this.config);
            }
        }

        @Override // com.unicom.plugin.AppDownloadCallback
        public void onInstalled(String fileName, String appName) {
            if (this.groupIndex == NativeAdManager.this.groupIndex && this.adIndex == NativeAdManager.this.currentIndex) {
                AdHelper.reportEvent(NativeAdManager.this.activity, 5000, this.config);
            }
        }
    }

    public final void loadGroup(List<AdConfig2> list) {
        int size = list.size();
        // While issuing is set, onError does not move to the next group even if every request made
        // so far has failed. For example, if the first of three configs fails at once, index and
        // failIndexs are both 1 and would match too early. The check after the loop covers that
        // case.
        this.issuing = true;
        for (int i = 0; i < size; i++) {
            AdConfig2 adConfig2 = list.get(i);
            AdTask<NativeExpressSlotListener> nativeExpressAdLoader = null;
            // Only format 6 is handled. Other configs, and source 1 configs with a render type not
            // listed, get no task and use up no slot position.
            if (adConfig2.adFormat == 6) {
                if (adConfig2.sourceType == 2) {
                    NativeExpressSlotListener scheduleTimeout = scheduleTimeout(adConfig2);
                    nativeExpressAdLoader = new UnicomNativeExpressAd(this.activity, adConfig2, scheduleTimeout);
                    // Besides the render type 3 loader below, only this one has the task attached
                    // as its download callback.
                    attachListener(nativeExpressAdLoader, scheduleTimeout);
                } else if (adConfig2.sourceType == 1) {
                    if (adConfig2.renderType == 8) {
                        nativeExpressAdLoader = new BaiduNativeExpressAd(this.activity, adConfig2, this.mStrategy, scheduleTimeout(adConfig2));
                    } else if (adConfig2.renderType == 3) {
                        NativeExpressSlotListener scheduleTimeout2 = scheduleTimeout(adConfig2);
                        nativeExpressAdLoader = new CsjNativeExpressLoader(this.activity, adConfig2, this.mStrategy, scheduleTimeout2);
                        attachListener(nativeExpressAdLoader, scheduleTimeout2);
                    } else if (adConfig2.renderType == 2) {
                        nativeExpressAdLoader = new GdtNativeExpressAd(this.activity, adConfig2, this.mStrategy, scheduleTimeout(adConfig2));
                    } else if (adConfig2.renderType == 10) {
                        nativeExpressAdLoader = new KuaishouNativeExpressAd(this.activity, adConfig2, this.mStrategy, scheduleTimeout(adConfig2));
                    } else if (adConfig2.renderType == 14) {
                        nativeExpressAdLoader = new JadNativeExpressAd(this.activity, adConfig2, this.mStrategy, scheduleTimeout(adConfig2));
                    } else if (adConfig2.renderType == 18) {
                        nativeExpressAdLoader = new FusionNativeExpressAd(this.activity, adConfig2, this.mStrategy, scheduleTimeout(adConfig2));
                    }
                }
            }
            if (nativeExpressAdLoader != null) {
                nativeExpressAdLoader.execute();
            }
        }
        this.issuing = false;
        // Nothing was requested in this group, or every request already failed while the group
        // was being issued, so the next group is tried at once. This recurses synchronously.
        if (this.index <= 0 || this.failIndexs.size() == this.index) {
            this.groupIndex++;
            loadAds();
        }
    }

    /**
     * Attaches the task as a download callback only when it implements AppDownloadCallback and the
     * loader is an AdTask; otherwise nothing happens.
     */
    public final void attachListener(AdMarker3 adLoader, NativeExpressSlotListener nativeExpressSlotListener) {
        if (nativeExpressSlotListener != null && adLoader != null && (nativeExpressSlotListener instanceof AppDownloadCallback) && (adLoader instanceof AdTask)) {
            ((AdTask) adLoader).setCallback((AppDownloadCallback) nativeExpressSlotListener);
        }
    }

    /**
     * Creates the task for the next slot position and starts its timeout at once, before the
     * request is executed, so fetchTimeoutMs counts from here. Each call uses up one position.
     */
    public final NativeExpressSlotListener scheduleTimeout(AdConfig2 adConfig2) {
        AdRequestTask adRequestTask = new AdRequestTask(this.groupIndex, this.index, adConfig2);
        adRequestTask.handler.postDelayed(adRequestTask, adRequestTask.config.fetchTimeoutMs);
        this.index++;
        return adRequestTask;
    }
}

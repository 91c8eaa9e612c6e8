/*
 * Loads interstitial ads as a waterfall: onLoaded stores the config groups and loadNextGroup
 * starts every request of one group at once, each with an AdSlot2 holding its group and slot index
 * and a main-thread timeout. currentIndex marks the slot allowed to show, so an ad that loads
 * early for a later slot waits in loadedAds until every earlier slot has failed. After an ad
 * reaches the listener, cancelled is set and ads that load later are destroyed. When all slots of
 * a group fail, groupIndex moves on; past the last group the fallback handler or a "no ad match"
 * error ends the run.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.unicom.xw08.ads.interstitial.InterstitialAd;
import com.unicom.xw08.ads.interstitial.InterstitialAdListener;

import java.util.ArrayList;
import java.util.List;

public class InterstitialManager implements ConfigLoadCallback {
    public Activity activity;
    /**
     * Config groups in priority order; loadNextGroup reads it by groupIndex, so onLoaded must set
     * it before any load starts.
     */
    public List<List<AdConfig2>> adGroups;
    /**
     * Set by showAd and not cleared by loadNextGroup; while true, newly loaded ads are destroyed
     * and failures no longer move slots or groups.
     */
    public boolean cancelled;
    /**
     * Slot of the current group whose ad may be shown now; reset to 0 per group and moved forward
     * only by tryNext.
     */
    public int currentIndex;
    public InterstitialAdListener listener;
    /**
     * Loaded ads of the current group, keyed by slot index.
     */
    public SparseArray<InterstitialAd> loadedAds = new SparseArray<>();
    /**
     * Count of slots created for the current group; scheduleTimeout also uses it as the next slot
     * index, so slots run from 0 to pendingCount - 1.
     */
    public int pendingCount;
    /**
     * Failed or timed-out slot indexes; when its size reaches pendingCount the group is exhausted.
     */
    public List<Integer> failedIndexes = new ArrayList<>();
    /**
     * Receives each slot error through setError and gets a chance to handle the run through
     * handleError once all groups are used up.
     */
    public AdErrorHandler fallback = new AdErrorHandler();
    /**
     * Ad last handed to the listener; onError checks later errors against it.
     */
    public InterstitialAd currentAd = null;
    public int groupIndex;

    /**
     * Callback and timeout for one request. It keeps the group and slot it was made for, so
     * callbacks arriving after the manager moved on are filtered, and finished lets only the first
     * of load, error or timeout count.
     */
    public class AdSlot2 implements ExtendedAdListener, AppDownloadCallback, Runnable {
        public int groupIndex;
        public int slotIndex;
        public AdConfig2 config;
        public Handler handler;
        public boolean finished;

        public AdSlot2(int groupIndex, int slotIndex, AdConfig2 config) {
            this.groupIndex = groupIndex;
            this.slotIndex = slotIndex;
            this.config = config;
            this.handler = new Handler(Looper.getMainLooper());
            this.finished = false;
        }

        // Advances to the next slot, skipping slots whose load already failed.
        public final void tryNext() {
            // If the next slot is neither loaded nor failed, this stops and that slot's own
            // callback continues the chain. Example: slot 1 fails while slot 0 is current, so no
            // advance; then slot 0 fails, tryNext moves to 1, finds it failed, recurses to 2 and
            // shows it if loaded.
            InterstitialManager.this.currentIndex++;
            if (InterstitialManager.this.loadedAds.get(InterstitialManager.this.currentIndex) != null) {
                showAd();
            } else {
                if (InterstitialManager.this.failedIndexes.contains(InterstitialManager.this.currentIndex)) {
                    tryNext();
                }
            }
        }

        public void notifyClicked() {
            // The event is reported for any slot of the current group, but the listener hears only
            // about the current slot.
            if (this.groupIndex == InterstitialManager.this.groupIndex) {
                AdHelper.reportEvent(InterstitialManager.this.activity, 3000, this.config);
                if (InterstitialManager.this.listener != null && this.slotIndex == InterstitialManager.this.currentIndex) {
                    InterstitialManager.this.listener.onAdClicked();
                }
            }
        }

        public void notifyClosed() {
            if (this.groupIndex == InterstitialManager.this.groupIndex && InterstitialManager.this.listener != null && this.slotIndex == InterstitialManager.this.currentIndex) {
                InterstitialManager.this.listener.onAdClosed();
            }
        }

        public void notifyExposed() {
            if (this.groupIndex == InterstitialManager.this.groupIndex) {
                AdHelper.reportEvent(InterstitialManager.this.activity, 2000, this.config);
                if (InterstitialManager.this.listener != null && this.slotIndex == InterstitialManager.this.currentIndex) {
                    InterstitialManager.this.listener.onAdShow();
                }
            }
        }

        // Hands the current slot's ad to the listener and destroys the other loaded ads.
        public final void showAd() {
            try {
                // Set first, so slots that load afterwards destroy their ads and later failures
                // stop advancing.
                InterstitialManager.setCancelled(InterstitialManager.this, true);
                InterstitialAd ad = null;
                if (InterstitialManager.this.listener != null) {
                    ad = InterstitialManager.this.loadedAds.get(InterstitialManager.this.currentIndex);
                    InterstitialManager.this.currentAd = ad;
                    // Without a listener, ad stays null and currentAd is not updated, yet the
                    // other ads are still destroyed.
                    InterstitialManager.this.listener.onInterstitialAdLoad(ad);
                }
                int size = InterstitialManager.this.loadedAds.size();
                for (int i = 0; i < size; i++) {
                    int keyAt = InterstitialManager.this.loadedAds.keyAt(i);
                    // The current slot's key is skipped, and the identity check spares the
                    // delivered ad if it is also stored under another key.
                    if (keyAt != InterstitialManager.this.currentIndex) {
                        InterstitialAd interstitialAd = InterstitialManager.this.loadedAds.get(keyAt);
                        if (interstitialAd != null && ad != interstitialAd) {
                            interstitialAd.destroy();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        public void onAdLoaded(InterstitialAd interstitialAd) {
            // Cancels this slot's pending timeout first, so run cannot report a time out after a
            // load.
            this.handler.removeCallbacksAndMessages(null);
            if (this.groupIndex != InterstitialManager.this.groupIndex) {
                interstitialAd.destroy();
            } else if (this.finished) {
                interstitialAd.destroy();
            } else {
                this.finished = true;
                if (InterstitialManager.this.cancelled) {
                    interstitialAd.destroy();
                    return;
                }
                InterstitialManager.this.loadedAds.put(this.slotIndex, interstitialAd);
                AdHelper.reportEvent(InterstitialManager.this.activity, 1, this.config);
                // An ad for a later slot is only stored; it is shown when tryNext reaches its
                // index.
                if (this.slotIndex == InterstitialManager.this.currentIndex) {
                    showAd();
                }
            }
        }

        @Override
        public void onError(int type, int code, String message) {
            this.handler.removeCallbacksAndMessages(null);
            if (InterstitialManager.this.fallback != null) {
                InterstitialManager.this.fallback.setError(type, code, message);
            }
            if (this.groupIndex == InterstitialManager.this.groupIndex) {
                // When AdHelper.isAdTypeMatch accepts the shown ad and this slot's config, the
                // error goes to the listener with this slot's render type, or -1 without a config,
                // and a fixed message, even if the slot is finished.
                if (AdHelper.isAdTypeMatch(InterstitialManager.this.currentAd, this.config)) {
                    AdHelper.reportRequestFailure(InterstitialManager.this.activity, 7000, this.config, String.valueOf(code), message);
                    if (InterstitialManager.this.listener != null) {
                        InterstitialManager.this.listener.onError(this.config != null ? this.config.renderType : -1, code, "请稍后重试");
                    }
                } else if (!this.finished) {
                    this.finished = true;
                    if (!InterstitialManager.this.cancelled) {
                        // Recorded before tryNext, so the recursion there sees this slot as
                        // failed.
                        InterstitialManager.this.failedIndexes.add(Integer.valueOf(this.slotIndex));
                        AdHelper.reportRequestFailure(InterstitialManager.this.activity, 7000, this.config, String.valueOf(code), message);
                        if (InterstitialManager.this.currentIndex == this.slotIndex) {
                            tryNext();
                        }
                        int size = InterstitialManager.this.failedIndexes.size();
                        // Every slot of this group failed: move on to the next group.
                        if (size == InterstitialManager.this.pendingCount) {
                            // Example: with three slots, the third failure makes size 3 equal
                            // pendingCount.
                            InterstitialManager.this.groupIndex = InterstitialManager.this.groupIndex + 1;
                            InterstitialManager.this.loadNextGroup();
                        }
                    }
                }
            }
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (this.groupIndex == InterstitialManager.this.groupIndex && this.slotIndex == InterstitialManager.this.currentIndex) {
                AdHelper.reportEvent(InterstitialManager.this.activity, 4000, this.config);
            }
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (this.groupIndex == InterstitialManager.this.groupIndex && this.slotIndex == InterstitialManager.this.currentIndex) {
                AdHelper.reportEvent(InterstitialManager.this.activity, 5000, this.config);
            }
        }

        @Override
        public void run() {
            // Posted by scheduleTimeout after fetchTimeoutMs and removed by any load or error; a
            // timeout is treated as an ordinary slot failure.
            onError(this.config.renderType, -2002002, "time out");
        }
    }

    public InterstitialManager(Activity activity2, InterstitialAdListener interstitialAdListener) {
        this.activity = activity2;
        this.listener = interstitialAdListener;
        this.cancelled = false;
    }

    /**
     * Static setter that returns the value it stored.
     */
    public static boolean setCancelled(InterstitialManager manager, boolean cancelled) {
        manager.cancelled = cancelled;
        return cancelled;
    }

    /**
     * The slot index comes from pendingCount, not the list position, so a config matching no
     * adFormat and renderType branch gets no slot and leaves no gap in the numbering.
     */
    public final void loadGroup(List<AdConfig2> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            AdConfig2 adConfig2 = list.get(i);
            AdTask<ExtendedAdListener> adTask = null;
            if (adConfig2.adFormat == 2) {
                if (adConfig2.renderType == 1) {
                    // Only this branch, the renderType 3 branch and the adFormat 5 and 6 branches
                    // call bindListener, so only their slots get download events.
                    ExtendedAdListener scheduleTimeout = scheduleTimeout(adConfig2);
                    adTask = new UnicomInterstitialAd(this.activity, adConfig2, scheduleTimeout);
                    bindListener(adTask, scheduleTimeout);
                } else if (adConfig2.renderType == 2) {
                    adTask = new TencentInterstitialAd(this.activity, adConfig2, scheduleTimeout(adConfig2));
                } else if (adConfig2.renderType == 3) {
                    ExtendedAdListener scheduleTimeout2 = scheduleTimeout(adConfig2);
                    // sourceType 6 selects the full-screen variant.
                    if (adConfig2.sourceType == 6) {
                        adTask = new CsjFullScreenInterstitialAd(this.activity, adConfig2, scheduleTimeout2);
                    } else {
                        adTask = new CsjExpressInterstitialAd(this.activity, adConfig2, scheduleTimeout2);
                    }
                    bindListener(adTask, scheduleTimeout2);
                } else if (adConfig2.renderType == 8) {
                    adTask = new BaiduInterstitialAd(this.activity, adConfig2, scheduleTimeout(adConfig2));
                } else if (adConfig2.renderType == 14) {
                    adTask = new JdInterstitialAd(this.activity, adConfig2, scheduleTimeout(adConfig2));
                } else if (adConfig2.renderType == 15) {
                    adTask = new HuaweiInterstitialAd(this.activity, adConfig2, scheduleTimeout(adConfig2));
                } else if (adConfig2.renderType == 17) {
                    adTask = new KlevinInterstitialAd(this.activity, adConfig2, scheduleTimeout(adConfig2));
                } else if (adConfig2.renderType == 18) {
                    adTask = new FusionInterstitialAd(this.activity, adConfig2, scheduleTimeout(adConfig2));
                }
            } else if (adConfig2.adFormat == 6) {
                ExtendedAdListener scheduleTimeout3 = scheduleTimeout(adConfig2);
                adTask = new ExpressAdWrapper(this.activity, adConfig2, scheduleTimeout3);
                bindListener(adTask, scheduleTimeout3);
            } else if (adConfig2.adFormat == 5) {
                ExtendedAdListener scheduleTimeout4 = scheduleTimeout(adConfig2);
                adTask = new SplashDialogAd(this.activity, adConfig2, scheduleTimeout4);
                bindListener(adTask, scheduleTimeout4);
            }
            if (adTask != null) {
                adTask.execute();
            }
        }
        // No slot was created, so nothing could ever fail to end this group; it is skipped here,
        // recursing until a group starts a slot or the groups run out.
        if (this.pendingCount <= 0) {
            this.groupIndex++;
            loadNextGroup();
        }
    }

    public final void loadNextGroup() {
        try {
            if (this.groupIndex < this.adGroups.size()) {
                List<AdConfig2> list = this.adGroups.get(this.groupIndex);
                // Per-group state is reset before loadGroup numbers new slots from 0.
                this.pendingCount = 0;
                this.currentIndex = 0;
                this.loadedAds.clear();
                this.failedIndexes.clear();
                loadGroup(list);
            } else if (this.listener != null) {
                // Each failure was passed to fallback.setError; handleError may take over,
                // otherwise the listener gets error -2002001.
                boolean handled = this.fallback != null && this.fallback.handleError(this.activity, this.listener, this.adGroups);
                if (!handled) {
                    this.listener.onError(0, -2002001, "no ad match");
                }
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public void onError2(int code, String message) {
        // Config loading failed, so the error reaches the listener with type 0.
        if (this.listener != null) {
            this.listener.onError(0, code, message);
        }
    }

    @Override
    public void onLoaded(List<List<AdConfig2>> list) {
        this.groupIndex = 0;
        this.adGroups = list;
        loadNextGroup();
    }

    public final ExtendedAdListener scheduleTimeout(AdConfig2 adConfig2) {
        // The slot index equals pendingCount before the increment below.
        AdSlot2 adSlot2 = new AdSlot2(this.groupIndex, this.pendingCount, adConfig2);
        // The slot itself is the timeout Runnable, run on the main looper.
        adSlot2.handler.postDelayed(adSlot2, adSlot2.config.fetchTimeoutMs);
        this.pendingCount++;
        return adSlot2;
    }

    public final void bindListener(AdMarker3 adRequest, ExtendedAdListener extendedAdListener) {
        // The download callback is set only when the request is an AdTask and the listener is an
        // AppDownloadCallback.
        if (extendedAdListener != null && adRequest != null && (extendedAdListener instanceof AppDownloadCallback) && (adRequest instanceof AdTask)) {
            ((AdTask) adRequest).setCallback((AppDownloadCallback) extendedAdListener);
        }
    }
}

/*
 * Loads banners group by group, from a priority-ordered list of ad-config groups. onLoaded stores
 * the groups and calls loadNext, which clears the per-group state and calls loadGroup. loadGroup
 * starts every provider in the group at once, each with its own BannerSlotTask and a timeout.
 * Results land in loadedAds or failedIndexes by slot index. currentIndex is a cursor: only the ad
 * at the cursor is shown, and the cursor moves past failed slots. When every slot of a group
 * fails, the next group starts. After the last group, fallbackHandler gets a chance to handle the
 * failure before "no ad match" is reported. Stale callbacks are told apart by comparing the task's
 * group index with the loader's.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.unicom.xw08.ads.banner.BannerAd;
import com.unicom.xw08.ads.banner.BannerAdListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BannerAdLoader implements ConfigLoadCallback {
    /**
     * Set by onLoaded. Each inner list is one group; groups are tried in order.
     */
    public List<List<AdConfig2>> adGroups;
    public Activity activity;
    /**
     * Set to true by displayAd and not reset anywhere here. After that, every further loaded ad is
     * destroyed and every failure is ignored.
     */
    public boolean displaying;

    /**
     * groupIndex is the group being loaded; slotIndex counts the tasks created in that group and
     * is the next slot number; currentIndex is the slot whose ad must be shown first.
     */
    public int groupIndex, slotIndex, currentIndex;
    /** True while loadGroup is still issuing the group's requests. */
    public boolean issuing;
    /**
     * Loaded but not yet shown ads of the current group, keyed by slot index.
     */
    public SparseArray<BannerAd> loadedAds = new SparseArray<>();
    public List<Integer> failedIndexes = new ArrayList<>();

    /**
     * Receives every slot error through setError. After the last group it may take over the final
     * error.
     */
    public AdErrorHandler fallbackHandler = new AdErrorHandler();
    public ExtendedAdEvents adViewProvider;
    public BannerAdListener listener;

    public BannerAdLoader(Activity activity, ViewGroup container, BannerAdListener listener) {
        this.adViewProvider = new ContainerAdView();
        this.activity = activity;
        this.listener = listener;
        this.displaying = false;
        ((ContainerAdView) adViewProvider).attachContainer(activity, container);
    }

    /**
     * Out-of-range groupIndex means all groups are used up. The Throwable catch also covers
     * adGroups being null before onLoaded has run.
     */
    public final void loadNext() {
        try {
            if (this.groupIndex < this.adGroups.size()) {
                Integer i = groupIndex;
                List<AdConfig2> group = adGroups.get(groupIndex);
                slotIndex = 0;
                currentIndex = 0;
                // Clearing here keeps ads and failures of the previous group from being matched
                // against the new group's slot numbers.
                loadedAds.clear();
                failedIndexes.clear();
                loadGroup(group);
            } else if (listener != null) {
                boolean stop = false;
                if (fallbackHandler != null)
                    stop = fallbackHandler.handleError(activity, listener, adGroups);
                if (!stop) {
                    listener.onError(0, -2001001, "no ad match");
                }
            }
        } catch (Throwable e) {
            // A group whose issuing broke off still lets its requests' failures move on.
            issuing = false;
        }
    }

    @Override
    public void onLoaded(List<List<AdConfig2>> adList) {
        // Restarts at the first group each time a new configuration arrives.
        this.groupIndex = 0;
        this.adGroups = adList;
        this.loadNext();
    }

    @Override
    public void onError2(int errorCode, String error) {
        Integer i = errorCode;
        if (listener != null) {
            // A configuration failure is forwarded with ad type 0 and the loader's own error code.
            listener.onError(0, errorCode, error);
        }
    }

    public final void loadGroup(List<AdConfig2> adItems) {
        int count = adItems.size();
        // While issuing is true, slot failures do not advance the group. The check after the loop
        // handles failures that arrive during it.
        issuing = true;
        for (int i = 0; i < count; i++) {
            AdConfig2 adItem = adItems.get(i);
            AdTask<BannerSlotListener> providerA = null;
            // Format 1 picks a provider by renderType. An unknown renderType creates no task, so
            // it does not count toward slotIndex.
            if (adItem.adFormat == 1) {
                if (adItem.renderType == 1) {
                    BannerSlotListener slotB = createTask(adItem);
                    providerA =
                            new UnicomBannerAd(activity, adItem,
                                    adViewProvider, slotB);
                    // Only renderType 1, renderType 3 and format 6 providers get download and
                    // install callbacks through attachTask.
                    attachTask(providerA, slotB);
                } else if (adItem.renderType == 2) {
                    providerA =
                            new GdtBannerAd(activity, adItem,
                                    adViewProvider, createTask(adItem));
                } else if (adItem.renderType == 3) {
                    BannerSlotListener slotC = createTask(adItem);
                    providerA =
                            new CsjBannerAd(activity, adItem,
                                    adViewProvider, slotC);
                    attachTask(providerA, slotC);
                } else if (adItem.renderType == 8) {
                    providerA =
                            new BaiduBannerAd(activity, adItem,
                                    adViewProvider, createTask(adItem));
                } else if (adItem.renderType == 13) {
                    providerA =
                            new IqiyiBannerAd(activity, adItem,
                                    adViewProvider, createTask(adItem));
                } else if (adItem.renderType == 14) {
                    providerA =
                            new JdBannerAd(activity, adItem,
                                    adViewProvider, createTask(adItem));
                } else if (adItem.renderType == 15) {
                    providerA =
                            new HuaweiBannerAd(activity, adItem,
                                    adViewProvider, createTask(adItem));
                } else if (adItem.renderType == 18) {
                    // This type needs the container to be still alive
                    WeakReference<ViewGroup> containerRef =
                            ((ContainerAdView) adViewProvider).containerRef;
                    ViewGroup parent = containerRef != null ? containerRef.get() : null;

                    // With the container gone, no provider and no task are created, so the group
                    // simply has one slot fewer.
                    if (parent != null) {
                        providerA =
                                new FusionBannerAd(activity, adItem,
                                        adViewProvider, createTask(adItem));
                    }
                }
            } else if (adItem.adFormat == 6) {
                BannerSlotListener slotB = createTask(adItem);
                providerA = new NativeExpressBannerAd(activity, adItem,
                        adViewProvider, slotB);
                attachTask(providerA, slotB);
            }
            // Providers may report success or failure synchronously inside execute; the issuing
            // flag guards the group advance in that case.
            if (providerA != null) providerA.execute();
        }

        issuing = false;
        // Nothing was requested in this group, or every request already failed while the group
        // was being issued: go on with the next one
        if (slotIndex <= 0 || failedIndexes.size() == slotIndex) {
            groupIndex++;
            loadNext();
        }
    }

    public final BannerSlotListener createTask(AdConfig2 adItem) {
        // The task takes the current slotIndex, which is then incremented. The first task in a
        // group gets 0 and leaves slotIndex at 1.
        BannerSlotTask slotTask = new BannerSlotTask(groupIndex, slotIndex, adItem);
        Long i = adItem.fetchTimeoutMs;
        // After fetchTimeoutMs the task's run method reports a timeout as an error, unless a
        // result arrived first and cleared the handler.
        slotTask.handler.postDelayed(slotTask, adItem.fetchTimeoutMs);
        slotIndex++;
        return slotTask;
    }

    public final void attachTask(AdMarker3 impl, BannerSlotListener slot) {
        // Both casts are checked first, so a slot or provider of another type is silently left
        // without download callbacks.
        if (slot instanceof AppDownloadCallback) {
            if (impl instanceof AdTask) {
                ((AdTask) impl).setCallback(((AppDownloadCallback)
                        slot));
            }
        }
    }

    /**
     * One per slot. It records its group and slot at creation so callbacks from an older group can
     * be recognized, and done makes only the first outcome count: load, error or timeout.
     */
    public class BannerSlotTask implements
            BannerSlotListener,
            AppDownloadCallback, Runnable {

        public int groupIndex;
        public int slotIndex;
        public AdConfig2 adItem;
        public Handler handler;
        public boolean done;

        public BannerSlotTask(int groupIndex, int slotIndex, AdConfig2 adItem) {
            this.groupIndex = groupIndex;
            this.slotIndex = slotIndex;
            this.adItem = adItem;
            // Bound to the main looper, so the timeout runs on the main thread.
            this.handler = new Handler(Looper.getMainLooper());
            this.done = false;
        }

        @Override
        public void run() {
            // The timeout reports the config's renderType as the provider code. Because done is
            // then set, an ad that loads after the timeout is destroyed.
            onError(adItem.renderType, -2001002, ("time out"));
        }

        public void onAdLoaded(BannerAd adView) {
            // Cancels this slot's pending timeout.
            handler.removeCallbacksAndMessages(null);
            Integer gi = groupIndex;
            Integer si = slotIndex;
            // An ad is kept only if its group is still current, it is the slot's first outcome and
            // nothing is shown yet; otherwise it is destroyed at once.
            if (groupIndex == BannerAdLoader.this.groupIndex) {
                if (!done) {
                    done = true;
                    if (!displaying) {
                        loadedAds.put(slotIndex, adView);
                        AdHelper.reportEvent(
                                activity,
                                1,
                                adItem);
                        // A slot ahead of the cursor just waits in loadedAds until advance reaches
                        // it.
                        if (slotIndex == currentIndex) {
                            gi = groupIndex;
                            si = slotIndex;
                            displayAd();
                        }
                    } else {
                        gi = groupIndex;
                        si = slotIndex;
                        adView.destroy();
                    }
                } else {
                    gi = groupIndex;
                    si = slotIndex;
                    adView.destroy();
                }
            } else {
                gi = groupIndex;
                si = slotIndex;
                adView.destroy();
            }
        }

        @Override
        public void onError(int renderType,
                            int errorCode, String errorMessage) {
            // Cancels the timeout. The fallback handler records the error even when the callback
            // is stale.
            handler.removeCallbacksAndMessages(null);
            Integer gi = groupIndex;
            Integer si = slotIndex;
            Integer rt = renderType;
            Integer ec = errorCode;
            if (fallbackHandler != null) {
                fallbackHandler.setError(renderType, errorCode,
                        errorMessage);
            }
            if (groupIndex == BannerAdLoader.this.groupIndex) {
                if (!done) {
                    done = true;
                    if (!displaying) {
                        failedIndexes.add(slotIndex);
                        AdHelper.reportRequestFailure(
                                activity,
                                7000,
                                adItem, String.valueOf(errorCode),
                                errorMessage);
                        // Example: slot 0 fails while slot 1 has already loaded. advance moves the
                        // cursor to 1 and shows it. If slot 1 is still pending, the cursor waits
                        // there.
                        if (currentIndex == slotIndex) {
                            gi = groupIndex;
                            si = slotIndex;
                            advance();
                        }

                        // Every slot of this group failed: try the next group
                        if (failedIndexes.size() ==
                                BannerAdLoader.this.slotIndex && !issuing) {
                            BannerAdLoader.this.groupIndex++;
                            BannerAdLoader.this.loadNext();
                        }
                    } else {
                        gi = groupIndex;
                        si = slotIndex;
                    }
                } else {
                    gi = groupIndex;
                    si = slotIndex;
                }
            } else {
                gi = groupIndex;
                si = slotIndex;
            }
        }

        public void onRendered() {
            Integer gi = groupIndex;
            Integer si = slotIndex;
            if (groupIndex == BannerAdLoader.this.groupIndex) {
                // The render event is reported for any slot of the current group, but onAdShow
                // only for the slot at the cursor.
                AdHelper.reportEvent(activity,
                        2000, adItem);
                if (listener != null && slotIndex == currentIndex) {
                    listener.onAdShow();
                }
            }
        }

        public void reportClick(View clickedView) {
            Integer gi = groupIndex;
            Integer si = slotIndex;
            if (groupIndex == BannerAdLoader.this.groupIndex) {
                // The click event is reported for any slot of the current group; onAdClicked only
                // for the slot at the cursor.
                AdHelper.reportEvent(activity,
                        3000, adItem);
                if (listener != null && slotIndex == currentIndex) {
                    listener.onAdClicked(clickedView);
                }
            }
        }

        @Override
        public void onDownloadFinished(long totalBytes,
                                       String filename, String appName) {
            if (groupIndex == BannerAdLoader.this.groupIndex) {
                // Download-finished and installed events are reported only for the slot at the
                // cursor.
                if (slotIndex == currentIndex) {
                    AdHelper.reportEvent(activity,
                            4000,
                            adItem);
                }
            }
        }

        @Override
        public void onInstalled(String filename, String appName) {
            if (groupIndex == BannerAdLoader.this.groupIndex) {
                if (slotIndex == currentIndex) {
                    AdHelper.reportEvent(activity,
                            5000, adItem);
                }
            }
        }

        /**
         * Moves the cursor past failed slots recursively. It stops at the first slot still
         * pending, or past the last slot, where neither lookup matches.
         */
        public final void advance() {
            currentIndex++;
            Integer gi = groupIndex;
            Integer ci = currentIndex;
            if (loadedAds.get(currentIndex) != null) {
                gi = groupIndex;
                ci = currentIndex;
                displayAd();
            } else if (failedIndexes.contains(currentIndex)) {
                gi = groupIndex;
                ci = currentIndex;
                advance();
            }
        }

        public final void displayAd() {
            BannerAd adView = null;
            try {
                // displaying is set before anything else, so it stays true even if a later step
                // throws.
                displaying = true;
                if (listener != null) {
                    adView = loadedAds.get(currentIndex);
                    AdViewProvider provider =
                            (AdViewProvider) adView;
                    // The shown ad must be a BannerAdView; binding puts its view into the
                    // container before the listener receives it.
                    BannerAdView adViewC = (BannerAdView)
                            provider;
                    adViewC.ensureViewBound();
                    listener.onBannerAdLoad(adView);
                }

                // Destroy every other loaded ad of this group
                int size = loadedAds.size();
                for (int i = 0; i < size; i++) {
                    // Entries at other slots are destroyed but left in loadedAds.
                    if (loadedAds.keyAt(i) != currentIndex) {
                        Integer ii = i;
                        BannerAd other = loadedAds.valueAt(i);
                        if (other != null && other != adView) {
                            try {
                                other.destroy();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        public void release() {
        }
    }

}

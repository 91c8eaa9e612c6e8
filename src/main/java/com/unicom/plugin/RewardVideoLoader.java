/*
 * Runs a waterfall of reward video requests. onLoaded receives ordered groups of ad configs, and
 * all slots of a group are requested together, one task per known renderType, each with its own
 * TimedAdListener that carries a timeout. Loaded ads are cached by slot index, and only the ad at
 * loadIndex, the lowest slot not known to have failed, is handed to the listener, so a faster
 * later slot waits for the ones before it. Once every started slot of a group has failed, the next
 * group is tried. After the last group, the AdErrorHandler fallback may take the error; otherwise
 * the listener gets a no-match error.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.unicom.xw08.ads.rewardvideo.RewardVideoAd;
import com.unicom.xw08.ads.rewardvideo.RewardVideoAdListener;

import java.util.ArrayList;
import java.util.List;

public class RewardVideoLoader implements ConfigLoadCallback {
    public Activity activity;
    /**
     * Set once an ad has been handed to the listener; later load results and failures are dropped
     * after that, and no group reset clears it.
     */
    public boolean loaded;
    public RewardVideoAdListener listener;
    /**
     * Time in ms of the last delivery or show notification.
     */
    public long adReadyFiredTs = 0;
    public List<List<AdConfig2>> adGroups;
    /**
     * Index of the group being requested; each TimedAdListener compares its own copy against it to
     * drop callbacks from older groups.
     */
    public int groupIndex;
    /**
     * Number of slots started in the current group, and the adIndex the next TimedAdListener
     * receives.
     */
    public int slotIndex;
    /**
     * Slot whose results and events alone reach the listener; advance moves it past failed slots.
     */
    public int loadIndex;
    /** True while loadGroup is still issuing the group's requests. */
    public boolean issuing;
    /**
     * Slot indices of the current group that failed or timed out; cleared when a group starts.
     */
    public List<Integer> failedSlots = new ArrayList<>();
    public AdErrorHandler fallback = new AdErrorHandler();
    /**
     * Loaded ads keyed by slot index, held until loadIndex reaches their slot.
     */
    public SparseArray<RewardVideoAd> adCache = new SparseArray<>();

    public RewardVideoLoader(Activity activity, RewardVideoAdListener listener) {
        System.currentTimeMillis();
        this.activity = activity;
        this.listener = listener;
        loaded = false;
    }

    public final void loadGroup(List<AdConfig2> configs) {
        int size = configs.size();
        issuing = true;
        for (int i = 0; i < size; i++) {
            AdConfig2 config = configs.get(i);
            AdTask<RewardVideoListener> adTask = null;
            // Each known renderType maps to one SDK-specific task; any other value creates neither
            // a task nor a listener, so it is not counted in slotIndex.
            switch (config.renderType) {
                case 1:
                    adTask = new UnicomRewardVideoAd(activity, config, startAdRequest(config));
                    break;
                case 17:
                    adTask = new KlevinRewardVideoAd(activity, config, startAdRequest(config));
                    break;
                case 2:
                    adTask = new GdtRewardVideoAd(activity, config, startAdRequest(config));
                    break;
                case 8:
                    adTask = new BaiduRewardVideoAd(activity, config, startAdRequest(config));
                    break;
                case 10:
                    adTask = new KuaishouRewardVideoAd(activity, config, startAdRequest(config));
                    break;
                case 3:
                    // The listener is also passed as download callback when it implements
                    // AppDownloadCallback, which TimedAdListener does.
                    RewardVideoListener rewardVideoListener = startAdRequest(config);
                    adTask = rewardVideoListener instanceof AppDownloadCallback
                            ? new TtRewardAd(activity, config, rewardVideoListener, (AppDownloadCallback) rewardVideoListener)
                            : new TtRewardAd(activity, config, rewardVideoListener);
                    break;
                case 12:
                    adTask = new SigmobRewardVideoAd(activity, config, startAdRequest(config));
                    break;
                case 13:
                    adTask = new IqiyiRewardVideoAd(activity, config, startAdRequest(config));
                    break;
                case 15:
                    adTask = new HuaweiRewardVideoAd(activity, config, startAdRequest(config));
                    break;
                case 18:
                    adTask = new FusionRewardVideoAd(activity, config, startAdRequest(config));
                    break;

            }
            if (adTask != null)
                adTask.execute();
        }
        issuing = false;
        // With an empty list or only unknown renderTypes, no callback will ever come, and with
        // every slot already failed while the group was issued none is left: move on instead of
        // waiting.
        if (slotIndex <= 0 || failedSlots.size() == slotIndex) {//配置中的slot一次都没执行, 这组没配任何slot
            // For example, a group whose two configs have renderTypes that no case handles starts
            // no slot, so slotIndex stays 0 and the next group is loaded at once.
            groupIndex++;
            loadNextGroup();
        }

    }

    /**
     * Resets per-group state and issues the group at groupIndex. Past the last group, the listener
     * hears no-match only when the fallback is null or its handleError returns false.
     */
    public final void loadNextGroup() {
        try {
            if (groupIndex < adGroups.size()) {
                List<AdConfig2> nextGroup = adGroups.get(groupIndex);
                slotIndex = 0;
                loadIndex = 0;
                // Ads cached for the previous group are dropped, because slot indices restart at 0
                // for the new group.
                adCache.clear();
                failedSlots.clear();
                loadGroup(nextGroup);
            } else {
                if (listener != null && (fallback == null ||
                        !fallback.handleError(activity, listener, adGroups))) {
                    listener.onError(0,
                            -2005001, "no ad match");
                }
            }
        } catch (Throwable t) {
            // A group whose issuing broke off still lets its slots' failures move on.
            issuing = false;
        }
    }

    /**
     * Creates the listener for the next slot and starts its timeout before the task exists, then
     * advances slotIndex. For example, the third config of a group gets adIndex 2 and leaves
     * slotIndex at 3.
     */
    public final RewardVideoListener startAdRequest(AdConfig2 config) {
        TimedAdListener timedAdListener = new TimedAdListener(groupIndex, slotIndex, config);
        timedAdListener.scheduleTimeout();
        slotIndex++;
        return timedAdListener;

    }

    @Override
    public void onLoaded(List<List<AdConfig2>> adGroups) {
        // Starts the waterfall from the first group each time config loading succeeds.
        groupIndex = 0;
        this.adGroups = adGroups;
        loadNextGroup();
    }

    @Override
    public void onError2(int errorCode, String message) {
        // Config loading failed, so no group is tried and the error goes straight to the listener
        // with ad type 0.
        if (listener != null)
            listener.onError(0,
                    errorCode, message);
    }

    /**
     * Per-slot listener that is also its own timeout Runnable. It remembers the group and slot it
     * was created for, and responded keeps a second load or failure from counting again.
     */
    public class TimedAdListener implements RewardVideoListener, AppDownloadCallback, Runnable {
        public int groupIndex;
        public int adIndex;
        public AdConfig2 config;
        public Handler handler;
        public boolean responded;

        public TimedAdListener(int groupIndex, int adIndex, AdConfig2 config) {
            this.groupIndex = groupIndex;
            this.adIndex = adIndex;
            this.config = config;
            // A main-looper Handler, so the timeout runs on the main thread.
            handler = new Handler(Looper.getMainLooper());
            responded = false;
        }

        public void scheduleTimeout() {
            // When fetchTimeoutMs elapses without a result, run reports a timeout through onError
            // as if the SDK had failed.
            handler.postDelayed(this, config.fetchTimeoutMs);
        }

        @Override
        public void onRewardVideoLoad(RewardVideoAd ad) {
            // The pending timeout is cancelled first, even for a stale group, so run can't fire
            // after a result.
            handler.removeCallbacksAndMessages(null);
            if (groupIndex != RewardVideoLoader.this.groupIndex) {
                return;
            }
            if (responded) {
                return;
            }
            responded = true;

            if (loaded) {
                return;
            }
            adCache.put(adIndex, ad);//缓存起来
            AdHelper.reportEvent(RewardVideoLoader.this.activity,
                    1, config);

            // A later slot's ad waits in the cache while an earlier slot is pending. For example,
            // slot 1 loading while loadIndex is 0 is delivered only once slot 0 fails and advance
            // reaches 1.
            if (adIndex == loadIndex) {
                notifyLoaded();
            }

        }

        @Override
        public void onRewardVideoCached() {

        }

        @Override
        public void onAdShow() {
            if (groupIndex != RewardVideoLoader.this.groupIndex) {
                return;
            }
            // Events are reported for each slot of the current group, but only the slot at
            // loadIndex reaches the listener.
            AdHelper.reportEvent(activity, 2000, config);
            if (listener == null || adIndex != loadIndex) {
                return;
            }

            adReadyFiredTs = System.currentTimeMillis();
            listener.onAdShow();
        }

        @Override
        public void onAdClicked() {
            if (groupIndex != RewardVideoLoader.this.groupIndex) {
                return;
            }
            AdHelper.reportEvent(activity, 3000, config);
            if (listener == null || adIndex != loadIndex) {
                return;
            }
            listener.onAdClicked();
        }

        @Override
        public void onAdClosed() {
            if (groupIndex != RewardVideoLoader.this.groupIndex) {
                return;
            }
            AdHelper.reportEvent(activity, 11000, config);
            if (listener == null || adIndex != loadIndex) {
                return;
            }
            listener.onAdClosed();
        }


        @Override
        public void onVideoError(int adType, int errCode, String errMsg) {
            if (groupIndex != RewardVideoLoader.this.groupIndex) {
                return;
            }
            if (listener == null || adIndex != loadIndex) {
                return;
            }
            // A nonzero SDK code other than -1 with a message is passed through unchanged.
            // Otherwise the generic load-fail code is sent via buildIdentifier, and nothing is
            // reported unless that returns exactly two elements.
            if (errCode != 0 && errCode != -1
                    && !TextUtils.isEmpty(errMsg)) {
                listener.onError(adType, errCode, errMsg);
                return;
            }
            AdErrorCode adErrorCode = AdErrorCode.REWARD_VIDEO_LOAD_FAIL;
            Object[] errorInfos = AdHelper.buildIdentifier(adType,
                    adErrorCode.code, adErrorCode.message);
            if (errorInfos == null || errorInfos.length != 2) {
                return;
            }
            listener.onError(adType, (Integer) errorInfos[0], (String) errorInfos[1]);
        }

        @Override
        public void onVideoComplete() {
            if (groupIndex != RewardVideoLoader.this.groupIndex) {
                return;
            }
            AdHelper.reportEvent(activity, 9000, config);
            if (listener == null || adIndex != loadIndex) {
                return;
            }

            listener.onVideoComplete();
        }


        @Override
        public void onReward() {
            if (groupIndex != RewardVideoLoader.this.groupIndex) {
                return;
            }
            if (listener == null || adIndex != loadIndex) {
                return;
            }
            // A null config gives an empty channel code.
            String channelCode = config != null ? config.channelCode : "";
            AdHelper.reportEvent(activity, 10000, config);
            if (listener != null) {
                listener.onReward(channelCode);
            }
        }

        @Override
        public void onError(int adType, int errCode, String errMsg) {
            // The timeout is cancelled and the error handed to the fallback before the stale-group
            // check, so errors from older groups still reach the fallback.
            handler.removeCallbacksAndMessages(null);
            if (fallback != null) {
                fallback.setError(adType, errCode, errMsg);
            }
            if (groupIndex != RewardVideoLoader.this.groupIndex) {
                return;
            }

            // When AdHelper.isAdTypeMatch accepts currentAd for this config, the error goes
            // straight to the listener with a fixed message and the waterfall state is left
            // unchanged.
            if (AdHelper.isAdTypeMatch(currentAd, config)) {
                AdHelper.reportRequestFailure(activity, 7000, config,
                        String.valueOf(errCode), errMsg);
                if (listener != null) {
                    listener.onError(config != null ?
                            config.renderType : -1, errCode, "\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                }
                return;
            }

            if (responded) {
                return;
            }
            responded = true;

            if (loaded) {
                return;
            }

            failedSlots.add(adIndex);
            AdHelper.reportRequestFailure(activity, 7000, config,
                    String.valueOf(errCode), errMsg);
            // Only a failure of the slot at loadIndex moves loadIndex; failures of later slots
            // wait in failedSlots for advance to skip them.
            if (loadIndex == adIndex) {
                advance();
            }
            // Every started slot failed once the group is issued. For example, with 3 slots
            // failedSlots holds 0, 1 and 2, so the next group is tried.
            if (failedSlots.size() == slotIndex && !issuing) {
                RewardVideoLoader.this.groupIndex++;
                loadNextGroup();
            }
        }

        @Override
        public void onInstalled(String packgeName, String extraJson) {
            if (groupIndex != RewardVideoLoader.this.groupIndex) {
                return;
            }
            if (adIndex != loadIndex) {
                return;
            }

            AdHelper.reportEvent(activity, 5000, config);
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName,
                                       String appName) {
            if (groupIndex != RewardVideoLoader.this.groupIndex) {
                return;
            }
            if (adIndex != loadIndex) {
                return;
            }

            AdHelper.reportEvent(activity, 4000, config);
        }

        @Override
        public void run() {
            // Timeout path: after this runs, responded is true, so a late real result from the SDK
            // is dropped.
            onError(config.renderType, -2005002,
                    "time out");
        }

        /**
         * Moves loadIndex to the next slot. A cached ad there is delivered at once, a failed slot
         * is skipped by recursing, and a pending slot delivers itself when it loads. For example,
         * with slot 1 failed and slot 2 cached, a failure at slot 0 moves to 1, recurses to 2 and
         * delivers that ad.
         */
        public final void advance() {
            loadIndex++;

            if (adCache.get(loadIndex) != null) {// 已有缓存
                notifyLoaded();
                return;
            }
            if (failedSlots.contains(loadIndex)) {
                advance();
            }

        }

        /**
         * Marks the loader done and hands the cached ad at loadIndex to the listener. That ad's
         * config, if it has renderType 1, is also passed to AdConfigHolder.updateConfig.
         */
        public final void notifyLoaded() {
            try {
                RewardVideoAd ready = adCache.get(loadIndex);
                // The ready ad's own config is used when it is an AdTask; otherwise this
                // listener's config is used, which belongs to a different slot when advance
                // delivers a cached ad.
                AdConfig2 readyConfig = ready instanceof AdTask ? ((AdTask<?>) ready).adConfig : config;
                if (readyConfig != null && readyConfig.renderType == 1) {
                    AdConfigHolder.updateConfig(readyConfig);
                }
                loaded = true;
                if (listener != null) {
                    adReadyFiredTs = System.currentTimeMillis();
                    // currentAd is what onError later checks with isAdTypeMatch.
                    currentAd = adCache.get(loadIndex);
                    listener.onRewardVideoAdLoad(currentAd);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Ad last delivered to the listener; null until the first delivery.
     */
    public RewardVideoAd currentAd;


}

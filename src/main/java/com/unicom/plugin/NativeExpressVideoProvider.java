/*
 * Starts an SDK-specific native express video load, chosen by renderType, when adFormat is 7. Each
 * load gets a NativeExpressVideoCallback tagged with the outer groupIndex and a slot index taken
 * from pendingCount. A callback drops results from a stale group, from a second delivery or after
 * an ad was shown. Otherwise it stores the list in resultsByRequest under its slot. When that slot
 * equals requestSeq it calls the inherited startRequest, and load then hands that slot's list to
 * the listener. Playback, render and download events reach the listener only for the current
 * group's requestSeq slot.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.view.View;

import com.unicom.xw08.ads.video.NativeExpressVideoAd;
import com.unicom.xw08.ads.video.NativeExpressVideoAdListener;

import java.util.List;

/**
 * 对外信息流视频广告代理类，通过该代理对外提供信息流视频广告，从内部多个SDK广告中获取广告并返回给开发者。
 */
public class NativeExpressVideoProvider extends WaterfallAdLoader<NativeExpressVideoAd, NativeExpressVideoAdListener> {

    public NativeExpressVideoProvider(Activity activity, NativeExpressVideoAdListener listener) {
        super(activity, listener);
    }

    @Override
    public int getErrorCode() {
        return -2007001;
    }

    @Override
    public void requestAd(AdConfig2 config2) {
        // Any other format or render type starts nothing: no timeout is scheduled and pendingCount
        // is unchanged.
        if (config2.adFormat == 7) {
            if (config2.renderType == 3) {
                // The slot is pendingCount before the increment, so the first request in a group
                // gets slot 0 and the next gets slot 1. The timeout is scheduled and the count is
                // raised before execute, so even a synchronous callback sees both.
                NativeExpressVideoCallback callback = new NativeExpressVideoCallback(groupIndex, pendingCount, config2);
                CsjNativeExpressVideoAd internalVideoProvider = new CsjNativeExpressVideoAd(activity, config2, callback);
                internalVideoProvider.callback = callback;
                callback.scheduleTimeout();
                pendingCount++;
                internalVideoProvider.execute();
            } else if (config2.renderType == 10) {
                NativeExpressVideoCallback callback = new NativeExpressVideoCallback(groupIndex, pendingCount, config2);
                AdTask<VideoSlotListener> videoProvider = new KuaishouNativeExpressVideoAd(activity, config2, callback);
                callback.scheduleTimeout();
                pendingCount++;
                videoProvider.execute();
            } else if (config2.renderType == 18) {
                NativeExpressVideoCallback callback = new NativeExpressVideoCallback(groupIndex, pendingCount, config2);
                AdTask<VideoSlotListener> videoProvider = new FusionNativeExpressVideoAd(activity, config2, callback);
                callback.scheduleTimeout();
                pendingCount++;
                videoProvider.execute();
            }
        }
    }

    public class NativeExpressVideoCallback extends WaterfallAdLoader<NativeExpressVideoAd, NativeExpressVideoAdListener>.AdRequestTask implements AppDownloadCallback, VideoSlotListener {

        public NativeExpressVideoCallback(int groupIndex, int slotIndex, AdConfig2 config2) {
            super(groupIndex, slotIndex, config2);
        }

        /**
         * Null or empty input is a no-op. Otherwise every ad in the list is destroyed.
         */
        public final void destroyAds(List<NativeExpressVideoAd> nativeExpressAds) {
            if (nativeExpressAds == null || nativeExpressAds.isEmpty()) {
                return;
            }

            for (NativeExpressVideoAd ad : nativeExpressAds) {
                ad.destroy();
            }
        }

        /**
         * First clears every queued callback and message on handler. Rejected lists are destroyed
         * so their ads do not leak. For example, a result tagged group 2 that arrives after the
         * outer groupIndex moved to 3 is destroyed at once.
         */
        public void onAdsLoaded(List<NativeExpressVideoAd> nativeExpressAds) {
            handler.removeCallbacksAndMessages(null);
            if (groupIndex != NativeExpressVideoProvider.this.groupIndex) {
                destroyAds(nativeExpressAds);
                return;
            }
            // finished lets only the first delivery to this callback through; a repeat delivery is
            // destroyed.
            if (!finished) {
                finished = true;
            } else {
                destroyAds(nativeExpressAds);
                return;
            }
            if (adShown) {
                destroyAds(nativeExpressAds);
                return;
            }
            // Stored by slot so load can hand over the chosen list; event 1 is reported
            // for every kept result, selected or not.
            resultsByRequest.put(slotIndex, nativeExpressAds);
            AdHelper.reportEvent(activity, 1, config);
            // A slot other than the awaited one is only stored. For example, with requestSeq 0,
            // slot 1 arriving first waits in the map until the waterfall reaches it.
            if (slotIndex == requestSeq) {
                startRequest();
            }
        }

        @Override
        public int getTimeoutCode() {
            return -2007002;
        }

        /**
         * Hands over whatever is stored under requestSeq, then destroys every other stored list.
         * Those lists stay in the map after they are destroyed.
         */
        @Override
        public void load() {
            if (listener != null) {
                listener.onNativeExpressVideoAdLoad(resultsByRequest.get(requestSeq));
            }

            int size = resultsByRequest.size();
            for (int i = 0; i < size; i++) {
                int key = resultsByRequest.keyAt(i);
                if (key != requestSeq) {
                    destroyAds(resultsByRequest.get(key));
                }
            }
        }

        public void onVideoCached(NativeExpressVideoAd nativeExpressVideoAd) {
            //do nothing
        }

        /**
         * Like the playback, render and error callbacks below, this forwards only for the current
         * group and the selected slot, so events from discarded ads never reach the listener.
         */
        public void onVideoContinuePlay(NativeExpressVideoAd nativeExpressVideoAd) {
            if (groupIndex == NativeExpressVideoProvider.this.groupIndex
                    && listener != null && slotIndex == requestSeq) {
                listener.onVideoAdContinuePlay(nativeExpressVideoAd);
            }
        }

        public void onVideoPaused(NativeExpressVideoAd nativeExpressVideoAd) {
            if (groupIndex == NativeExpressVideoProvider.this.groupIndex
                    && listener != null && slotIndex == requestSeq) {
                listener.onVideoAdPaused(nativeExpressVideoAd);
            }
        }

        public void onVideoStartPlay(NativeExpressVideoAd nativeExpressVideoAd) {
            if (groupIndex == NativeExpressVideoProvider.this.groupIndex
                    && listener != null && slotIndex == requestSeq) {
                listener.onVideoAdStartPlay(nativeExpressVideoAd);
            }
        }

        /**
         * Any exception thrown by the listener here is swallowed.
         */
        public void onVideoReady(NativeExpressVideoAd nativeExpressVideoAd) {
            try {
                if (groupIndex == NativeExpressVideoProvider.this.groupIndex && listener != null && slotIndex == requestSeq) {
                    listener.onVideoLoad(nativeExpressVideoAd);
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onDownloadFinished(long id, String fileName, String appName) {
            // Event 4000 is only reported, for the selected slot of the current group; the
            // listener is not called.
            if (groupIndex == NativeExpressVideoProvider.this.groupIndex && slotIndex == requestSeq) {
                AdHelper.reportEvent(activity, 4000, config);
            }
        }

        /**
         * Adds nothing to the inherited error handling.
         */
        @Override
        public void onError(int sdkType, int code, String message) {
            super.onError(sdkType, code, message);
        }

        @Override
        public void onInstalled(String packageName, String appName) {
            if (groupIndex == NativeExpressVideoProvider.this.groupIndex && slotIndex == requestSeq) {
                AdHelper.reportEvent(activity, 5000, config);
            }
        }

        /**
         * Unlike the playback callbacks, the event is reported for any slot in the current group,
         * but only the selected slot notifies the listener.
         */
        public void onAdClicked3(NativeExpressVideoAd nativeExpressVideoAd, View view) {
            if (groupIndex == NativeExpressVideoProvider.this.groupIndex) {
                AdHelper.reportEvent(activity, 3000, config);
                if (listener != null && slotIndex == requestSeq) {
                    listener.onAdClicked(nativeExpressVideoAd, view);
                }
            }
        }

        /**
         * Follows the same rule as clicks: event 2000 for any slot in the current group, and the
         * listener only for requestSeq.
         */
        public void onAdShow2(NativeExpressVideoAd nativeExpressVideoAd) {
            if (groupIndex == NativeExpressVideoProvider.this.groupIndex) {
                AdHelper.reportEvent(activity, 2000, config);
                if (listener != null && slotIndex == requestSeq) {
                    listener.onAdShow(nativeExpressVideoAd);
                }
            }
        }

        public void onVideoComplete(NativeExpressVideoAd nativeExpressVideoAd) {
            if (groupIndex == NativeExpressVideoProvider.this.groupIndex
                    && listener != null && slotIndex == requestSeq) {
                listener.onVideoAdComplete(nativeExpressVideoAd);
            }
        }

        public void onVideoError2(NativeExpressVideoAd nativeExpressVideoAd, int errorCode, String errorMsg) {
            if (groupIndex == NativeExpressVideoProvider.this.groupIndex
                    && listener != null && slotIndex == requestSeq) {
                listener.onVideoError(nativeExpressVideoAd, errorCode, errorMsg);
            }
        }

        public void onVideoProgressUpdate2(NativeExpressVideoAd nativeExpressVideoAd, long currentTime, long duration) {
            if (groupIndex == NativeExpressVideoProvider.this.groupIndex
                    && listener != null && slotIndex == requestSeq) {
                listener.onVideoProgressUpdate(nativeExpressVideoAd, currentTime, duration);
            }
        }

        public void onRenderSuccess2(NativeExpressVideoAd nativeExpressVideoAd) {
            if (groupIndex == NativeExpressVideoProvider.this.groupIndex
                    && listener != null && slotIndex == requestSeq) {
                listener.onRenderSuccess(nativeExpressVideoAd);
            }
        }

        /**
         * A render failure in the current group is recorded as a request failure with code
         * -2007003 and message "render fail" before the selected slot's listener is told.
         */
        public void onRenderFail2(NativeExpressVideoAd nativeExpressVideoAd) {
            if (groupIndex == NativeExpressVideoProvider.this.groupIndex) {
                AdHelper.reportRequestFailure(activity, 7000, config,
                        String.valueOf(-2007003),
                        "render fail");
                if (listener != null && slotIndex == requestSeq) {
                    listener.onRenderFail(nativeExpressVideoAd);
                }
            }
        }

    }
}

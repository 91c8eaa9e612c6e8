/*
 * Loads one notice ad by trying groups of configs in order. loadGroup issues a request with its
 * own LoadTask for each config of format 12 and render type 1 or 18, numbering them by issue
 * order. Results are kept by that position, and only the ad at currentPosition is delivered, so an
 * earlier position must load or fail before a later one is used. When every request of a group
 * fails, the next group is tried; after the last, fallbackMatcher or a no-match error ends the
 * load.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.unicom.xw08.ads.notice.NoticeAd;
import com.unicom.xw08.ads.notice.NoticeAdListener;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdLoader implements ConfigLoadCallback {
    public Activity activity;
    public NoticeAdListener adListener;
    /**
     * Requests issued for the current group; each new request takes the current value as its
     * position before it is incremented.
     */
    public int pendingCount;
    /** True while loadGroup is still issuing the group's requests. */
    public boolean issuing;
    /**
     * Set on the first delivery; afterwards late loads are destroyed and failures change nothing.
     */
    public boolean loaded;
    public SparseArray<NoticeAd> noticeAds = new SparseArray<>();
    public List<Integer> failedPositions = new ArrayList<>();
    /**
     * Position whose ad is delivered next; it moves forward only past positions that failed.
     */
    public int currentPosition;
    public int groupIndex;
    public List<List<AdConfig2>> adGroups;
    public AdErrorHandler fallbackMatcher = new AdErrorHandler();

    public NoticeAdLoader(Activity activity, NoticeAdListener adListener) {
        this.activity = activity;
        this.adListener = adListener;
        loaded = false;
    }

    @Override
    public void onLoaded(List<List<AdConfig2>> adGroups) {
        groupIndex = 0;
        this.adGroups = adGroups;
        loadNext();
    }


    public final void loadGroup(List<AdConfig2> group) {
        int size = group.size();
        // While issuing is true, failures cannot switch groups; the check after the loop decides
        // once every request is counted. Example: two requests that both fail inside execute leave
        // failedPositions at 2 and pendingCount at 2, so the next group is loaded.
        issuing = true;
        for (int i = 0; i < size; i++) {
            AdConfig2 config = group.get(i);
            if (config.adFormat == 12) {
                switch (config.renderType) {
                    case 1: {
                        // Example: configs [A format 12 type 1, B another format, C format 12 type
                        // 18] give A position 0 and C position 1, leaving pendingCount at 2.
                        LoadTask task = new LoadTask(groupIndex, pendingCount, config);
                        AdTask<CommonAdListener> nativeNoticeAdLoader = new NativeNoticeAdLoader(activity, config, task);
                        // The timeout is posted before execute, so a request that never answers
                        // still ends as a failure after fetchTimeoutMs.
                        task.scheduleTimeout();
                        pendingCount++;
                        nativeNoticeAdLoader.execute();
                        break;
                    }
                    case 18: {
                        LoadTask task = new LoadTask(groupIndex, pendingCount, config);
                        AdTask<CommonAdListener> task2 = new PelvavikNoticeAd(activity, config, task);
                        task.scheduleTimeout();
                        pendingCount++;
                        task2.execute();
                    }
                    default:
                }
            }
        }
        issuing = false;
        // No config in this group had format 12 with render type 1 or 18, or every request
        // already failed while the group was being issued, so the group is skipped.
        if (pendingCount <= 0 || failedPositions.size() == pendingCount) {
            //如果没有去预加载，尝试下一个广告组
            groupIndex++;
            loadNext();
        }
    }

    public final void loadNext() {
        try {
            if (groupIndex < adGroups.size()) {
                List<AdConfig2> group = adGroups.get(this.groupIndex);
                //初始化状态
                pendingCount = 0;
                currentPosition = 0;
                noticeAds.clear();
                failedPositions.clear();

                loadGroup(group);
            } else {
                if (adListener != null) {
                    // After the last group the fallback handler gets the first chance; the
                    // no-match error is reported only when it is absent or does not handle the
                    // case.
                    if (fallbackMatcher != null && fallbackMatcher.handleError(activity, adListener, adGroups)) {

                    } else {
                        adListener.onError(0, -2013001, "no ad match");
                    }
                }
            }
        } catch (Throwable throwable) {
            // A group whose issuing broke off still lets its requests' failures move on.
            issuing = false;
        }
    }

    @Override
    public void onError2(int errorCode, String errorMsg) {
        if (adListener != null) {
            adListener.onError(0, errorCode, errorMsg);
        }
    }

    /**
     * Tracks one request by group, position and main-thread timeout; the first of load, error or
     * timeout sets finished, after which a load is destroyed and an error ignored.
     */
    public class LoadTask implements CommonAdListener, Runnable {
        public int groupIndex;
        public int position;
        public AdConfig2 config;
        public Handler handler;
        public boolean finished;

        public LoadTask(int groupIndex, int position, AdConfig2 config) {
            super();
            this.groupIndex = groupIndex;
            this.position = position;
            this.config = config;
            this.handler = new Handler(Looper.getMainLooper());
            finished = false;
        }

        public void onAdLoaded(NoticeAdSource ad) {
            // Cancels this request's timeout; each LoadTask has its own Handler, so other
            // requests' timeouts stay posted.
            handler.removeCallbacksAndMessages(null);
            if (groupIndex == NoticeAdLoader.this.groupIndex) {
                if (!finished) {
                    finished = true;
                    if (!loaded) {
                        noticeAds.put(position, ad);
                        AdHelper.reportEvent(activity, 1, config);
                        // When an earlier position is still pending, the ad waits in noticeAds
                        // until advancePosition reaches it.
                        if (position == currentPosition) {
                            deliverAd();
                        }
                    } else {
                        ad.destroy();
                        //延迟回调的广告，destroy
                    }
                } else {
                    ad.destroy();
                    //因为超时提前中断了的广告
                }
            } else {
                ad.destroy();
            }
        }

        @Override
        public void onError(int type, int errorCode, String errorMsg) {
            handler.removeCallbacksAndMessages(null);
            if (fallbackMatcher != null) {
                fallbackMatcher.setError(type, errorCode, errorMsg);
            }
            if (groupIndex == NoticeAdLoader.this.groupIndex) {
                if (!finished) {
                    finished = true;
                    if (!loaded) {
                        failedPositions.add(position);
                        AdHelper.reportRequestFailure(activity, 7000, config, String.valueOf(errorCode), errorMsg);
                        if (currentPosition == position) {
                            advancePosition();
                        }
                        int s = failedPositions.size();
                        // The group is abandoned only when every issued request has failed and
                        // loadGroup has finished issuing.
                        if (s == pendingCount && !issuing) {
                            ++NoticeAdLoader.this.groupIndex;
                            loadNext();
                        }
                    }
                }
            }
        }


        /**
         * Example: position 0 fails while 1 is loaded and 2 pending, so currentPosition becomes 1
         * and that ad is delivered; had 1 failed too, it would recurse to 2 and wait.
         */
        public final void advancePosition() {
            currentPosition++;
            //到下一个已经加载好的广告位
            if (noticeAds.get(currentPosition) != null) {
                deliverAd();
            } else if (failedPositions.contains(currentPosition)) {
                advancePosition();
            } else {
                //下一个广告位还没加载好，等待
            }
        }

        @Override
        public void run() {
            // A timeout takes the same failure path as any error, only with its own code.
            this.onError(config.renderType, -2013002, "time out");
        }

        public void scheduleTimeout() {
            handler.postDelayed(this, config.fetchTimeoutMs);
        }

        /**
         * Show and click events are reported for any task of the current group, but the listener
         * hears only about the delivered position.
         */
        public void reportShow() {
            if (groupIndex == NoticeAdLoader.this.groupIndex) {
                //上报上屏事件
                AdHelper.reportEvent(activity, 2000, config);
                if (adListener != null && position == currentPosition) {
                    adListener.onAdShow();
                }
            }
        }

        public void reportClick() {
            if (groupIndex == NoticeAdLoader.this.groupIndex) {
                //上报点击事件
                AdHelper.reportEvent(activity, 3000, config);
                if (adListener != null && position == currentPosition) {
                    adListener.onAdClicked();
                }
            }
        }

        public final void deliverAd() {
            try {
                loaded = true;
                NoticeAd ad = null;
                if (adListener != null) {
                    ad = noticeAds.get(currentPosition);
                    adListener.onNoticeAdLoad(ad);
                    // Stored ads come from onAdLoaded as NoticeAdSource, so the cast holds; notice
                    // data, when present, is attached to the activity through ActivityTracker.
                    NoticeData noticeData = ((NoticeAdSource) ad).getNoticeData();
                    if (noticeData != null) {
                        ActivityTracker tracker = ActivityTracker.getInstance();
                        tracker.attachView(activity, noticeData);
                    }
                }
                // Every other stored ad of the group is destroyed, leaving only the delivered one
                // alive.
                int s = noticeAds.size();
                for (int i = 0; i < s; i++) {
                    int key = noticeAds.keyAt(i);
                    if (key != currentPosition) {
                        NoticeAd ad2 = noticeAds.get(key);
                        if (ad2 != null && ad2 != ad) {
                            ad2.destroy();
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }
}

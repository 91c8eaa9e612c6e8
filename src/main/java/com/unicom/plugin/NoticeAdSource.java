package com.unicom.plugin;

import com.unicom.xw08.ads.notice.NoticeAd;

/**
 * A notice ad that can hand over the card it shows; NoticeAdLoader passes that card to
 * ActivityTracker.attachView when the ad is delivered.
 */
public interface NoticeAdSource extends NoticeAd {
    /**
     * Null when the ad shows itself.
     */
    NoticeData getNoticeData();
}

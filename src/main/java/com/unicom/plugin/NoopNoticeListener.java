/*
 * Implements NoticeAdListener with empty methods, for callers that need a listener but ignore
 * every notice ad event.
 */
package com.unicom.plugin;

import com.unicom.xw08.ads.notice.NoticeAd;
import com.unicom.xw08.ads.notice.NoticeAdListener;

public class NoopNoticeListener implements NoticeAdListener {

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onError(int channel, int code, String message) {

    }

    @Override
    public void onNoticeAdLoad(NoticeAd noticeAd) {

    }
}

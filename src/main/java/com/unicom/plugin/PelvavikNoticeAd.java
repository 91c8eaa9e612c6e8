/*
 * Loads a notice ad through FusionAdSDK with an ad code built by AdHelper and relays the SDK's
 * callbacks to the listener. Errors carry type 18, matching getErrorCode; destroy releases the
 * loaded ad, and getNoticeData returns null.
 */
package com.unicom.plugin;

import android.app.Activity;

import com.pelvavik.fusionsdk.FusionAdSDK;
import com.pelvavik.fusionsdk.ads.notice.NoticeAd;
import com.pelvavik.fusionsdk.ads.notice.NoticeAdListener;
import com.unicom.xw08.ads.CommonListener;

public class PelvavikNoticeAd extends NoticeAdapterBase implements NoticeAdSource {
    /**
     * Set by onNoticeAdLoad; until then destroy does nothing.
     */
    public NoticeAd noticeAd;

    /**
     * Click, show and load callbacks cast the listener to NoticeAdLoader.LoadTask, while errors
     * go through CommonAdListener.
     */
    public class PelvavikNoticeListener implements NoticeAdListener {
        public PelvavikNoticeListener() {
        }

        public void onAdClicked() {
            if (PelvavikNoticeAd.getClickListener(PelvavikNoticeAd.this) != null) {
                ((NoticeAdLoader.LoadTask) PelvavikNoticeAd.this.listener).reportClick();
            }
        }

        public void onAdShow() {
            if (PelvavikNoticeAd.getShowListener(PelvavikNoticeAd.this) != null) {
                ((NoticeAdLoader.LoadTask) PelvavikNoticeAd.this.listener).reportShow();
            }
        }

        public void onError(int type, int code, String message) {
            if (PelvavikNoticeAd.getErrorListener(PelvavikNoticeAd.this) != null) {
                // The SDK's own type argument is dropped and replaced by 18.
                PelvavikNoticeAd.this.listener.onError(18, code, message);
            }
        }

        public void onNoticeAdLoad(NoticeAd noticeAd2) {
            // The ad is stored even when no listener is set, so destroy can still release it.
            PelvavikNoticeAd.this.noticeAd = noticeAd2;
            CommonListener commonListener = PelvavikNoticeAd.this.listener;
            if (commonListener != null) {
                ((NoticeAdLoader.LoadTask) commonListener).onAdLoaded(PelvavikNoticeAd.this);
            }
        }
    }

    public PelvavikNoticeAd(Activity activity, AdConfig2 adConfig2, CommonAdListener commonAdListener) {
        super(activity, adConfig2, commonAdListener);
    }

    /**
     * The three static getters return listener and serve only as null checks in the callbacks.
     */
    public static CommonListener getClickListener(PelvavikNoticeAd pelvavikNoticeAd) {
        return pelvavikNoticeAd.listener;
    }

    public static CommonListener getShowListener(PelvavikNoticeAd pelvavikNoticeAd) {
        return pelvavikNoticeAd.listener;
    }

    public static CommonListener getErrorListener(PelvavikNoticeAd pelvavikNoticeAd) {
        return pelvavikNoticeAd.listener;
    }

    @Override
    public int getErrorCode() {
        return 18;
    }

    @Override
    public void destroy() {
        NoticeAd noticeAd2 = this.noticeAd;
        if (noticeAd2 != null) {
            noticeAd2.destroy();
        }
    }

    @Override
    public NoticeData getNoticeData() {
        return null;
    }

    @Override
    public void load() {
        Activity activity = this.activity;
        FusionAdSDK.loadNoticeAd(activity, AdHelper.buildAdCode(activity, this.adConfig), new PelvavikNoticeListener());
    }
}

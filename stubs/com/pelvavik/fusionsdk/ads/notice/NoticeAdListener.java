/* Stand-in for the Fusion ad SDK (com.pelvavik.fusionsdk): only the members the plug-in calls. */
package com.pelvavik.fusionsdk.ads.notice;

public interface NoticeAdListener {
    void onNoticeAdLoad(NoticeAd ad);

    void onAdShow();

    void onAdClicked();

    void onError(int type, int code, String message);
}

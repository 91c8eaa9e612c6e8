/* Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): only the members the plug-in calls. */
package com.baidu.mobads.sdk.api;

import android.app.Activity;

/**
 * A full-screen video for one code id. load() answers on the main looper: loaded and video downloaded, or
 * onAdFailed for an empty code id. show() adds a page over the activity's content and is shown at
 * once; after BaiduStandIn.PLAY_MS the video completes. A click on the page is a
 * click; its close control skips the video if it has not completed, then closes, with the share of
 * the video played. The page's logic is VideoPage's.
 */
public class FullScreenVideoAd extends VideoPage<FullScreenVideoAd.FullScreenVideoAdListener> {
    public FullScreenVideoAd(Activity activity, String codeId, FullScreenVideoAdListener listener, boolean flag) {
        super("Baidu full-screen video", activity, codeId, listener, flag);
    }

    public interface FullScreenVideoAdListener extends VideoPage.Listener {
        void onAdLoaded();

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdShow();

        void onAdClick();

        void playCompletion();

        void onAdSkip(float played);

        void onAdClose(float played);
    }
}

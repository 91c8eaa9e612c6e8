/* Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): only the members the plug-in calls. */
package com.baidu.mobads.sdk.api;

import android.app.Activity;

/**
 * A reward video for one code id. load() answers on the main looper: loaded and video downloaded, or
 * onAdFailed for an empty code id. show() adds a page over the activity's content and is shown at
 * once; after BaiduStandIn.PLAY_MS the video completes (which is the reward). A click on the page is a
 * click; its close control skips the video if it has not completed, then closes, with the share of
 * the video played. The page's logic is VideoPage's.
 */
public class RewardVideoAd extends VideoPage<RewardVideoAd.RewardVideoAdListener> {
    public RewardVideoAd(Activity activity, String codeId, RewardVideoAdListener listener, boolean flag) {
        super("Baidu reward video", activity, codeId, listener, flag);
    }

    public interface RewardVideoAdListener extends VideoPage.Listener {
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

/* Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): only the members the plug-in calls. */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

/**
 * The page a full-screen or reward video shows, for one code id. load() answers on the main looper:
 * loaded and video downloaded, or onAdFailed for an empty code id. show() adds a page (its title
 * followed by the code id) over the activity's content and is shown at once; after
 * BaiduStandIn.PLAY_MS the video completes. A click on the page is a click; its close control skips
 * the video if it has not completed, then closes, with the share of the video played.
 */
abstract class VideoPage<L extends VideoPage.Listener> {
    public final Activity activity;
    public final String codeId;
    public final L listener;
    /** As the callers pass it; the stand-in does not use it. */
    public final boolean flag;
    public long startedAt;
    public boolean completed;
    public boolean closed;
    private final String title;

    VideoPage(String title, Activity activity, String codeId, L listener, boolean flag) {
        this.title = title;
        this.activity = activity;
        this.codeId = codeId;
        this.listener = listener;
        this.flag = flag;
    }

    public void load() {
        BaiduStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (BaiduStandIn.isUnknown(codeId)) {
                    listener.onAdFailed(BaiduStandIn.ERROR_MESSAGE);
                } else {
                    listener.onAdLoaded();
                    listener.onVideoDownloadSuccess();
                }
            }
        });
    }

    public void show() {
        completed = false;
        closed = false;
        View page = BaiduStandIn.page(activity, title + " " + codeId, "close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close((View) v.getParent());
            }
        });
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        BaiduStandIn.showOver(activity, page);
        startedAt = SystemClock.uptimeMillis();
        listener.onAdShow();
        BaiduStandIn.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!closed) {
                    completed = true;
                    listener.playCompletion();
                }
            }
        }, BaiduStandIn.PLAY_MS);
    }

    private void close(View page) {
        if (closed) {
            return;
        }
        closed = true;
        float played = completed ? 1f
                : Math.min(1f, (SystemClock.uptimeMillis() - startedAt) / (float) BaiduStandIn.PLAY_MS);
        if (!completed) {
            listener.onAdSkip(played);
        }
        BaiduStandIn.remove(page);
        listener.onAdClose(played);
    }

    /** The callbacks both videos' listeners declare. */
    interface Listener {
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

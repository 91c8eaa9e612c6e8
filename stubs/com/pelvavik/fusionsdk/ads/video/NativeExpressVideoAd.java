/* Stand-in for the Fusion ad SDK (com.pelvavik.fusionsdk): only the members the plug-in calls. */
package com.pelvavik.fusionsdk.ads.video;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import com.pelvavik.fusionsdk.AdViews;
import com.pelvavik.fusionsdk.model.AdCode;

/**
 * A native express video ad: render() reports it rendered and its video loaded; once its view is
 * shown the video starts and completes after AdViews.PLAY_MILLIS.
 */
public class NativeExpressVideoAd {
    private final NativeExpressVideoAdListener listener;
    private final TextView view;
    private final Runnable complete = this::complete;
    private String videoTag;

    public NativeExpressVideoAd(Activity activity, AdCode code, int index, final NativeExpressVideoAdListener listener) {
        this.listener = listener;
        view = AdViews.label(activity, "express video #" + (index + 1), code);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                AdViews.pixels(activity, code.expressWidth, ViewGroup.LayoutParams.MATCH_PARENT),
                AdViews.pixels(activity, code.expressHeight, ViewGroup.LayoutParams.WRAP_CONTENT)));
        view.setOnClickListener(v -> listener.onAdClicked(this, v));
        AdViews.whenShown(view, () -> {
            listener.onAdShow(this);
            listener.onVideoAdStartPlay(this);
            AdViews.MAIN.postDelayed(complete, AdViews.PLAY_MILLIS);
        });
    }

    public void render() {
        AdViews.post(() -> {
            listener.onRenderSuccess(this);
            listener.onVideoLoad(this);
        });
    }

    public View getNativeExpressView() {
        return view;
    }

    public String getVideoTag() {
        return videoTag;
    }

    public void setVideoTag(String videoTag) {
        this.videoTag = videoTag;
    }

    public void destroy() {
        AdViews.MAIN.removeCallbacks(complete);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    private void complete() {
        listener.onVideoProgressUpdate(this, AdViews.PLAY_MILLIS, AdViews.PLAY_MILLIS);
        listener.onVideoAdComplete(this);
    }
}

/* Stand-in for the Fusion ad SDK (com.pelvavik.fusionsdk): only the members the plug-in calls. */
package com.pelvavik.fusionsdk.ads.notice;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvavik.fusionsdk.AdViews;
import com.pelvavik.fusionsdk.model.AdCode;

/** A notice bar the SDK shows itself at the top of the activity's content. */
public class NoticeAd {
    private final Activity activity;
    private final TextView bar;

    public NoticeAd(Activity activity, AdCode code, final NoticeAdListener listener) {
        this.activity = activity;
        bar = AdViews.label(activity, "notice", code);
        bar.setOnClickListener(v -> listener.onAdClicked());
        AdViews.whenShown(bar, listener::onAdShow);
    }

    /** Called by FusionAdSDK once the load has been answered. */
    public void show() {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(bar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void destroy() {
        ViewGroup parent = (ViewGroup) bar.getParent();
        if (parent != null) {
            parent.removeView(bar);
        }
    }
}

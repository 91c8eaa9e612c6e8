/* Stand-in for the Fusion ad SDK (com.pelvavik.fusionsdk): only the members the plug-in calls. */
package com.pelvavik.fusionsdk.ads.nativ;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvavik.fusionsdk.AdViews;
import com.pelvavik.fusionsdk.model.AdCode;

/** A native express ad: a view of the requested size with a close control. */
public class NativeExpressAd {
    private final NativeExpressAdListener listener;
    private final FrameLayout view;

    public NativeExpressAd(Activity activity, AdCode code, int index, final NativeExpressAdListener listener) {
        this.listener = listener;
        view = new FrameLayout(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                AdViews.pixels(activity, code.expressWidth, ViewGroup.LayoutParams.MATCH_PARENT),
                AdViews.pixels(activity, code.expressHeight, ViewGroup.LayoutParams.WRAP_CONTENT)));
        view.addView(AdViews.label(activity, "express #" + (index + 1), code), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = AdViews.control(activity, "\u00d7");
        close.setOnClickListener(v -> {
            destroy();
            listener.onAdClosed(this);
        });
        view.addView(close, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        view.setOnClickListener(v -> listener.onAdClicked(this, v));
        AdViews.whenShown(view, () -> listener.onAdShow(this));
    }

    public void render() {
        AdViews.post(() -> listener.onRenderSuccess(this));
    }

    public View getNativeExpressView() {
        return view;
    }

    public void destroy() {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }
}

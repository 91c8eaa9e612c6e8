/* Stand-in for the Fusion ad SDK (com.pelvavik.fusionsdk): only the members the plug-in calls. */
package com.pelvavik.fusionsdk.ads.splash;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvavik.fusionsdk.AdViews;
import com.pelvavik.fusionsdk.model.AdCode;

/**
 * A splash the SDK shows itself in the container given to the load; it closes on its skip
 * control or after AdViews.PLAY_MILLIS.
 */
public class SplashAd {
    private final SplashAdListener listener;
    private final FrameLayout root;
    private final Runnable close = this::close;
    private boolean closed;

    public SplashAd(Activity activity, AdCode code, final SplashAdListener listener) {
        this.listener = listener;
        root = new FrameLayout(activity);
        root.addView(AdViews.label(activity, "splash", code), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView skip = AdViews.control(activity, "Skip");
        skip.setOnClickListener(v -> close());
        root.addView(skip, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        root.setOnClickListener(v -> listener.onAdClicked());
        AdViews.whenShown(root, listener::onAdShow);
    }

    /** Called by FusionAdSDK once the load has been answered. */
    public void showIn(ViewGroup container) {
        container.addView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdViews.MAIN.postDelayed(close, AdViews.PLAY_MILLIS);
    }

    private void close() {
        if (closed) {
            return;
        }
        closed = true;
        AdViews.MAIN.removeCallbacks(close);
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeView(root);
        }
        listener.onAdClosed();
    }
}

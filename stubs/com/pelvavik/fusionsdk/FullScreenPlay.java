/* Stand-in for the Fusion ad SDK (com.pelvavik.fusionsdk): only the members the plug-in calls. */
package com.pelvavik.fusionsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvavik.fusionsdk.model.AdCode;

/**
 * Plays a full-screen video ad over an activity's content: shown at once, completed after
 * AdViews.PLAY_MILLIS; the corner control skips before completion and closes after it.
 */
public final class FullScreenPlay {
    public interface Events {
        void shown();

        void clicked();

        void completed();

        void skipped();

        void closed();
    }

    private FullScreenPlay() {
    }

    public static void play(Activity activity, String kind, AdCode code, final Events events) {
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        final FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        TextView label = AdViews.label(activity, kind, code);
        label.setTextColor(Color.WHITE);
        label.setOnClickListener(v -> events.clicked());
        root.addView(label, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final TextView control = AdViews.control(activity, "Skip");
        control.setTextColor(Color.WHITE);
        root.addView(control, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        final boolean[] completed = {false};
        final Runnable complete = () -> {
            completed[0] = true;
            control.setText("Close");
            events.completed();
        };
        control.setOnClickListener(v -> {
            AdViews.MAIN.removeCallbacks(complete);
            content.removeView(root);
            if (!completed[0]) {
                events.skipped();
            }
            events.closed();
        });

        content.addView(root, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        events.shown();
        AdViews.MAIN.postDelayed(complete, AdViews.PLAY_MILLIS);
    }
}

/* Stand-in for the Fusion ad SDK (com.pelvavik.fusionsdk): only the members the plug-in calls. */
package com.pelvavik.fusionsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pelvavik.fusionsdk.model.AdCode;

/** What the stand-in's ads share: the main looper, a label naming the ad, and a shown hook. */
public final class AdViews {
    /** How long a video ad plays before it completes. */
    public static final long PLAY_MILLIS = 3000;

    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdViews() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    /** A text view naming the network, the kind of ad and its code id. */
    public static TextView label(Context context, String kind, AdCode code) {
        TextView view = new TextView(context);
        view.setText("pelvavik Fusion " + kind + " ad " + code.codeId);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** A small clickable text, e.g. a close or skip control. */
    public static TextView control(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setPadding(16, 8, 16, 8);
        return view;
    }

    /** Runs shown once, when the view is (or already was) attached to a window. */
    public static void whenShown(View view, final Runnable shown) {
        if (view.isAttachedToWindow()) {
            shown.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Width or height in dp as pixels; 0 or less gives the fallback (MATCH_PARENT/WRAP_CONTENT). */
    public static int pixels(Context context, float dp, int fallback) {
        return dp > 0 ? Math.round(dp * context.getResources().getDisplayMetrics().density) : fallback;
    }
}

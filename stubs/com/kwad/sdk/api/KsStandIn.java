/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members the plug-in calls. */
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The stand-in's own helpers: main-looper posts and the plain views its ads show. */
final class KsStandIn {
    /** How long a video plays before it completes. */
    static final long PLAY_MS = 1000;
    /** How long a splash stays before it ends by itself. */
    static final long SPLASH_MS = 3000;
    static final int ERROR_POS_ID = 40003;

    private KsStandIn() {
    }

    static String errorMessage(KsScene scene) {
        return "no ad for position id " + scene.posId;
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    static void postDelayed(Runnable task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }

    static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        return view;
    }

    /** Runs the task each time the view is attached to a window. */
    static void onAttach(View view, final Runnable task) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                task.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** A page holding a label that fills it and a close control in its corner. */
    static FrameLayout page(Context context, String text, String closeText, View.OnClickListener onClose) {
        FrameLayout page = new FrameLayout(context);
        page.addView(label(context, text), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = label(context, closeText);
        close.setOnClickListener(onClose);
        page.addView(close, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.TOP | android.view.Gravity.END));
        return page;
    }

    /** Adds the page over the activity's content. */
    static void showOver(Activity activity, View page) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(page, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    static void remove(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}

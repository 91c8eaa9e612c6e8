/* Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): only the members the plug-in calls. */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.Collections;

/** The stand-in's own helpers: main-looper posts and the plain views its ads show. */
final class BaiduStandIn {
    /** How long a video plays before it completes. */
    static final long PLAY_MS = 1000;
    /** How long a splash stays before it is dismissed by itself. */
    static final long SPLASH_MS = 3000;
    static final int ERROR_CODE_ID = 1040001;
    static final String ERROR_MESSAGE = "no ad for an empty code id";

    private BaiduStandIn() {
    }

    /** An empty (or null) code id has no ads. */
    static boolean isUnknown(String codeId) {
        return codeId == null || codeId.isEmpty();
    }

    static JSONObject info(String codeId) {
        return new JSONObject(Collections.singletonMap("codeId", codeId));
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

    /** Adds a label that fills the layout and a close control in its corner. */
    static void fill(FrameLayout layout, String text, String closeText, View.OnClickListener onClose) {
        Context context = layout.getContext();
        layout.addView(label(context, text), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = label(context, closeText);
        close.setOnClickListener(onClose);
        layout.addView(close, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    static FrameLayout page(Context context, String text, String closeText, View.OnClickListener onClose) {
        FrameLayout page = new FrameLayout(context);
        fill(page, text, closeText, onClose);
        return page;
    }

    /** Adds the view over the activity's content. */
    static void showOver(Activity activity, View view) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    static void remove(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}

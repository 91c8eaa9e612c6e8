/* Stand-in for the Huawei PPS ad SDK (com.huawei.openalliance.ad): only the members the plug-in calls. */
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A view that is its own ad. Once it is loaded, its first attachment to a window is its showing and
 * a click on it is a click; fill puts a label for the ad in it with a control in its corner.
 */
abstract class AdFrame extends FrameLayout {
    boolean loaded;
    boolean shown;

    AdFrame(Context context) {
        super(context);
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (loaded && !shown) {
                    shown = true;
                    showed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                detached();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded) {
                    clicked();
                }
            }
        });
    }

    /** The first attachment to a window since it was loaded. */
    abstract void showed();

    /** Each detachment from a window; nothing here. */
    void detached() {
    }

    /** A click on it while it is loaded. */
    abstract void clicked();

    /** Replaces its content with a centred label of the given size and a control in the top end corner. */
    void fill(String text, LayoutParams bodyParams, String controlText, OnClickListener onControl) {
        removeAllViews();
        TextView body = new TextView(getContext());
        body.setText(text);
        body.setGravity(Gravity.CENTER);
        addView(body, bodyParams);
        TextView control = new TextView(getContext());
        control.setText(controlText);
        control.setOnClickListener(onControl);
        addView(control, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}

/* Stand-in for the Klevin ad SDK (com.tencent.klevin): only the members the plug-in calls. */
package com.tencent.klevin.ads.ad;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.klevin.KlevinManager;

/** The full-screen view the ads show in, over the content of the activity given to init. */
final class AdScreen {
    static final int ERROR_INVALID_POS_ID = 2001;
    static final int ERROR_NO_ACTIVITY = 2002;

    private AdScreen() {
    }

    /** The activity given to KlevinManager.init, or null when there is none to show in. */
    static Activity activity() {
        Context context = KlevinManager.getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            return (Activity) context;
        }
        return null;
    }

    /**
     * Adds a view naming the ad to the activity's content. A click on it runs onClick; its close
     * control removes it and runs onClose. Answers the view.
     */
    static View show(Activity activity, String text, String closeLabel, final Runnable onClick,
                     final Runnable onClose) {
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        final FrameLayout frame = new FrameLayout(activity);
        TextView body = new TextView(activity);
        body.setText(text);
        body.setGravity(Gravity.CENTER);
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        frame.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(activity);
        close.setText(closeLabel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.removeView(frame);
                onClose.run();
            }
        });
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        content.addView(frame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }
}

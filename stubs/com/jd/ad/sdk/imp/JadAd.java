/* Stand-in for the JD ad SDK (com.jd.ad.sdk): only the members the plug-in calls. */
package com.jd.ad.sdk.imp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * What the banner, feed and interstitial share: loadAd answers on the main looper with load and
 * render success and the rendered view (sized from the params), or with onAdLoadFailed for an
 * empty placement id. A click on the view reports onAdClicked; its close control reports
 * onAdDismissed and, unless closeHide is set, removes the view.
 */
public abstract class JadAd {
    public static final int ERROR_PLACEMENT_EMPTY = 40001;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Activity activity;
    public final JadPlacementParams params;
    public final JadListener listener;
    public View view;

    protected JadAd(Activity activity, JadPlacementParams params, JadListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    /** The name the view shows before the placement id. */
    protected abstract String kind();

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(params.placementId)) {
                    listener.onAdLoadFailed(ERROR_PLACEMENT_EMPTY, "placement id is empty");
                    return;
                }
                listener.onAdLoadSuccess();
                view = createView();
                listener.onAdRenderSuccess(view);
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removeView();
    }

    protected View createView() {
        final FrameLayout frame = new FrameLayout(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        frame.setLayoutParams(new ViewGroup.LayoutParams((int) (params.width * density),
                (int) (params.height * density)));
        TextView text = new TextView(activity);
        text.setText("JD " + kind() + " " + params.placementId);
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        frame.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!params.closeHide) {
                    removeView();
                }
                listener.onAdDismissed();
            }
        });
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return frame;
    }

    /** Makes the view report onAdExposure when it is first attached to a window. */
    protected View exposeOnAttach(View view) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdExposure();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    protected void removeView() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}

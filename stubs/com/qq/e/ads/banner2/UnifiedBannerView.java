/* Stand-in for the GDT ad SDK (com.qq.e): only the members the plug-in calls. */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GdtSdk;

/**
 * A banner: loadAD fills it with a text naming the placement and a close control. Exposure fires
 * once the loaded banner is attached to a window, a click on it fires onADClicked, and the close
 * control removes it from its parent and fires onADClosed.
 */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private UnifiedBannerADListener listener;
    private boolean loaded;
    private boolean exposed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded && UnifiedBannerView.this.listener != null) {
                    UnifiedBannerView.this.listener.onADClicked();
                }
            }
        });
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                exposeIfShown();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Unlike the real SDK, which requests a banner over the network, this stub contacts no server.
     * After a post, the load fails only when GdtSdk.checkPosId reports an error, and otherwise it
     * always succeeds with a text naming the placement in place of a creative.
     */
    public void loadAD() {
        final AdError error = GdtSdk.checkPosId(posId);
        GdtSdk.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onNoAD(error);
                    return;
                }
                fill();
                loaded = true;
                listener.onADReceive();
                exposeIfShown();
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }

    private void fill() {
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setText("GDT banner " + posId);
        text.setGravity(Gravity.CENTER);
        text.setPadding(16, 16, 16, 16);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(getContext());
        close.setText("\u00d7");
        close.setPadding(16, 0, 16, 0);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    private void close() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (listener != null) {
            listener.onADClosed();
        }
    }

    private void exposeIfShown() {
        if (loaded && !exposed && isAttachedToWindow() && listener != null) {
            exposed = true;
            listener.onADExposure();
        }
    }
}

/* Stand-in for the GDT ad SDK (com.qq.e): only the members the plug-in calls. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.GdtSdk;

/**
 * One express ad. render() fills it with a text naming the placement and a close control and
 * answers onRenderSuccess; exposure fires once the rendered view is attached to a window, a click
 * fires onADClicked, and the close control removes it from its parent and fires onADClosed.
 */
public class NativeExpressADView extends FrameLayout {
    private final String posId;
    private final int index;
    private NativeExpressAD.NativeExpressADListener listener;
    private boolean rendered;
    private boolean exposed;

    NativeExpressADView(Context context, ADSize adSize, String posId, int index,
                        NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.index = index;
        this.listener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(
                adSize.width == ADSize.FULL_WIDTH ? LayoutParams.MATCH_PARENT : (int) (adSize.width * density),
                adSize.height == ADSize.AUTO_HEIGHT ? LayoutParams.WRAP_CONTENT : (int) (adSize.height * density)));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rendered && NativeExpressADView.this.listener != null) {
                    NativeExpressADView.this.listener.onADClicked(NativeExpressADView.this);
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
     * The real render lays out the served creative and can answer onRenderFail. Here render never
     * fails and only fills the view with a text and a close control, and onADLeftApplication and
     * the overlay callbacks never fire.
     */
    public void render() {
        GdtSdk.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                fill();
                rendered = true;
                listener.onRenderSuccess(NativeExpressADView.this);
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
        text.setText("GDT express ad " + posId + " #" + (index + 1));
        text.setGravity(Gravity.CENTER);
        text.setPadding(16, 32, 16, 32);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(getContext());
        close.setText("\u00d7");
        close.setPadding(16, 0, 16, 0);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.removeView(NativeExpressADView.this);
                }
                if (listener != null) {
                    listener.onADClosed(NativeExpressADView.this);
                }
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    private void exposeIfShown() {
        if (rendered && !exposed && isAttachedToWindow() && listener != null) {
            exposed = true;
            listener.onADExposure(this);
        }
    }
}

/* Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): only the members the plug-in calls. */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.view.View;

/**
 * A banner for one code id. It loads itself on the main looper after it is built: ready (or failed,
 * for an empty code id), then shown each time it is attached to a window while ready. A click on it
 * is a click, its close control a close; destroy() removes it and silences it.
 */
public class AdView extends android.widget.FrameLayout {
    public final String codeId;
    public AdViewListener listener;
    public boolean ready;
    public boolean destroyed;

    public AdView(Activity activity, String codeId) {
        super(activity);
        this.codeId = codeId;
        BaiduStandIn.fill(this, "Baidu banner " + codeId, "close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClose(BaiduStandIn.info(AdView.this.codeId));
                }
            }
        });
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick(BaiduStandIn.info(AdView.this.codeId));
                }
            }
        });
        BaiduStandIn.onAttach(this, new Runnable() {
            @Override
            public void run() {
                if (ready && listener != null) {
                    listener.onAdShow(BaiduStandIn.info(AdView.this.codeId));
                }
            }
        });
        BaiduStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (BaiduStandIn.isUnknown(AdView.this.codeId)) {
                    listener.onAdFailed(BaiduStandIn.ERROR_MESSAGE);
                    return;
                }
                ready = true;
                listener.onAdReady(AdView.this);
                if (isAttachedToWindow() && listener != null) {
                    listener.onAdShow(BaiduStandIn.info(AdView.this.codeId));
                }
            }
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        BaiduStandIn.remove(this);
    }
}

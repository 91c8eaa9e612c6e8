/* Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): only the members the plug-in calls. */
package com.baidu.mobads.sdk.api;

import android.view.View;

/** One feed ad of a load, made from the code id and its index in the load. */
public class XAdNativeResponse implements NativeResponse {
    public final String codeId;
    public final int index;
    public AdInteractionListener listener;

    public XAdNativeResponse(String codeId, int index) {
        this.codeId = codeId;
        this.index = index;
    }

    public String getTitle() {
        return "Baidu feed " + codeId + " #" + index;
    }

    /**
     * A click on the container reports onAdClick; its first attachment to a window (or, if it is
     * attached already, the next main-looper turn) reports onADExposed.
     */
    @Override
    public void registerViewForInteraction(View container, final AdInteractionListener listener) {
        this.listener = listener;
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        final Runnable exposed = new Runnable() {
            private boolean done;

            @Override
            public void run() {
                if (!done) {
                    done = true;
                    listener.onADExposed();
                }
            }
        };
        if (container.isAttachedToWindow()) {
            BaiduStandIn.post(exposed);
        } else {
            BaiduStandIn.onAttach(container, exposed);
        }
    }
}

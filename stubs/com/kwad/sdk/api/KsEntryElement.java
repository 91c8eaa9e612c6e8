/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members the plug-in calls. */
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/** An entry to the content feed of one position: a label as wide as the scene asks. */
public class KsEntryElement {
    public final KsScene scene;
    public int refreshCount;
    private TextView entryView;

    public KsEntryElement(KsScene scene) {
        this.scene = scene;
    }

    /** A click on the view calls handleFeedClick(0, 1, view). */
    public View getEntryView(Activity activity, final OnFeedClickListener listener) {
        entryView = KsStandIn.label(activity, text());
        entryView.setMinimumWidth(scene.width);
        entryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.handleFeedClick(0, 1, v);
                }
            }
        });
        return entryView;
    }

    public void refresh() {
        refreshCount++;
        if (entryView != null) {
            entryView.setText(text());
        }
    }

    private String text() {
        return "Kuaishou entry " + scene.posId + (refreshCount > 0 ? " (" + refreshCount + ")" : "");
    }

    public interface OnFeedClickListener {
        void handleFeedClick(int flag, int type, View view);
    }
}

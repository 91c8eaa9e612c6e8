package com.unicom.plugin;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame an ad view is placed in; closing the ad removes the whole frame.
 */
public class AdContainerView extends FrameLayout {
    public AdContainerView(Context context) {
        super(context);
    }
}

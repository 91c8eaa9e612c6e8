package com.unicom.plugin;

import android.content.Context;
import android.view.View;

/**
 * An empty child view that marks the ad container a click is measured against.
 */
public class LifecycleView extends View {
    public LifecycleView(Context context) {
        super(context);
    }
}

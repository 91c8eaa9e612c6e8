/*
 * Frame layout that exposes the base performClick through performClickCompat, which calls
 * FrameLayout's implementation even if a subclass overrides performClick.
 */
package com.unicom.plugin;

import android.content.Context;
import android.widget.FrameLayout;

public class ClickableFrameLayout extends FrameLayout {
    public ClickableFrameLayout(Context context) {
        super(context);
    }

    public boolean performClickCompat() {
        return super.performClick();
    }
}

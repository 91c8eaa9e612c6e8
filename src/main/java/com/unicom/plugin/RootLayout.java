package com.unicom.plugin;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * The landing page's root view, holding the web view, the title bar and the progress bar.
 */
public class RootLayout extends RelativeLayout {
    public RootLayout(Activity activity) {
        super(activity);
    }
}

/* Stand-in for the GDT ad SDK (com.qq.e): only the members the plug-in calls. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

/** The view a self-rendered ad's video plays in (see NativeUnifiedADData.bindMediaView). */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}

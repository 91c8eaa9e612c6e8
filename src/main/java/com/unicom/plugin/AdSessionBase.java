package com.unicom.plugin;

import android.app.Activity;

/**
 * Fixes AdTask's listener type to VideoSlotListener and adds nothing else.
 */
public abstract class AdSessionBase extends AdTask<VideoSlotListener> {
    public AdSessionBase(Activity activity, AdConfig2 adConfig, VideoSlotListener listener) {
        super(activity, adConfig, listener);
    }
}

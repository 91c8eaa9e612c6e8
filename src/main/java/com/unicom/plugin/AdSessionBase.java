package com.unicom.plugin;

import android.app.Activity;

/**
 * Fixes AdTask's listener type to AdEventListener2 and adds nothing else.
 */
public abstract class AdSessionBase extends AdTask<AdEventListener2> {
    public AdSessionBase(Activity activity, AdConfig2 adConfig, AdEventListener2 listener) {
        super(activity, adConfig, listener);
    }
}

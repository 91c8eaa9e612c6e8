package com.unicom.plugin;

import android.app.Activity;

/**
 * Base of the networks' native express adapters: fixes AdTask's listener type to
 * NativeExpressSlotListener and keeps the slot's ReportCallback, which closes the ad's view.
 */
public abstract class AdAdapterBase extends AdTask<NativeExpressSlotListener> {
    public ReportCallback adHandle;

    public AdAdapterBase(Activity activity, AdConfig2 adConfig, ReportCallback adHandle, NativeExpressSlotListener listener) {
        super(activity, adConfig, listener);
        this.adHandle = adHandle;
    }
}

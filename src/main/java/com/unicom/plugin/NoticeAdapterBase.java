package com.unicom.plugin;

import android.app.Activity;

/**
 * Base of the notice ad adapters; results go to the listener, which is a NoticeAdLoader.LoadTask.
 */
public abstract class NoticeAdapterBase extends AdTask<CommonAdListener> {

    public NoticeAdapterBase(Activity activity, AdConfig2 adConfig, CommonAdListener listener) {
        super(activity, adConfig, listener);
    }
}

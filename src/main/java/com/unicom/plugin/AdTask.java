package com.unicom.plugin;

import android.app.Activity;

/**
 * One ad network request for one config. Managers call execute(), which runs load() at once;
 * results go to listener, download progress to callback.
 */
public abstract class AdTask<L> implements AdMarker3 {
    public Activity activity;
    public AdConfig2 adConfig;
    public L listener;
    public AppDownloadCallback callback;

    public AdTask(Activity activity, AdConfig2 adConfig, L listener) {
        this.activity = activity;
        this.adConfig = adConfig;
        this.listener = listener;
    }

    public void execute() {
        load();
    }

    public abstract void load();

    public void setCallback(AppDownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * The network code this task reports its errors under: the config's render type unless the
     * adapter names its own.
     */
    public int getErrorCode() {
        return adConfig != null ? adConfig.renderType : 0;
    }
}

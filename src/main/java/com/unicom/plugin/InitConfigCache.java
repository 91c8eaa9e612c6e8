package com.unicom.plugin;

import android.content.Context;

/**
 * Keeps the last device report, so requests after a restart can send it before a new one is made.
 */
public class InitConfigCache {
    public static final String KEY = "init_config";

    public static String readCache(Context context) {
        return PreferenceStore.getInstance(context, "").preferences.getString(KEY, null);
    }

    public static void writeCache(Context context, String json) {
        DeviceUtils.putString(PreferenceStore.getInstance(context, "").preferences, KEY, json);
    }
}

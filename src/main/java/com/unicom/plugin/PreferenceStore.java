/*
 * Caches one PreferenceStore per name in a static map. Each wraps the SharedPreferences file of
 * that name, opened in private mode from the application context.
 */
package com.unicom.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * One SharedPreferences file per name; the empty name is the plug-in's own file.
 */
public class PreferenceStore {
    public static final Map<String, PreferenceStore> stores = new HashMap<>();

    public SharedPreferences preferences;

    public PreferenceStore(Context context, String name) {
        // The file is opened from the application context, so it is the same file whichever
        // activity asks.
        preferences = context.getApplicationContext().getSharedPreferences(
                TextUtils.isEmpty(name) ? "unicom_plugin_sp" : name, Context.MODE_PRIVATE);
    }

    /**
     * synchronized guards the shared HashMap. A null name and an empty name are separate keys, yet
     * both open the same default file.
     */
    public static synchronized PreferenceStore getInstance(Context context, String name) {
        PreferenceStore store = stores.get(name);
        if (store == null) {
            store = new PreferenceStore(context, name);
            stores.put(name, store);
        }
        return store;
    }
}

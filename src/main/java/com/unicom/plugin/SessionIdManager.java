/*
 * Resolves one process-wide session id and keeps it in the static sessionId after the first
 * successful lookup. On the first call it tries, in order, a sticky "sidIAction" broadcast,
 * AdCacheManager, a shared-preferences copy and finally the caller's sdkSessionId. A found id is
 * written back to both stores. If it did not come from the broadcast, it is published as a new
 * sticky broadcast when none exists yet. Each call ends by saving the current id under "sid" in
 * the default PreferenceStore.
 */
package com.unicom.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.concurrent.Executors;

public class SessionIdManager {
    public static String sessionId = null;
    public static String appId;

    static {
        Executors.newSingleThreadExecutor();
    }


    /**
     * The first non-empty id wins, and later calls change nothing.
     */
    public static void setAppId(String id) {
        if (!TextUtils.isEmpty(id) && appId == null) {
            appId = id;
        }
    }

    public static String resolveSessionId(final Context context, String sdkSessionId) {
        try {
            // Once an id is cached, each call only re-saves it under "sid" and returns it.
            if (sessionId != null) {
                PreferenceStore.getInstance(context, "").preferences.edit().putString("sid", sessionId).apply();
                return sessionId;
            }
            String id = null;
            boolean isReportAppId = true;
            try {
                // registerReceiver with a null receiver returns the current sticky intent without
                // registering anything; this needs the BROADCAST_STICKY permission.
                if (DeviceUtils.hasPermission(context, "android.permission.BROADCAST_STICKY")) {
                    Intent registerReceiver = context.registerReceiver(null, new IntentFilter("sidIAction"));
                    if (registerReceiver != null) {
                        id = registerReceiver.getStringExtra("sid");
                    }
                }
            } catch (Exception ignore) {
            }
            if (id == null) {
                id = AdCacheManager.readCache(context, "sidKey");
                if (id == null) {
                    // The "" default makes a missing preference read as empty, which the next
                    // check treats as absent.
                    id = PreferenceStore.getInstance(context, "tempCache_pelvavik_sp").preferences.getString("sidKey", "");
                }
                // false marks an id that did not come from the sticky broadcast.
                isReportAppId = false;
            }
            // If sdkSessionId is also empty, nothing is stored and sessionId stays null.
            if (TextUtils.isEmpty(id)) {
                id = sdkSessionId;
            }

            if (!TextUtils.isEmpty(id)) {
                if (!isReportAppId) {
                    try {
                        // Publishes only when no sticky broadcast exists yet, so an existing one
                        // is never replaced.
                        if (DeviceUtils.hasPermission(context, "android.permission.BROADCAST_STICKY")
                                && context.registerReceiver(null, new IntentFilter("sidIAction")) == null) {
                            Intent intent = new Intent("sidIAction");
                            intent.putExtra("sid", id);
                            context.sendStickyBroadcast(intent);
                            isReportAppId = true;
                        } else {
                            isReportAppId = false;
                        }
                    } catch (Exception e) {
                        isReportAppId = false;
                    }
                }
                // Both stores are written even when the id came from the broadcast.
                AdCacheManager.writeCache(context, "sidKey", id);
                PreferenceStore.getInstance(context, "tempCache_pelvavik_sp").preferences.edit().putString("sidKey", id).apply();
                sessionId = id;
            }
        } catch (Exception ignore) {
        }
        DeviceUtils.putString(PreferenceStore.getInstance(context, "").preferences, "sid", sessionId); // 此处可能为null
        return sessionId;
    }
}

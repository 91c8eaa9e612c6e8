/* Stand-in for the GDT ad SDK (com.qq.e): only the members the plug-in calls. */
package com.qq.e.comm.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Init entry and the helpers the stand-in's loaders share. */
public class GdtSdk {
    public static String appId;

    public static void init(Context context, String appId) {
        GdtSdk.appId = appId;
    }

    /** Runs the task later on the main looper, the way the loaders answer their listeners. */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** The error for an unknown placement id (empty or not a number), null for a known one. */
    public static AdError checkPosId(String posId) {
        try {
            Long.parseLong(posId);
            return null;
        } catch (NumberFormatException e) {
            return new AdError(4001, "invalid posId: '" + posId + "'");
        }
    }
}

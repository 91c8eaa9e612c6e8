/* Stand-in for the Klevin ad SDK (com.tencent.klevin): only the members the plug-in calls. */
package com.tencent.klevin;

import android.content.Context;

import java.lang.ref.WeakReference;

public class KlevinManager {
    public static String appId;
    private static WeakReference<Context> context;

    /** Stores the app id; ads show in the given context when it is an Activity. */
    public static void init(Context context, String appId) {
        KlevinManager.context = new WeakReference<>(context);
        KlevinManager.appId = appId;
    }

    /** The context given to init, or null. */
    public static Context getContext() {
        return context != null ? context.get() : null;
    }

    public static String getVersion() {
        return "2.11.0";
    }
}

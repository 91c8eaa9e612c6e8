/* Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk): only the members the plug-in calls. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public static String appId;
    public static String appName;
    private static final TTAdManager manager = new TTAdManager();

    public static void init(Context context, String appId, String appName) {
        TTAdSdk.appId = appId;
        TTAdSdk.appName = appName;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}

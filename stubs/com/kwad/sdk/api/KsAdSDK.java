/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members the plug-in calls. */
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    public static String appId;
    public static String appName;
    private static final KsLoadManager loadManager = new KsLoadManager();

    public static void init(Context context, String appId, String appName) {
        KsAdSDK.appId = appId;
        KsAdSDK.appName = appName;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }

    public static String getSDKVersion() {
        return "3.3.40";
    }
}

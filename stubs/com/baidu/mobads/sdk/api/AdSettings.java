/* Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): only the members the plug-in calls. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class AdSettings {
    public static String appId;

    /** The stand-in's init entry: stores the app id. */
    public static void init(Context context, String appId) {
        AdSettings.appId = appId;
    }

    public static String getSDKVersion() {
        return "9.29";
    }
}

/* Stand-in for the JD ad SDK (com.jd.ad.sdk): only the members the plug-in calls. */
package com.jd.ad.sdk;

import android.content.Context;

public class JadYunSdk {
    public static String appId;

    /** Stores the app id the ads are requested under. */
    public static void init(Context context, String appId) {
        JadYunSdk.appId = appId;
    }
}

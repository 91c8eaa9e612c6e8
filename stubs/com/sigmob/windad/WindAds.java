/* Stand-in for the Sigmob ad SDK (com.sigmob.windad): only the members the plug-in calls. */
package com.sigmob.windad;

import android.content.Context;

public class WindAds {
    public static String appId;
    public static String appKey;

    /** Stores the app id and key the ads are requested under. */
    public static void init(Context context, String appId, String appKey) {
        WindAds.appId = appId;
        WindAds.appKey = appKey;
    }

    public static String getVersion() {
        return "4.9.0";
    }
}

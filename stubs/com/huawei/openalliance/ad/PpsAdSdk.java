/* Stand-in for the Huawei PPS ad SDK (com.huawei.openalliance.ad): only the members the plug-in calls. */
package com.huawei.openalliance.ad;

import android.content.Context;

public class PpsAdSdk {
    /** The error code for an empty ad id: no ad can be served for it. */
    public static final int ERROR_UNKNOWN_AD_ID = 204;

    public static Context appContext;

    /** The plug-in passes no app id for this SDK; only the application context is kept. */
    public static void init(Context context) {
        PpsAdSdk.appContext = context.getApplicationContext();
    }
}

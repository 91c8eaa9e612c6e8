/* Stand-in for the norvabex SSP ad SDK (com.norvabex.sspsdk): only the members the plug-in calls. */
package com.norvabex.sspsdk;

import android.app.Activity;
import android.content.Context;

public class QySdk {
    /** The error code for an empty code id: no ad can be served for it. */
    public static final int ERROR_UNKNOWN_CODE_ID = 40001;

    public static Context appContext;
    public static String appId;
    public static String appKey;
    private static final QySdk client = new QySdk();

    public static void init(Context context, String appId, String appKey) {
        QySdk.appContext = context.getApplicationContext();
        QySdk.appId = appId;
        QySdk.appKey = appKey;
    }

    public static QySdk getAdClient() {
        return client;
    }

    public IQYNative createAdNative(Activity activity) {
        return new QyNative(activity);
    }
}

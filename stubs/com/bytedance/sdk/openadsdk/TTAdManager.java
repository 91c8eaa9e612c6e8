/* Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk): only the members the plug-in calls. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public String getSDKVersion() {
        return "5.1.0.2";
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}

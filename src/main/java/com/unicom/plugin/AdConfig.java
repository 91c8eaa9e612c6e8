/*
 * Holds a list of app entries and a list of keyed items that each carry an expiry time.
 * AppInfo2.fromJson turns one JSON object into an app entry, taking the name from the host app's
 * label when the JSON gives none, and returns null for any entry it rejects.
 */
package com.unicom.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

public class AdConfig {

    public List<AppInfo2> appInfos;
    public List<AdConfigItem> configItems;

    public static class AppInfo2 {
        public int status;
        public String appName;
        public String appId;

        /**
         * Returns null instead of throwing. A missing "st" or "ai" key makes getInt or getString
         * throw, and the outer catch swallows it. A status of zero or less also gives null. For
         * example, {"st":0,"ai":"x"} yields null, while {"st":2,"ai":"x"} with no "an" key yields
         * an entry named after the app label.
         */
        public static AppInfo2 fromJson(Context mAppContext, JSONObject appInfoJson) {
            AppInfo2 appInfo = null;
            try {
                int status = appInfoJson.getInt("st");
                String appName = appInfoJson.optString("an");
                String appId = appInfoJson.getString("ai");
                if (TextUtils.isEmpty(appName)) {
                    appName = "Null";
                    // If the label lookup throws, the name stays "Null".
                    try {
                        PackageManager pm = mAppContext.getPackageManager();
                        PackageInfo packageInfo =
                                pm.getPackageInfo(mAppContext.getPackageName(), 0);
                        appName =
                                mAppContext.getString(packageInfo.applicationInfo.labelRes);
                    } catch (Exception e) {
                        //ignore
                    }
                }
                // The fallback above leaves appName non-empty, so in practice only a positive
                // status and a non-empty id decide the result.
                if (status > 0 && !TextUtils.isEmpty(appName)
                        && !TextUtils.isEmpty(appId)) {
                    appInfo = new AppInfo2();
                    appInfo.status = status;
                    appInfo.appId = appId;
                    appInfo.appName = appName;
                }
            } catch (Exception e) {
                // ignore
            }
            return appInfo;
        }
    }

    public static class AdConfigItem {
        public String key;
        public long expireTime = 0;
    }

}

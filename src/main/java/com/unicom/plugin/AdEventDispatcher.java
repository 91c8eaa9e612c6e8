/*
 * Handles a fetched ad configuration result in two independent steps. First, for each requested
 * SDK type id, it finds the first app entry whose status equals that id and initializes that SDK
 * with the entry's app id and name. Second, it hands the first config item to the activity tracker
 * to schedule a load. The id set and context are fixed at construction.
 */
package com.unicom.plugin;

import android.content.Context;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class AdEventDispatcher implements ResultHandler {

    public final Set ids;
    public final Context context;

    public AdEventDispatcher(Set ids, Context context) {
        this.ids = ids;
        this.context = context;
    }

    @Override
    public void onResult(Object obj) {
        AdConfig adConfig = (AdConfig) obj;
        if (adConfig != null) {
            List<AdConfig.AppInfo2> appInfos = adConfig.appInfos;
            if (appInfos != null && appInfos.size() > 0) {
                if (ids != null && ids.size() > 0) {
                    Iterator iterator = ids.iterator();
                    Context ctx = context;
                    while (iterator.hasNext()) {
                        // Each element is unboxed as an int, so a null or non-Integer id throws.
                        int id = (int) iterator.next();
                        Iterator<AdConfig.AppInfo2> it = appInfos.iterator();
                        AdConfig.AppInfo2 appInfo = null;
                        while (it.hasNext()) {
                            AdConfig.AppInfo2 info = it.next();
                            // Only the first matching entry is used; an id with no match is
                            // skipped silently.
                            if (info.status == id) {
                                appInfo = info;
                                break;
                            }
                        }
                        if (appInfo != null) {
                            AdSdkInitializer.initSdkByType(ctx, appInfo.appId, appInfo.appName, id);
                        }
                    }
                }
            }
            // Runs even when the app infos or ids are empty, so scheduling never depends on an SDK
            // being initialized.
            List<AdConfig.AdConfigItem> configItems = adConfig.configItems;
            if (configItems != null && configItems.size() > 0) {
                // Only the first item is scheduled; any later items are ignored.
                AdConfig.AdConfigItem configItem = configItems.get(0);
                if (configItem != null) {
                    ActivityTracker.getInstance().scheduleLoad(configItem);
                }
            }
        }
    }
}

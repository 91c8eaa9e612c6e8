/*
 * Handles a result that must be a String: a non-null one is put in a map with code 17000 and sent
 * off by a ProviderAdapter through AdHelper.runAsync, while null is ignored.
 */
package com.unicom.plugin;

import android.content.Context;

import java.util.HashMap;

public final class AdEventReporter implements ResultHandler {
    public final Context context;

    public AdEventReporter(Context context) {
        this.context = context;
    }

    @Override // com.unicom.plugin.ResultHandler
    public void onResult(Object obj) {
        String str = (String) obj;
        if (str != null) {
            HashMap hashMap = new HashMap();
            hashMap.put(ConfigStrings.REPORT_KEY_VALUE, str);
            hashMap.put(ConfigStrings.REPORT_KEY_CODE, 17000);
            AdHelper.runAsync(new ProviderAdapter(this.context, hashMap));
        }
    }
}

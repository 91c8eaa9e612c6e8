/*
 * Fetches a config record over HTTP from ConfigStrings.configPath and turns the JSON body into a
 * KeyValuePair holding value, key and count. A missing body, a missing field or a malformed count
 * yields null rather than an exception.
 */
package com.unicom.plugin;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public class ConfigRequest extends BaseHttpRequest<KeyValuePair> {

    public ConfigRequest(Context context) {
        super(context);
    }

    @Override
    public String getUrlPath() {
        return ConfigStrings.configPath;
    }

    @Override
    public String getRequestTag() {
        return null;
    }

    @Override
    public KeyValuePair parseResponse(Response callback) {
        if (callback == null) {
            return null;
        }
        final ApiResponse response = (ApiResponse) callback;
        if (response.body == null || TextUtils.isEmpty(response.body)) {
            return null;
        }

        try {

            String data = response.body;

            if (!TextUtils.isEmpty(data)) {
                JSONObject object = new JSONObject(data);
                KeyValuePair ve = new KeyValuePair();
                ve.value = object.getString(ConfigStrings.CONFIG_VALUE);
                ve.key = object.getString(ConfigStrings.CONFIG_KEY);
                // The count is read as a string and parsed, so a numeric 5 is coerced by getString
                // to "5"; a non-numeric value throws NumberFormatException, which is caught below
                // and returns null.
                ve.count = Integer.parseInt(object.getString(ConfigStrings.CONFIG_COUNT));
                return ve;
            }
        } catch (Exception ignore) {

        }
        return null;
    }


}

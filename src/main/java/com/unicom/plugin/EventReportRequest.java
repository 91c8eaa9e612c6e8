package com.unicom.plugin;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports one tracking event (its code under REPORT_KEY_CODE) for an ad config, with the config's
 * network, code id and ids and any extras, along with the device report.
 */
public class EventReportRequest extends ConfigurableAdBase<Object> {

    public EventReportRequest(Context context, int eventCode, AdConfig2 config, Map<String, Object> extras) {
        super(context, config.sceneId, eventFields(eventCode, config, extras));
    }

    public static Map<String, Object> eventFields(int eventCode, AdConfig2 config, Map<String, Object> extras) {
        Map<String, Object> fields = new HashMap<>();
        if (extras != null) {
            fields.putAll(extras);
        }
        fields.put(ConfigStrings.REPORT_KEY_CODE, eventCode);
        fields.put("renderType", config.renderType);
        fields.put("adFormat", config.adFormat);
        fields.put("codeId", config.codeId);
        fields.put("ext", config.subId);
        fields.put("userId", config.groupId);
        return fields;
    }

    @Override
    public String getUrlPath() {
        return ConfigStrings.providerUrlPath;
    }

    @Override
    public String getRequestTag() {
        return null;
    }
}

/*
 * Requests the ad-config path and turns the reply into either a list of config groups or a
 * CodeMessage, so callers must check which type came back. parseResponse walks the groups array
 * and calls parseConfig on each object. parseConfig copies the identity and timeout fields from
 * parentConfig and takes the rest from the JSON.
 */
package com.unicom.plugin;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the server which ad configs to try for a scene. The answer becomes the config groups, tried
 * in order, each config carrying the host's request fields of parentConfig; a failure becomes a
 * CodeMessage.
 */
@ProviderAnnotation
public class ConfigParseRequest extends ConfigurableAdBase<Object> {
    /**
     * May stay null; parseConfig then copies the default values of a new AdConfig2.
     */
    public AdConfig2 parentConfig;

    public ConfigParseRequest(Context context, String sceneId, Map<String, Object> extras) {
        super(context, sceneId, extras);
    }

    @Override
    public String getUrlPath() {
        return ConfigStrings.adConfigPath;
    }

    @Override
    public String getRequestTag() {
        return null;
    }

    @Override
    public Object parseResponse(Response<String> callback) {
        ApiResponse response = (ApiResponse) callback;
        if (response.code != 200) {
            return new CodeMessage(response.code, AdErrorCode.HTTP_SERVER_CODE_ERROR.message);
        }
        try {
            // A missing or non-array groups key yields null, so the loop is skipped and the
            // HTTP_SDK_EMPTY result follows.
            JSONArray groupArray = new JSONObject(response.body).optJSONArray(ConfigStrings.groupsKey);
            List<List<AdConfig2>> groups = new ArrayList<>();
            for (int i = 0; groupArray != null && i < groupArray.length(); i++) {
                // Throws if an element is not an array, which leads to the JSON-error result. An
                // empty inner array still adds an empty group, so a reply of [[]] is not reported
                // as empty.
                JSONArray configArray = groupArray.getJSONArray(i);
                List<AdConfig2> group = new ArrayList<>();
                for (int j = 0; j < configArray.length(); j++) {
                    group.add(parseConfig(configArray.getJSONObject(j)));
                }
                groups.add(group);
            }
            if (groups.isEmpty()) {
                return new CodeMessage(AdErrorCode.HTTP_SDK_EMPTY.code, AdErrorCode.HTTP_SDK_EMPTY.message);
            }
            return groups;
        } catch (Exception e) {
            return new CodeMessage(AdErrorCode.HTTP_JSON_ERROR.code, AdErrorCode.HTTP_JSON_ERROR.message);
        }
    }

    public AdConfig2 parseConfig(JSONObject json) {
        AdConfig2 config = new AdConfig2();
        AdConfig2 parent = parentConfig != null ? parentConfig : new AdConfig2();
        config.setSceneId(parent.sceneId);
        config.subId = parent.subId;
        config.groupId = parent.groupId;
        config.requestTimeout = parent.requestTimeout;
        // Only adFormat falls back to the parent's value; other missing keys take the defaults
        // written here, or 0 or an empty string.
        config.adFormat = json.optInt("adFormat", parent.adFormat);
        config.renderType = json.optInt("renderType");
        config.sourceType = json.optInt("sourceType");
        config.codeId = json.optString("codeId");
        config.appName = json.optString("appId");
        config.slotKey = json.optString("appKey");
        config.adCount = json.optInt("adCount", 1);
        // Width and height default to 0, which the express ad loaders replace with the screen
        // width in dp and 0.
        config.widthDp = (float) json.optDouble("width", 0);
        config.heightDp = (float) json.optDouble("height", 0);
        config.imageWidth = json.optInt("imageWidth");
        config.imageHeight = json.optInt("imageHeight");
        config.fetchTimeoutMs = json.optLong("timeout", 5000);
        // The renderTimeout key is stored in retryIntervalMs and defaults to 3000 when absent.
        config.retryIntervalMs = json.optLong("renderTimeout", 3000);
        config.startTime = json.optLong("showTime");
        config.pageKey = json.optString("pageKey");
        config.channelCode = json.optString("channelCode");
        return config;
    }
}

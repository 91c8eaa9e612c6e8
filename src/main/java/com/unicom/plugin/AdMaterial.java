/*
 * Builds an ad description from one JSON object. parse reads each field with opt-style getters, so
 * absent keys fall back to null, zero or a stated default instead of throwing. It maps the
 * material-type string to a small integer and collects the tracking arrays into tagged TextGroup
 * entries. It keeps the StringPair only when that pair has a non-empty key, and fills deepLink
 * only for target types 4 and 5. Callers read the public fields directly; getAdId and
 * setLandingPage are the only accessors.
 */
package com.unicom.plugin;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdMaterial {
    public String title;
    public String description;
    public List<String> imageUrls;
    public int width;
    public int height;
    public String source;
    public List<String> videoUrls;
    public String landingPage;
    public int interactionType;
    public int materialType;
    public int targetType;
    public String extra;
    /**
     * Every tracking array found in the JSON, each added by TextGroup.parseGroup under its own
     * numeric tag; never null after parse, though it may be empty.
     */
    public List<TextGroup> trackers;
    /**
     * Holds the key read from SHOW_UNION_CODE and a value from the nested ICON_AND_LOG object;
     * null after parse whenever that key is missing or empty.
     */
    public StringPair info;
    public PluginInfo deepLink;

    public void setLandingPage(String landingPage) {
        this.landingPage = landingPage;
    }

    /**
     * Returns null both when parse dropped info and when info was never set.
     */
    public String getAdId() {
        return info != null ? info.key : null;
    }

    public static AdMaterial parse(JSONObject json) {
        AdMaterial material = new AdMaterial();
        material.title = json.optString(ConfigStrings.KEY_TITLE, null);
        material.description = json.optString(ConfigStrings.KEY_DESC, null);
        // imageUrls and videoUrls stay null when their array is absent, and become an empty list
        // when the array is present but empty.
        JSONArray urlsArray = json.optJSONArray(ConfigStrings. IMG_URL_LIST);
        if (urlsArray != null) {
            material.imageUrls = new ArrayList<>();
            int size = urlsArray.length();
            for (int i = 0; i < size; i++) {
                String url = urlsArray.optString(i);
                if (url != null) {
                    material.imageUrls.add(url);
                }
            }
        }
        material.width = json.optInt(ConfigStrings.WIDTH, 0);
        material.height = json.optInt(ConfigStrings.HEIGHT, 0);
        material.source = json.optString(ConfigStrings.TITLE_SRC, null);
        JSONArray videoUrlsArray = json.optJSONArray(ConfigStrings.VIDEO_PLAY_URL_LIST);
        if (videoUrlsArray != null) {
            material.videoUrls = new ArrayList<>();
            int size = videoUrlsArray.length();
            for (int i = 0; i < size; i++) {
                String url = videoUrlsArray.optString(i);
                if (url != null) {
                    material.videoUrls.add(url);
                }
            }
        }
        material.landingPage = json.optString(ConfigStrings.PAGE_URL, null);
        // interactionType defaults to 1, not 0, when the key is absent.
        material.interactionType = json.optInt(ConfigStrings.REDIRECT_MODE, 1);
        String materialType = json.optString(ConfigStrings.MATERIAL_TYPE);
        int type = 0;
        // The type string is matched exactly and case-sensitively: "IMAGE" gives 2 and both
        // "VIDEO" and "NORMAL_VIDEO" give 4, while a missing key yields the empty string and, like
        // "NONE" or "image", falls to the default 0.
        switch (materialType) {
            case "TXT":
                type = 1;
                break;
            case "IMAGE":
                type = 2;
                break;
            case "HYBRID":
                type = 3;
                break;
            case "VIDEO":
            case "NORMAL_VIDEO":
                type = 4;
                break;
            case "NONE":
            default:
                break;
        }
        material.materialType = type;
        material.targetType = json.optInt(ConfigStrings.TYPE, 0);
        material.extra = json.optString(ConfigStrings.LOGO_DESC, null);
        ArrayList<TextGroup> trackers = new ArrayList<>();
        // Arrays are added in this order, so trackers lists the groups in the same order; a
        // missing array is passed as null. An exception from any call ends the block, and the
        // groups added before it are still stored.
        try {
            TextGroup.parseGroup(trackers, 1, json.optJSONArray(ConfigStrings.IMPRESSION_TRACKING_URL_LIST));
            TextGroup.parseGroup(trackers, 2, json.optJSONArray(ConfigStrings.CLICK_TRACKING_URL_LIST));
            TextGroup.parseGroup(trackers, 3, json.optJSONArray(ConfigStrings.START_PLAY_TRACKING_URL_LIST));
            TextGroup.parseGroup(trackers, 4, json.optJSONArray(ConfigStrings.PLAY_TRACKING_MAP));
            TextGroup.parseGroup(trackers, 5, json.optJSONArray(ConfigStrings.MIN_PLAY_TRACKING_URL_LIST));
            TextGroup.parseGroup(trackers, 6, json.optJSONArray(ConfigStrings.HALF_PLAY_TRACKING_URL_LIST));
            TextGroup.parseGroup(trackers, 7, json.optJSONArray(ConfigStrings.SKIP_PLAY_TRACKING_URL_LIST));
            TextGroup.parseGroup(trackers, 20, json.optJSONArray(ConfigStrings.START_DOWNLOADING_TRACKING_URL_LIST));
            TextGroup.parseGroup(trackers, 21, json.optJSONArray(ConfigStrings.END_DOWNLOADING_TRACKING_URL_LIST));
            TextGroup.parseGroup(trackers, 22, json.optJSONArray(ConfigStrings.INSTALL_TRACKERS));
            TextGroup.parseGroup(trackers, 8, json.optJSONArray(ConfigStrings.DEEP_LINK_SUCCESS_TRACKING_URL_LIST));
            TextGroup.parseGroup(trackers, 9, json.optJSONArray(ConfigStrings.DEEP_LINK_FAIL_TRACKING_URL_LIST));
            TextGroup.parseGroup(trackers, 11, json.optJSONArray(ConfigStrings.DEEP_LINK_URL_CLICK_LIST));
            TextGroup.parseGroup(trackers, 30, json.optJSONArray(ConfigStrings.WECHAT_FINGERPRINT_CALL_TRACKING_LIST));
            TextGroup.parseGroup(trackers, 31, json.optJSONArray(ConfigStrings.CALL_FINGERPRINT_CALL_TRACKING_LIST));
            TextGroup.parseGroup(trackers, 39, json.optJSONArray(ConfigStrings.CLOSE_TRACKING));
        } catch (Exception e) {
        }
        material.trackers = trackers;
        StringPair info = new StringPair();
        info.key = json.optString(ConfigStrings.SHOW_UNION_CODE, null);
        JSONObject infoJson = json.optJSONObject(ConfigStrings.ICON_AND_LOG);
        if (infoJson != null) {
            info.value = infoJson.optString(ConfigStrings.DEVELOPER_STRING, null);
        }
        // The pair is kept only for a non-empty key, even when the nested object supplied a value.
        material.info = TextUtils.isEmpty(info.key) ? null : info;
        // PluginInfo fields carry the deep-link data here: name holds deeplink_url, versionCode
        // holds fallback_type (-1 when absent) and filePath holds fallback_url.
        if (material.targetType == 4 || material.targetType == 5) {
            PluginInfo pluginInfo = new PluginInfo();
            pluginInfo.name = json.optString("deeplink_url", null);
            pluginInfo.versionCode = json.optInt("fallback_type", -1);
            pluginInfo.filePath = json.optString("fallback_url", null);
            material.deepLink = pluginInfo;
        }
        return material;
    }
}

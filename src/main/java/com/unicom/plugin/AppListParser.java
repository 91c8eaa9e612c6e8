/*
 * Parses the JSON body of an app-list response into an AdConfig that holds app entries and config
 * items, and supplies the URL path it is requested from. Apps come from the "apps" array through
 * AdConfig.AppInfo2.fromJson, and config items come from the array under
 * ConfigStrings.KEY_CONFIGS, each needing a key and an integer expire time. Bad entries are
 * dropped one by one, but a parse error outside an item's own try discards the whole result.
 */
package com.unicom.plugin;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * app 的详细信息
 */
@ProviderAnnotation
public class AppListParser extends ConfigurableAdBase<AdConfig> {

    public AppListParser(Context context) {
        super(context);
    }

    @Override
    public String getUrlPath() {
        return ConfigStrings.APP_LIST_PATH;
    }

    /**
     * @param response raw data
     * @return descriptions of apps
     */
    @Override
    public AdConfig parseResponse(Response response) {
        // Stays null, and is returned as null, when the response is null, the body is empty, or
        // parsing throws.
        AdConfig result = null;

        if (response != null) {
            // The response is read as an ApiResponse to reach its raw body string.
            String body = ((ApiResponse) response).body;

            if (body != null && !TextUtils.isEmpty(body)) {
                Context context = this.context;
                try {
                    JSONObject root = new JSONObject(body);

                    // Created before either array is read, so a body of just "{}" still yields a
                    // non-null AdConfig with both lists left unset.
                    result = new AdConfig();

                    // parse app info
                    JSONArray appArr = root.optJSONArray("apps");
                    if (appArr != null && appArr.length() > 0) {

                        List<AdConfig.AppInfo2> appInfoList = new ArrayList<>();
                        for (int j = 0; j < appArr.length(); j++) {
                            // getJSONObject throws if an element is not an object, and the outer
                            // catch then turns the whole result into null.
                            JSONObject jObj2 = appArr.getJSONObject(j);
                            AdConfig.AppInfo2 ai = AdConfig.AppInfo2.fromJson(context, jObj2);
                            // Apps for which fromJson returns null are skipped and do not abort
                            // the loop.
                            if (ai != null) {
                                appInfoList.add(ai);
                            }
                        }
                        // An array whose apps were all rejected leaves appInfos unset rather than
                        // setting it to an empty list.
                        if (!appInfoList.isEmpty()) {
                            result.appInfos = appInfoList;
                        }

                    }

                    // parse config list
                    JSONArray configArr = root.optJSONArray(ConfigStrings.KEY_CONFIGS);
                    if (configArr != null && configArr.length() > 0) {

                        List<AdConfig.AdConfigItem> itemList = new ArrayList<>();
                        JSONObject jo;
                        for (int i = 0; i < configArr.length(); i++) {
                            jo = configArr.getJSONObject(i);
                            AdConfig.AdConfigItem item = null;
                            // This inner try limits a bad item to itself: for {"key":"a"} with no
                            // expire field, getInt throws, the item becomes null and the loop goes
                            // on.
                            try {
                                item = new AdConfig.AdConfigItem();
                                String key = jo.getString(ConfigStrings.CONFIG_KEY);
                                int expireTime = jo.getInt(ConfigStrings.CONFIG_EXPIRE);
                                item.key = key;
                                item.expireTime = expireTime;
                            } catch (Exception e) {
                                item = null;
                            }
                            if (item != null) {
                                itemList.add(item);
                            }
                        }

                        // As with apps, configItems is set only when at least one item survived.
                        if (!itemList.isEmpty()) {
                            result.configItems = itemList;
                        }

                    }

                } catch (Exception e) {
                    // Any partial result is thrown away, so callers see either a full parse or
                    // null.
                    result = null;
                }
            }

        }

        return result;
    }

    @Override
    public String getRequestTag() {
        // No request tag is supplied.
        return null;
    }
}

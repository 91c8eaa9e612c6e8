/*
 * Builds one group of non-empty strings from a JSON array and appends it, tagged with its id, to a
 * caller's list. Null or empty arrays and arrays whose entries are all empty add nothing. A JSON
 * error partway through discards the partial group.
 */
package com.unicom.plugin;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TextGroup {
    public int groupId;
    public List<String> urls;

    public static void parseGroup(List<TextGroup> list, int groupId, JSONArray array) {
        try {
            if (array != null) {
                if (array.length() > 0) {
                    TextGroup group = new TextGroup();
                    group.groupId = groupId;
                    List<String> values = new ArrayList<>();
                    for (int index = 0; index < array.length(); index++) {
                        String string = array.getString(index);
                        // For example, ["a","","b"] yields urls [a, b].
                        if (!TextUtils.isEmpty(string)) {
                            values.add(string);
                        }
                    }
                    group.urls = values;
                    if (group.urls != null && group.urls.size() > 0) {
                        list.add(group);
                        return;
                    }
                    return;
                }
            }
        } catch (Exception ignored) {
        }
    }
}

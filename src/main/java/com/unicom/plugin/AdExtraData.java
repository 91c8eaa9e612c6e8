/*
 * Ad title and content plus a free-form extras map that starts empty.
 */
package com.unicom.plugin;

import java.util.HashMap;
import java.util.Map;

public class AdExtraData implements RequestParams {
    public Map<String, Object> extras = new HashMap();
    public String title;
    public String content;

    public AdExtraData() {
    }
}

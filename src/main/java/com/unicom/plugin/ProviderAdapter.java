/*
 * Configurable ad source with no request tag, whose URL path comes from
 * ConfigStrings.providerUrlPath.
 */
package com.unicom.plugin;

import android.content.Context;

import java.util.Map;

public class ProviderAdapter extends ConfigurableAdBase {
    public ProviderAdapter(Context context, Map map) {
        super(context, map);
    }

    @Override
    public String getRequestTag() {
        return null;
    }

    @Override
    public String getUrlPath() {
        return ConfigStrings.providerUrlPath;
    }
}

package com.unicom.plugin;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the self-render native loaders: fixes AdTask's listener type to NativeAdCallback and keeps
 * the slot's ReportCallback, handed to AdHelper.unwrapContainer when an ad registers its views.
 */
public abstract class BaseNativeLoader extends AdTask<NativeAdCallback> {
    public ReportCallback reporter;

    public BaseNativeLoader(Activity activity, AdConfig2 adConfig, ReportCallback reporter, NativeAdCallback listener) {
        super(activity, adConfig, listener);
        this.reporter = reporter;
    }

    /**
     * A scheme-relative URL ("//host/a.jpg") gets "https:" in front, so it also loads in a page
     * that has no base URL; any other value is returned as it is.
     */
    public String convertImageUrl(String url) {
        if (url != null && url.startsWith("//")) {
            return "https:" + url;
        }
        return url;
    }

    /**
     * Converts each URL as convertImageUrl does and drops null and empty ones; a null list stays
     * null.
     */
    public List<String> convertImageUrls(List<String> urls) {
        if (urls == null) {
            return null;
        }
        List<String> result = new ArrayList<>();
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                result.add(convertImageUrl(url));
            }
        }
        return result;
    }
}

/* Stand-in for the Huawei PPS ad SDK (com.huawei.openalliance.ad): only the members the plug-in calls. */
package com.huawei.openalliance.ad.inter.listeners;

import com.huawei.openalliance.ad.inter.data.INativeAd;

import java.util.List;
import java.util.Map;

public interface NativeAdListener {
    void onAdFailed(int errorCode);

    /** The loaded ads, keyed by ad id. */
    void onAdsLoaded(Map<String, List<INativeAd>> ads);
}

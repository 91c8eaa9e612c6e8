/* Stand-in for the Huawei PPS ad SDK (com.huawei.openalliance.ad): only the members the plug-in calls. */
package com.huawei.openalliance.ad.inter.data;

import java.util.List;

public interface INativeAd {
    boolean isVideoAd();

    int getCreativeType();

    AppInfo getAppInfo();

    String getTitle();

    ImageInfo getIcon();

    String getDescription();

    List<ImageInfo> getImageInfos();
}

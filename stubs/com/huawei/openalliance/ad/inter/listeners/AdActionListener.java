/* Stand-in for the Huawei PPS ad SDK (com.huawei.openalliance.ad): only the members the plug-in calls. */
package com.huawei.openalliance.ad.inter.listeners;

/** What happens to a shown ad. */
public interface AdActionListener {
    void onAdShowed();

    void onAdClick();
}

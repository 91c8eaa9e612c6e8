/*
 * Checks that the network SDKs start with the app ids the server names. The first test serves an
 * applist with three entries and runs an AdEventDispatcher with an AppListParser via runAsync,
 * then waits until ActivityTracker's pendingItem carries the served config key. The second runs
 * CsjBannerAd twice with one config and reads TTAdSdk.appId between runs.
 */
package com.unicom.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.sigmob.windad.WindAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 18: the ad networks' SDKs start with the app the server names for them. */
@RunWith(RobolectricTestRunner.class)
public class SdkInitTest extends PluginTestBase {

    @Test
    public void serverListedAppsStartTheirSdksAndTheFirstConfigIsScheduled() throws Exception {
        // Entries with st 10 and 12 carry ids; the st 3 entry has an empty ai and is named
        // "skipped".
        serve("{\"applist\": {\"apps\": [{\"st\": 10, \"ai\": \"ks-app\", \"an\": \"Demo\"}, {\"st\": 12, \"ai\": \"wind-id\", \"an\": \"wind-key\"},"
                + " {\"st\": 3, \"ai\": \"\", \"an\": \"skipped\"}], \"configs\": [{\"key\": \"notice-scene\", \"expire\": 60}]}}");
        AdHelper.runAsync(new AdEventDispatcher(AdHelper.getSupportedSdkCodes(0), activity), new AppListParser(activity));

        // pendingItem stays null until something is scheduled, so the check reads it as null first
        // rather than dereferencing it while polling.
        assertTrue(waitFor(() -> "notice-scene".equals(ActivityTracker.getInstance().pendingItem == null ? null
                : ActivityTracker.getInstance().pendingItem.key)));
        // KsAdSDK.appId must come from the ai of the st 10 entry, and WindAds.appKey from the an
        // of the st 12 entry.
        assertEquals("ks-app", KsAdSDK.appId);
        assertEquals("wind-key", WindAds.appKey);
    }

    @Test
    public void anAdapterStartsItsSdkWithTheConfigsAppOncePerApp() {
        AdConfig2 config = request("s18", 1);
        config.appName = "tt-app";
        config.slotKey = "tt-name";
        new CsjBannerAd(activity, config, new ContainerAdView(), null).execute();
        assertEquals("tt-app", TTAdSdk.appId);

        // Overwriting the id shows whether the second run starts the SDK again: a restart would
        // put "tt-app" back.
        TTAdSdk.appId = "changed";
        new CsjBannerAd(activity, config, new ContainerAdView(), null).execute();
        assertEquals("changed", TTAdSdk.appId);
    }
}

package com.unicom.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 19: the device report is collected, kept, and sent along with the plug-in's requests. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest extends PluginTestBase {

    @Test
    public void deviceReportIsCachedAndSentWithLaterReports() throws Exception {
        DeviceInfo4.lastReportTime = -300000L;
        DeviceInfo4.reportedInfo = null;
        DeviceInfo4.reportDeviceInfo(activity);
        assertTrue(waitFor(() -> DeviceInfo4.reportedInfo != null));
        JSONObject device = new JSONObject(InitConfigCache.readCache(activity));
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, device.getInt("screenWidth"));

        AdHelper.reportEvent(activity, 2000, request("s19", 1));
        assertTrue(waitFor(() -> server.eventCodes().contains(2000)));
        JSONObject sent = event(2000);
        assertEquals(device.getInt("screenWidth"), sent.getInt("screenWidth"));
        assertEquals(android.os.Build.MODEL, sent.getString("model"));
    }
}

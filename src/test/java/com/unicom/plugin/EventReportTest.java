/*
 * Sends events through AdHelper and AdEventReporter and reads them back from the server, checking
 * that each carries the config's scene, code id and render type, the OS type, or the failure code,
 * message and result value it was given.
 */
package com.unicom.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 15: tracking events reach the server with the config and the device report. */
@RunWith(RobolectricTestRunner.class)
public class EventReportTest extends PluginTestBase {

    @Test
    public void eventCarriesConfigAndDeviceFields() throws Exception {
        AdConfig2 config = request("s15", 1);
        config.renderType = 3;
        config.codeId = "c15";
        AdHelper.reportEvent(activity, 2000, config);

        assertTrue(waitFor(() -> server.eventCodes().contains(2000)));
        JSONObject event = event(2000);
        assertEquals("s15", event.getString("placementId"));
        assertEquals("c15", event.getString("codeId"));
        assertEquals(3, event.getInt("renderType"));
        assertEquals("ANDROID", event.getString("osType"));
    }

    @Test
    public void requestFailureAndResultReportsCarryTheirValues() throws Exception {
        // The failure's code and message come back as reqFailCode and reqFailMsg; onResult's value
        // comes back as eventValue under 17000.
        AdHelper.reportRequestFailure(activity, 7000, request("s15", 1), "-5", "no fill");
        new AdEventReporter(activity).onResult("installed");

        assertTrue(waitFor(() -> server.eventCodes().contains(7000) && server.eventCodes().contains(17000)));
        assertEquals("-5", event(7000).getString("reqFailCode"));
        assertEquals("no fill", event(7000).getString("reqFailMsg"));
        assertEquals("installed", event(17000).getString("eventValue"));
    }
}

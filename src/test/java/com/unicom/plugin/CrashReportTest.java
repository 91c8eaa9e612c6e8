/*
 * Hands CrashHandler an exception with a cause and checks that event 18000 reached the server
 * carrying both the outer message and the cause's class, under the current scene id.
 */
package com.unicom.plugin;

import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 20: a crash is reported with its trace (code 18000) before the handler returns. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest extends PluginTestBase {

    @Test
    public void crashTraceReachesTheServerBeforeTheHandlerReturns() throws Exception {
        // The static scene id is what the crash event reports as placementId.
        AdConfig2.currentSceneId = "crash-scene";
        CrashHandler.getInstance().handleException(new IllegalStateException("boom", new ArithmeticException("deep")));

        // There is no waitFor here, so the event must already be on the server when
        // handleException returns.
        assertTrue(server.eventCodes().contains(18000));
        JSONObject event = event(18000);
        assertTrue(event.getString("collapseMsg").contains("boom"));
        assertTrue(event.getString("collapseMsg").contains("ArithmeticException"));
        assertTrue(event.getString("placementId").equals("crash-scene"));
    }
}

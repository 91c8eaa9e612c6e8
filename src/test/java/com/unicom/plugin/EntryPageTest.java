/*
 * Loads the content page through EntryPageLoader for a scene requested with format 10, keeping
 * either the page or the error as "type code message". The tests check that the served code id
 * reaches the page's fragment and the events, that a timed-out group falls through to the next,
 * and that groups with no usable slot end in the error handler.
 */
package com.unicom.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.TextView;

import com.unicom.xw08.ads.entry.EntryPage;
import com.unicom.xw08.ads.entry.EntryPageListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: the content page, loaded through EntryPageLoader's groups. */
@RunWith(RobolectricTestRunner.class)
public class EntryPageTest extends PluginTestBase {
    public EntryPage page;
    public String error;

    public void load(String scene) {
        AdHelper.reportAdLoad(activity, request(scene, 10), new EntryPageLoader(activity, new EntryPageListener() {
            @Override
            public void onEntryPageLoad(EntryPage entryPage) {
                page = entryPage;
            }

            @Override
            public void onError(int type, int code, String msg) {
                error = type + " " + code + " " + msg;
            }
        }));
        // Ends on either callback; tests that expect one check that the other stays null.
        assertTrue(waitFor(() -> page != null || error != null));
    }

    @Test
    public void pageForTheServedCodeIdShowsAndReportsLoadAndShow() throws Exception {
        serve("{\"scenes\": {\"s8\": {\"groups\": [[{\"adFormat\": 10, \"renderType\": 10, \"codeId\": \"5501\", \"appId\": \"ks\"}]]}}}");
        load("s8");

        Fragment fragment = (Fragment) page.getPage();
        // commitNow attaches the fragment at once, so its view exists for the text check.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The page's text shows the served code id 5501.
        assertEquals("content 5501", ((TextView) fragment.getView()).getText().toString());
        assertTrue(waitFor(() -> server.eventCodes().contains(1) && server.eventCodes().contains(2000)));
        assertEquals("5501", event(1).getString("codeId"));
    }

    @Test
    public void aGroupWhoseSlotTimesOutGivesWayToTheNext() throws Exception {
        // The first group's slot has code id "0" and a 500 ms timeout; the second group's has code
        // id 5502.
        serve("{\"scenes\": {\"s8\": {\"groups\": [[{\"adFormat\": 10, \"renderType\": 10, \"codeId\": \"0\", \"timeout\": 500}],"
                + " [{\"adFormat\": 10, \"renderType\": 10, \"codeId\": \"5502\"}]]}}}");
        load("s8");

        // No error reached the host though the first group timed out; the timeout was reported as
        // 7000 with "time out".
        assertNull(error);
        assertTrue(waitFor(() -> server.eventCodes().contains(7000)));
        assertEquals("time out", event(7000).getString("reqFailMsg"));
    }

    @Test
    public void groupsWithoutAUsableConfigEndInTheErrorHandler() throws Exception {
        // renderType 3 in a format 10 group yields no page, and the run ends with event 12000.
        serve("{\"scenes\": {\"s8\": {\"groups\": [[{\"adFormat\": 10, \"renderType\": 3, \"codeId\": \"5501\"}]]}}}");
        load("s8");

        assertNull(page);
        assertTrue(waitFor(() -> server.eventCodes().contains(12000)));
    }
}

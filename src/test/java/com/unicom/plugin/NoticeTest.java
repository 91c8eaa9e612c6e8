/*
 * Checks the own notice ad from a served scene through to its landing page. The test serves one
 * scene whose only group holds a single format-12, render-type-1 config tied to material 7001,
 * then loads it with AdHelper.reportAdLoad and a NoticeAdLoader. The listener records each
 * callback in calls, and onAdShow taps the last clickable view, so the click follows the show with
 * no further test step. The assertions check the callback order, the two tracker pings and the
 * intent the click started.
 */
package com.unicom.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.unicom.example.ExampleHost;
import com.unicom.xw08.ads.notice.NoticeAd;
import com.unicom.xw08.ads.notice.NoticeAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 7: the own notice shows as a card, reports its show and click, and its click opens the landing page. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest extends PluginTestBase {
    /**
     * Callback names in arrival order; the assertion compares its toString, so both order and
     * repeats matter.
     */
    public final List<String> calls = new ArrayList<>();

    @Test
    public void ownNoticeShowsReportsAndOpensTheLandingPageOnTap() throws Exception {
        // The URLs use "{server}"; the final assertion expects the landing URL as server.url() +
        // "/files/landing.html", so the placeholder must end up as the server's base URL.
        serve("{\"scenes\": {\"s7\": {\"groups\": [[{\"adFormat\": 12, \"renderType\": 1, \"codeId\": \"7001\"}]]}},"
                + " \"materials\": {\"7001\": [{\"imgs\": [\"{server}/files/ad.png\"], \"targetType\": 1, \"landingPage\": \"{server}/files/landing.html\","
                + " \"impressionTrackers\": [\"{server}/track/show\"], \"clickTrackers\": [\"{server}/track/click\"]}]}}");
        AdHelper.reportAdLoad(activity, request("s7", 12), new NoticeAdLoader(activity, new NoticeAdListener() {
            public void onNoticeAdLoad(NoticeAd ad) {
                calls.add("load");
            }

            public void onAdShow() {
                calls.add("show");
                // Tapping from inside onAdShow means a click can only come after a show, which
                // keeps "[load, show, click]" a stable order.
                ExampleHost.tap(ExampleHost.lastClickable(activity.getWindow().getDecorView()));
            }

            public void onAdClicked() {
                calls.add("click");
            }

            public void onError(int type, int code, String msg) {
                calls.add("error " + code);
            }
        }));

        // Waits up to ten seconds for the click, both pings and an event with code 3000; the pings
        // are only counted here because their exact list is checked once the wait is over.
        assertTrue(waitFor(() -> calls.contains("click") && server.pings().size() == 2 && server.eventCodes().contains(3000)));
        assertEquals("[load, show, click]", calls.toString());
        assertEquals("[/track/show, /track/click]", server.pings().toString());
        // getNextStartedActivity takes the next queued intent from the Robolectric shadow
        // application; null would mean the click opened no activity.
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(server.url() + "/files/landing.html", started.getStringExtra("landUrl"));
    }
}

/*
 * Drives the banner loader end to end: each test serves a scene whose groups of slot configs are
 * built by config, loads through AdHelper.reportAdLoad into a container added to the activity, and
 * records the listener's callbacks in calls in arrival order. The assertions then check which
 * adapter class loaded, which event codes reached the server, and what a failed or timed-out slot
 * reported. A group that fails gives way to the next, and only the last group's failure reaches
 * the listener's onError.
 */
package com.unicom.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unicom.example.ExampleHost;
import com.unicom.xw08.ads.banner.BannerAd;
import com.unicom.xw08.ads.banner.BannerAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 2: the banner loader's groups and slots. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest extends PluginTestBase {
    /**
     * Callback names in arrival order; the tests compare its toString, so the order matters as
     * much as the content.
     */
    public final List<String> calls = new ArrayList<>();
    public FrameLayout container;
    public BannerAd ad;

    /**
     * Builds one slot's JSON with adFormat 1; for example config(3, "2003", 5000) gives renderType
     * 3, codeId "2003" and a 5000 timeout, while a timeout of 0 makes the slot fail with "time
     * out".
     */
    public static String config(int renderType, String codeId, int timeout) {
        return "{\"adFormat\": 1, \"renderType\": " + renderType + ", \"codeId\": \"" + codeId + "\", \"appId\": \"app\", \"timeout\": " + timeout + "}";
    }

    /**
     * groups is a JSON array of arrays, each inner array one group; materials are served for code
     * id 2001 alone, with an image under the server's files path.
     */
    public void load(String groups) throws Exception {
        serve("{\"scenes\": {\"s2\": {\"groups\": " + groups + "}}, \"materials\": {\"2001\": [{\"imgs\": [\"{server}/files/ad.png\"],"
                + " \"materialType\": \"IMAGE\", \"targetType\": 1, \"landingPage\": \"https://example.com\"}]}}");
        container = new FrameLayout(activity);
        activity.addContentView(container, new ViewGroup.LayoutParams(-1, 300));
        AdHelper.reportAdLoad(activity, request("s2", 1), new BannerAdLoader(activity, container, new BannerAdListener() {
            public void onBannerAdLoad(BannerAd loaded) {
                ad = loaded;
                calls.add("load " + loaded.getClass().getSimpleName());
            }

            public void onAdShow() {
                calls.add("show");
            }

            public void onAdClicked(View view) {
                calls.add("click");
            }

            public void onError(int type, int code, String msg) {
                calls.add("error");
            }
        }));
        // A banner counts as finished once it has shown or failed, not merely loaded, so the tests
        // can tap or check the error right after.
        assertTrue(waitFor(() -> calls.contains("show") || calls.contains("error")));
    }

    @Test
    public void bannerShowsInTheContainerAndReportsItsClick() throws Exception {
        // renderType 3 is expected to load CsjBannerAd; the tap goes to the first clickable view
        // found in the container.
        load("[[" + config(3, "2003", 5000) + "]]");
        ExampleHost.tap(ExampleHost.firstClickable(container));

        // Waits for exactly three event codes, then sorts them before comparing because the three
        // reports may reach the server in any order.
        assertTrue(waitFor(() -> server.eventCodes().size() == 3));
        // The listener hears show before the load callback for this adapter, and the click comes
        // last.
        assertEquals("[show, load CsjBannerAd, click]", calls.toString());
        List<Integer> events = server.eventCodes();
        java.util.Collections.sort(events);
        assertEquals("[1, 2000, 3000]", events.toString());
    }

    @Test
    public void failedSlotsGiveWayToTheNextGroupAndLaterSlotsWaitTheirTurn() throws Exception {
        // The first group's only slot has code id "bad"; the second group holds renderType 1 with
        // the served code id 2001 and renderType 2 with code id 2002.
        load("[[" + config(2, "bad", 5000) + "], [" + config(1, "2001", 5000) + ", " + config(2, "2002", 5000) + "]]");

        // The plug-in's own banner from the second group is the one delivered, and the failed
        // first slot is still reported as 7000.
        assertTrue(calls.contains("load UnicomBannerAd"));
        assertTrue(waitFor(() -> server.eventCodes().contains(7000)));
    }

    @Test
    public void aSlotPastItsTimeoutFailsAndTheLastGroupsFailureEndsInTheErrorHandler() throws Exception {
        // With timeout 0 the only slot fails with "time out" and code -2001002; no group follows,
        // so the listener gets a single error and 12000 is sent.
        load("[[" + config(2, "2002", 0) + "]]");

        assertEquals("[error]", calls.toString());
        assertTrue(waitFor(() -> server.eventCodes().contains(12000)));
        assertEquals("time out", event(7000).getString("reqFailMsg"));
        assertEquals("-2001002", event(7000).getString("reqFailCode"));
    }

    @Test
    public void destroyTakesTheBannerDownEvenBeforeItsLoadRan() throws Exception {
        // renderType 15's destroy empties the container; the GdtBannerAd line then checks that
        // destroying an ad whose load never ran does not throw.
        load("[[" + config(15, "2015", 5000) + "]]");
        ad.destroy();
        assertNull(ExampleHost.firstClickable(container));

        new GdtBannerAd(activity, request("s2", 1), new ContainerAdView(), null).destroy();
    }
}

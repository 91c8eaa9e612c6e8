/*
 * Loads template ads through NativeAdManager and draw videos through NativeExpressVideoProvider,
 * putting the first delivered ad's view in a LinearLayout and logging callbacks in calls. load
 * serves the groups with materials for code id 4101, renders the first ad, and polls until render
 * succeeds, fails or errors, calling finishWebPages on the list at each poll. The tests vary
 * sourceType and renderType to cover a network-rendered ad, ads rendered in a template page, a
 * group with an unknown type, a repeated load, a timed-out slot and a video played to its end.
 */
package com.unicom.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import com.unicom.example.ExampleHost;
import com.unicom.xw08.ads.nativ.NativeExpressAd;
import com.unicom.xw08.ads.nativ.NativeExpressAdListener;
import com.unicom.xw08.ads.video.NativeExpressVideoAd;
import com.unicom.xw08.ads.video.NativeExpressVideoAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Jobs 4 and 9: template ads rendered by the network or in the plug-in's page, and draw videos. */
@RunWith(RobolectricTestRunner.class)
public class NativeExpressTest extends PluginTestBase {
    public final List<String> calls = new ArrayList<>();
    public LinearLayout list;
    /**
     * Kept so a later test step can load again through the same manager.
     */
    public NativeAdManager manager;

    public void load(String scene, String groups) throws Exception {
        serve("{\"scenes\": {\"" + scene + "\": {\"groups\": " + groups + "}}, \"materials\": {\"4101\": [{\"title\": \"t\","
                + " \"imgs\": [\"{server}/files/ad.png\"], \"targetType\": 1, \"landingPage\": \"https://example.com\"}]}}");
        list = new LinearLayout(activity);
        activity.setContentView(list);
        AdHelper.reportAdLoad(activity, request(scene, 6), manager = new NativeAdManager(activity, new NativeExpressAdListener() {
            public void onNativeExpressAdLoad(List<NativeExpressAd> ads) {
                calls.add("load " + ads.size());
                // Only the first ad is rendered and added to the list; its result comes back
                // through onRenderSuccess or onRenderFail.
                ads.get(0).render();
                list.addView(ads.get(0).getNativeExpressView());
            }

            public void onAdShow(NativeExpressAd ad) {
                calls.add("show");
            }

            public void onAdClicked(NativeExpressAd ad, View view) {
                calls.add("click");
            }

            public void onAdClosed(NativeExpressAd ad) {
                calls.add("closed");
            }

            public void onRenderSuccess(NativeExpressAd ad) {
                calls.add("rendered");
            }

            public void onRenderFail(NativeExpressAd ad) {
                calls.add("render failed");
            }

            public void onError(int type, int code, String msg) {
                calls.add("error");
            }
        }));
        // finishWebPages runs on every poll, so a template page added while loading is handled
        // before the render result is read.
        assertTrue(waitFor(() -> {
            ExampleHost.finishWebPages(list);
            return calls.contains("rendered") || calls.contains("render failed") || calls.contains("error");
        }));
    }

    @Test
    public void networkRenderedAdShowsIsTappedAndClosed() throws Exception {
        // sourceType 1 with renderType 3; the close goes through the ad's view and the target that
        // was tapped.
        load("s4", "[[{\"adFormat\": 6, \"sourceType\": 1, \"renderType\": 3, \"codeId\": \"4003\", \"timeout\": 5000}]]");
        View ad = list.getChildAt(0);
        View target = ExampleHost.firstClickable(ad);
        ExampleHost.tap(target);
        ExampleHost.close(ad, target);

        // For this ad, show is reported before rendered.
        assertEquals("[load 1, show, rendered, click, closed]", calls.toString());
    }

    @Test
    public void ownAdRendersInTheTemplatePageAndItsTapIsTheAdsClick() throws Exception {
        // sourceType 2 renders in the page given by pageKey within renderTimeout 3000; code id
        // 4101 matches the served materials.
        load("t4", "[[{\"adFormat\": 6, \"sourceType\": 2, \"renderType\": 1, \"codeId\": \"4101\", \"timeout\": 5000,"
                + " \"renderTimeout\": 3000, \"pageKey\": \"<div>ad</div>\"}]]");
        ExampleHost.tap(ExampleHost.webPage(list));

        // Checks membership, not order; the message is the calls list, so a failure shows what did
        // arrive.
        assertTrue(calls.toString(), calls.containsAll(java.util.Arrays.asList("load 1", "show", "rendered", "click")));
        // Waits until the server's pings list is empty and code 3000 has arrived.
        assertTrue(waitFor(() -> server.pings().isEmpty() && server.eventCodes().contains(3000)));
    }

    @Test
    public void gdtSelfRenderAdInTheTemplatePageRegistersOnceTheHostAttachedIt() throws Exception {
        // renderType 2 under sourceType 2 with code id 4102, for which no materials are served;
        // the tap on the page must still count as a click.
        load("g4", "[[{\"adFormat\": 6, \"sourceType\": 2, \"renderType\": 2, \"codeId\": \"4102\", \"timeout\": 5000,"
                + " \"renderTimeout\": 3000, \"pageKey\": \"<div>ad</div>\"}]]");
        ExampleHost.tap(ExampleHost.webPage(list));

        assertEquals("[load 1, show, rendered, click]", calls.toString());
    }

    @Test
    public void aRequestFailingWhileItsGroupIsIssuedWaitsForTheRestOfTheGroup() throws Exception {
        // The renderType 99 slot fails while its group is being issued; the group's other slot,
        // renderType 3, still delivers a single ad.
        load("u4", "[[{\"adFormat\": 6, \"sourceType\": 2, \"renderType\": 99, \"codeId\": \"4099\", \"timeout\": 5000},"
                + " {\"adFormat\": 6, \"sourceType\": 1, \"renderType\": 3, \"codeId\": \"4003\", \"timeout\": 5000}]]");

        assertEquals("[load 1, show, rendered]", calls.toString());
    }

    @Test
    public void aSecondLoadThroughTheSameManagerDeliversAgain() throws Exception {
        load("s4", "[[{\"adFormat\": 6, \"sourceType\": 1, \"renderType\": 3, \"codeId\": \"4003\", \"timeout\": 5000}]]");
        // Same scene through the same manager; the wait ends once "load 1" has appeared twice.
        AdHelper.reportAdLoad(activity, request("s4", 6), manager);

        assertTrue(waitFor(() -> calls.stream().filter("load 1"::equals).count() == 2));
    }

    @Test
    public void aSlotPastItsTimeoutFailsAndNoGroupLeftEndsInTheErrorHandler() throws Exception {
        // renderType 2 with timeout 0 fails the only group, so onError runs, 7000 carries -2004002
        // and 12000 follows.
        load("x4", "[[{\"adFormat\": 6, \"sourceType\": 1, \"renderType\": 2, \"codeId\": \"4002\", \"timeout\": 0}]]");

        assertEquals("[error]", calls.toString());
        assertTrue(waitFor(() -> server.eventCodes().contains(7000) && server.eventCodes().contains(12000)));
        assertEquals("-2004002", event(7000).getString("reqFailCode"));
    }

    @Test
    public void drawVideoLoadsRendersAndPlaysToTheEnd() throws Exception {
        // One group with a single adFormat 7 slot, renderType 10 and code id 9010.
        serve("{\"scenes\": {\"v9\": {\"groups\": [[{\"adFormat\": 7, \"renderType\": 10, \"codeId\": \"9010\", \"timeout\": 5000}]]}}}");
        list = new LinearLayout(activity);
        activity.setContentView(list);
        // Only rendering and placing the view matter here; the callbacks the test does not track
        // stay empty.
        AdHelper.reportAdLoad(activity, request("v9", 7), new NativeExpressVideoProvider(activity, new NativeExpressVideoAdListener() {
            public void onNativeExpressVideoAdLoad(List<NativeExpressVideoAd> ads) {
                ads.get(0).render();
                list.addView(ads.get(0).getNativeExpressView());
            }

            public void onVideoLoad(NativeExpressVideoAd ad) {
            }

            public void onVideoAdStartPlay(NativeExpressVideoAd ad) {
                calls.add("start");
            }

            public void onVideoAdPaused(NativeExpressVideoAd ad) {
            }

            public void onVideoAdContinuePlay(NativeExpressVideoAd ad) {
            }

            public void onVideoAdComplete(NativeExpressVideoAd ad) {
                calls.add("complete");
            }

            public void onVideoError(NativeExpressVideoAd ad, int code, String msg) {
                calls.add("video error");
            }

            public void onVideoProgressUpdate(NativeExpressVideoAd ad, long current, long duration) {
            }

            public void onRenderSuccess(NativeExpressVideoAd ad) {
                calls.add("rendered");
            }

            public void onRenderFail(NativeExpressVideoAd ad) {
            }

            public void onAdShow(NativeExpressVideoAd ad) {
                calls.add("show");
            }

            public void onAdClicked(NativeExpressVideoAd ad, View view) {
            }

            public void onError(int type, int code, String msg) {
                calls.add("error");
            }
        }));

        // Waits for completion or an error, then needs the exact order rendered, show, start,
        // complete; any video error breaks the match.
        assertTrue(waitFor(() -> calls.contains("complete") || calls.contains("error")));
        assertEquals("[rendered, show, start, complete]", calls.toString());
    }
}

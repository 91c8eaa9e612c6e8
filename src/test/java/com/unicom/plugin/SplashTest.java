/*
 * Loads splash ads into a FrameLayout set as the activity's content and checks callback order and
 * server events. Both load overloads serve scene s10 with one group plus an own material 6001,
 * pass the container to SplashLoader and wait for a show or an error. The tests cover an own
 * splash that counts down and dismisses, a network splash that is tapped and then closed, and a
 * group whose first config fails while the other still loads.
 */
package com.unicom.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.unicom.example.ExampleHost;
import com.unicom.xw08.ads.splash.SplashAd;
import com.unicom.xw08.ads.splash.SplashAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 10: splash ads shown in the host's container. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest extends PluginTestBase {
    /**
     * Callback names, tick values included, in arrival order.
     */
    public final List<String> calls = new ArrayList<>();
    /**
     * The host container the splash is shown in; tests look for clickable views inside it.
     */
    public FrameLayout container;

    /**
     * Builds one config with a 5000 ms timeout and loads it as a group of one.
     */
    public void load(int renderType, String codeId) throws Exception {
        load("{\"adFormat\": 5, \"renderType\": " + renderType + ", \"codeId\": \"" + codeId + "\", \"timeout\": 5000}");
    }

    /** Loads one group of the given configs. */
    public void load(String group) throws Exception {
        // Material 6001 is served with each scene, so the own splash using code 6001 has an image
        // and landing page.
        serve("{\"scenes\": {\"s10\": {\"groups\": [[" + group + "]]}}, \"materials\": {\"6001\": [{\"imgs\": [\"{server}/files/ad.png\"], \"targetType\": 1,"
                + " \"landingPage\": \"https://example.com\"}]}}");
        container = new FrameLayout(activity);
        activity.setContentView(container);
        AdHelper.reportAdLoad(activity, request("s10", 5), new SplashLoader(activity, container, new SplashAdListener() {
            public void onSplashAdLoad(SplashAd ad) {
                calls.add("load");
            }

            public void onAdShow() {
                calls.add("show");
            }

            public void onAdClicked() {
                calls.add("click");
            }

            public void onADTick(long millisUntilDismiss) {
                calls.add("tick " + millisUntilDismiss);
            }

            public void onAdSkip() {
                calls.add("skip");
            }

            public void onAdDismiss() {
                calls.add("dismiss");
            }

            public void onError(int type, int code, String msg) {
                calls.add("error");
            }
        }));
        // Ends at the first show or error; later callbacks such as dismiss need their own waits.
        assertTrue(waitFor(() -> calls.contains("show") || calls.contains("error")));
    }

    @Test
    public void ownSplashShowsTicksDownAndDismisses() throws Exception {
        load(1, "6001");
        assertTrue(waitFor(() -> calls.contains("dismiss")));

        // show comes before load, and the countdown reports a final tick of 0 before dismiss.
        assertEquals("[show, load, tick 0, dismiss]", calls.toString());
        // Waits for events 1 and 2000, in any order.
        assertTrue(waitFor(() -> server.eventCodes().containsAll(java.util.Arrays.asList(1, 2000))));
    }

    @Test
    public void networkSplashIsClickedThenSkipped() throws Exception {
        load(3, "6003");
        View ad = ExampleHost.firstClickable(container);
        ExampleHost.tap(ad);
        // Closing after the tap gives skip as the last callback, after click.
        ExampleHost.close(container, ad);

        assertEquals("[show, load, click, skip]", calls.toString());
    }

    @Test
    public void configThatFailsWhileItsGroupIsIssuedLeavesTheRestOfTheGroup() throws Exception {
        // The first config's codeId "ks-bad" fails; the second, renderType 18, is the one expected
        // to load.
        load("{\"adFormat\": 5, \"renderType\": 10, \"codeId\": \"ks-bad\", \"appId\": \"a10\", \"timeout\": 4000},"
                + " {\"adFormat\": 5, \"renderType\": 18, \"codeId\": \"881018\", \"appId\": \"a18\", \"timeout\": 4000}");
        assertTrue(waitFor(() -> calls.contains("load") && server.eventCodes().containsAll(java.util.Arrays.asList(1, 2000, 7000))));

        // Only the surviving config reports load and then show, with no error.
        assertEquals("[load, show]", calls.toString());
        // The TreeSet sorts the codes and drops repeats, so the check ignores order and duplicates
        // but allows no other codes.
        assertEquals("[1, 2000, 7000]", new java.util.TreeSet<>(server.eventCodes()).toString());
    }
}

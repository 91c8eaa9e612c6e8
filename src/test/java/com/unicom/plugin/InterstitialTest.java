/*
 * Loads interstitials through InterstitialManager from served groups and logs each listener
 * callback in calls. One test shows the loaded ad over the activity, then taps and closes it, and
 * waits for its events. The other checks that a group timing out gives way to the next, and that
 * the last group's failure reaches onError.
 */
package com.unicom.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unicom.example.ExampleHost;
import com.unicom.xw08.ads.interstitial.InterstitialAd;
import com.unicom.xw08.ads.interstitial.InterstitialAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 3: the interstitial manager's groups, and an interstitial shown, tapped and closed. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest extends PluginTestBase {
    public final List<String> calls = new ArrayList<>();
    public InterstitialAd ad;

    /**
     * Builds one adFormat 2 slot; for example config(14, "3014", 0) is a renderType 14 slot that
     * times out at once.
     */
    public static String config(int renderType, String codeId, int timeout) {
        return "{\"adFormat\": 2, \"renderType\": " + renderType + ", \"codeId\": \"" + codeId + "\", \"appId\": \"app\", \"timeout\": " + timeout + "}";
    }

    public void load(String groups) throws Exception {
        serve("{\"scenes\": {\"s3\": {\"groups\": " + groups + "}}}");
        AdHelper.reportAdLoad(activity, request("s3", 2), new InterstitialManager(activity, new InterstitialAdListener() {
            public void onInterstitialAdLoad(InterstitialAd loaded) {
                calls.add("load " + loaded.getClass().getSimpleName());
                ad = loaded;
            }

            public void onAdShow() {
                calls.add("show");
            }

            public void onAdClicked() {
                calls.add("click");
            }

            public void onAdClosed() {
                calls.add("closed");
            }

            public void onError(int type, int code, String msg) {
                calls.add("error");
            }
        }));
        // Waits only for the load or an error, since show is started later by the test itself.
        assertTrue(waitFor(() -> ad != null || calls.contains("error")));
    }

    @Test
    public void interstitialShowsOverTheActivityIsTappedAndClosed() throws Exception {
        load("[[" + config(2, "3002", 5000) + "]]");
        ad.show(activity);
        ExampleHost.tapAndClose(activity);

        // renderType 2 loads TencentInterstitialAd; all four callbacks have arrived by the time
        // tapAndClose returns, as no wait comes before this check.
        assertEquals("[load TencentInterstitialAd, show, click, closed]", calls.toString());
        assertTrue(waitFor(() -> server.eventCodes().containsAll(java.util.Arrays.asList(1, 2000, 3000))));
    }

    @Test
    public void aTimedOutGroupGivesWayAndTheLastGroupsFailureEndsInTheErrorHandler() throws Exception {
        // The renderType 14 group fails on its 0 timeout with -2002002, and the second group's
        // renderType 17 loads KlevinInterstitialAd.
        load("[[" + config(14, "3014", 0) + "], [" + config(17, "3017", 5000) + "]]");
        assertEquals("[load KlevinInterstitialAd]", calls.toString());
        assertTrue(waitFor(() -> server.eventCodes().contains(7000)));
        assertEquals("-2002002", event(7000).getString("reqFailCode"));

        // calls and ad are reset so the second load's wait and check start clean.
        calls.clear();
        ad = null;
        // An empty code id under renderType 8 fails the only group, so the listener sees a single
        // error.
        load("[[" + config(8, "", 5000) + "]]");
        assertEquals("[error]", calls.toString());
        assertTrue(waitFor(() -> server.eventCodes().contains(12000)));
    }
}

/*
 * Loads reward videos from a served scene through RewardVideoLoader and checks callbacks and
 * server records. load serves the given groups together with one own material, 5001, whose video
 * URL sits in appInfo.developer and whose start and complete trackers sit in deepLinkFailTrackers
 * and deepLinkTrackers, then waits for a loaded ad or an error. The tests show a network ad, play
 * the own video inside an ADActivity built from the started intent, load a group where one slot
 * fails, and check the landscape layout.
 */
package com.unicom.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.unicom.example.ExampleHost;
import com.unicom.xw08.activity.ADActivity;
import com.unicom.xw08.ads.rewardvideo.RewardVideoAd;
import com.unicom.xw08.ads.rewardvideo.RewardVideoAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** Jobs 5 and 6: reward videos, the plug-in's own played in the host's ADActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RewardVideoTest extends PluginTestBase {
    /**
     * Callback names in arrival order, compared as a whole string by the tests.
     */
    public final List<String> calls = new ArrayList<>();
    /**
     * Set by onRewardVideoAdLoad and left null on error; tests that call show depend on it being
     * set.
     */
    public RewardVideoAd ad;

    public void load(String groups) throws Exception {
        serve("{\"scenes\": {\"s5\": {\"groups\": " + groups + "}}, \"materials\": {\"5001\": [{\"unionCode\": \"own\","
                + " \"appInfo\": {\"developer\": \"{server}/files/video.mp4\"}, \"imgs\": [\"{server}/files/ad.png\"],"
                + " \"deepLinkFailTrackers\": [\"{server}/track/start\"], \"deepLinkTrackers\": [\"{server}/track/complete\"],"
                + " \"targetType\": 1, \"landingPage\": \"https://example.com\"}]}}");
        // Format 4 matches the adFormat of every config these tests serve.
        AdHelper.reportAdLoad(activity, request("s5", 4), new RewardVideoLoader(activity, new RewardVideoAdListener() {
            public void onRewardVideoAdLoad(RewardVideoAd loaded) {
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

            public void onVideoComplete() {
                calls.add("complete");
            }

            public void onReward(String transId) {
                calls.add("reward " + transId);
            }

            public void onError(int type, int code, String msg) {
                calls.add("error");
            }
        }));
        // Ends on an ad or an error; a test whose ad is still null would fail at its show call.
        assertTrue(waitFor(() -> ad != null || calls.contains("error")));
    }

    @Test
    public void networkRewardVideoPlaysRewardsAndCloses() throws Exception {
        // The channelCode c12 is what the expected reward callback carries as its transId.
        load("[[{\"adFormat\": 4, \"renderType\": 12, \"codeId\": \"5012\", \"appId\": \"id,key\", \"channelCode\": \"c12\", \"timeout\": 5000}]]");
        ad.show(activity);
        assertTrue(waitFor(() -> calls.contains("complete")));
        // Taps the ad and then closes it, which yields click and closed after the reward.
        ExampleHost.tapAndClose(activity);

        assertEquals("[show, complete, reward c12, click, closed]", calls.toString());
        // Waits until the server has events 9000, 10000 and 11000, in any order.
        assertTrue(waitFor(() -> server.eventCodes().containsAll(java.util.Arrays.asList(9000, 10000, 11000))));
    }

    @Test
    public void ownRewardVideoPlaysInTheHostsActivity() throws Exception {
        load("[[{\"adFormat\": 4, \"renderType\": 1, \"codeId\": \"5001\", \"channelCode\": \"c1\", \"timeout\": 5000}]]");
        // Every media source reports a 3000 ms duration, which gives playback an end to reach.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ad.show(activity);
        // The own video opens ADActivity instead of drawing in the host, so the page is built from
        // the intent that show started.
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(ADActivity.class, started).setup().get();
        android.view.TextureView video = ExampleHost.textureView(page.getWindow().getDecorView());
        // The surface listener is called by hand with a new SurfaceTexture; the wait for complete
        // below depends on the page receiving a surface.
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(0), 100, 100);

        assertTrue(waitFor(() -> calls.contains("complete")));
        // Here the reward comes before complete, the reverse of the network ad's order.
        assertEquals("[show, reward c1, complete]", calls.toString());
        // the player pings its start and complete trackers (groups 9 and 11)
        assertTrue(waitFor(() -> server.pings().equals(java.util.Arrays.asList("/track/start", "/track/complete"))));
    }

    @Test
    public void aSlotFailingWhileItsGroupIsIssuedWaitsForTheRestOfTheGroup() throws Exception {
        // The first config's codeId is not numeric, so that slot fails; the second slot in the
        // same group is renderType 10.
        load("[[{\"adFormat\": 4, \"renderType\": 17, \"codeId\": \"not-a-number\", \"timeout\": 5000},"
                + " {\"adFormat\": 4, \"renderType\": 10, \"codeId\": \"5010\", \"timeout\": 5000}]]");

        // load already asserted an ad or an error, and an empty list means no error was reported,
        // so the failing slot did not end the load before the other slot answered.
        assertEquals("[]", calls.toString());
    }

    @Test
    @Config(qualifiers = "land")
    public void rewardVideoPlaysInLandscapeOnALandscapeScreen() throws Exception {
        load("[[{\"adFormat\": 4, \"renderType\": 10, \"codeId\": \"5010\", \"timeout\": 5000}]]");
        ad.show(activity);
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        // The last child of the content view is the page show just added.
        android.view.ViewGroup page = (android.view.ViewGroup) content.getChildAt(content.getChildCount() - 1);

        // The page's first child is a TextView whose text must end in "(landscape)".
        assertTrue(((android.widget.TextView) page.getChildAt(0)).getText().toString().endsWith("(landscape)"));
    }
}

/*
 * Loads self-render native ads, full-screen videos and entry elements from one-config scenes and
 * checks the callbacks they report. serveScene wraps a single config into scene "s", and
 * bindNativeAd loads a native ad, binds it to a host container and taps it, leaving the outcome in
 * calls and loaded. The full-screen test closes the video before its end, and the entry tests
 * build the entry view from the served scene or feed an empty result straight into KsEntryAd's
 * listener.
 */
package com.unicom.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unicom.example.ExampleHost;
import com.unicom.xw08.ads.entry.EntryElement;
import com.unicom.xw08.ads.entry.EntryElementListener;
import com.unicom.xw08.ads.nativ.NativeAd;
import com.unicom.xw08.ads.nativ.NativeAdListener;
import com.unicom.xw08.ads.video.FullScreenVideoAd;
import com.unicom.xw08.ads.video.FullScreenVideoAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Jobs 11, 12 and 13: the self-render native, full-screen video and entry element loaders. */
@RunWith(RobolectricTestRunner.class)
public class SelfRenderAndFullScreenTest extends PluginTestBase {
    /**
     * Callback names in arrival order, compared as a whole string.
     */
    public final List<String> calls = new ArrayList<>();
    /**
     * Every native ad the load callback received, so tests can read the fields of the first one.
     */
    public final List<NativeAd> loaded = new ArrayList<>();

    /**
     * Serves scene "s" with one group holding one config and no materials.
     */
    public void serveScene(String config) throws Exception {
        serve("{\"scenes\": {\"s\": {\"groups\": [[" + config + "]]}}}");
    }

    @Test
    public void nativeAdIsBoundToTheHostsViewAndReportsShowAndClick() throws Exception {
        bindNativeAd("{\"adFormat\": 6, \"sourceType\": 2, \"renderType\": 10, \"codeId\": \"6110\", \"timeout\": 5000}");

        assertEquals("[load, show, click]", calls.toString());
    }

    @Test
    public void fusionNativeAdKeepsItsDescription() throws Exception {
        // renderType 18 with an appId; the loaded ad's description must differ from its title.
        bindNativeAd("{\"adFormat\": 6, \"sourceType\": 2, \"renderType\": 18, \"codeId\": \"6118\", \"appId\": \"app-18\", \"timeout\": 5000}");

        assertNotEquals(loaded.get(0).getTitle(), loaded.get(0).getDesc());
    }

    /**
     * Sets a FrameLayout as content, loads into it, waits for show and taps the first clickable
     * view, so callers only assert on calls or loaded.
     */
    public void bindNativeAd(String config) throws Exception {
        serveScene(config);
        final FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdHelper.reportAdLoad(activity, request("s", 6), new NativeLoader(activity, new NativeAdListener() {
            public void onNativeAdLoad(List<NativeAd> ads) {
                loaded.addAll(ads);
                TextView view = new TextView(activity);
                container.addView(view);
                // Binding happens inside the load callback, so "load" is recorded before any show
                // or click can follow.
                ads.get(0).registerViewForInteraction(container, view);
                calls.add("load");
            }

            public void onAdShow(NativeAd ad) {
                calls.add("show");
            }

            public void onAdClicked(NativeAd ad, View view) {
                calls.add("click");
            }

            public void onError(int type, int code, String msg) {
                calls.add("error");
            }
        }));
        assertTrue(waitFor(() -> calls.contains("show")));
        // Tapping after the show wait is what yields "click" as the third entry.
        ExampleHost.tap(ExampleHost.firstClickable(container));
    }

    @Test
    public void fullScreenVideoSkippedBeforeItsEndClosesWithoutCompleting() throws Exception {
        serveScene("{\"adFormat\": 8, \"renderType\": 10, \"codeId\": \"6210\", \"timeout\": 5000}");
        // A one-slot array lets the anonymous listener hand the loaded ad back to the test.
        final FullScreenVideoAd[] loaded = new FullScreenVideoAd[1];
        AdHelper.reportAdLoad(activity, request("s", 8), new FullScreenAdLoader(activity, new FullScreenVideoAdListener() {
            public void onFullScreenVideoAdLoad(FullScreenVideoAd ad) {
                loaded[0] = ad;
            }

            public void onAdShow() {
                calls.add("show");
            }

            public void onAdClicked() {
                calls.add("click");
            }

            public void onVideoComplete() {
                calls.add("complete");
            }

            public void onVideoSkipped() {
                calls.add("skip");
            }

            public void onAdClosed() {
                calls.add("closed");
            }

            public void onError(int type, int code, String msg) {
                calls.add("error");
            }
        }));
        assertTrue(waitFor(() -> loaded[0] != null));
        loaded[0].showAd(activity);
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        // The last child of the content view is the page showAd just added.
        View page = content.getChildAt(content.getChildCount() - 1);
        // Closes the page right away, before the video can end.
        ExampleHost.close(page, null);

        // Skip replaces complete, and closed comes last.
        assertEquals("[show, skip, closed]", calls.toString());
        // Waits for an event with code 11000 after the close.
        assertTrue(waitFor(() -> server.eventCodes().contains(11000)));
    }

    @Test
    public void entryElementViewIsBuiltAndItsClickReported() throws Exception {
        serveScene("{\"adFormat\": 10, \"renderType\": 10, \"codeId\": \"6310\", \"timeout\": 5000}");
        final FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdHelper.reportAdLoad(activity, request("s", 10), new EntryElementLoader(activity, new EntryElementListener() {
            public void onEntryLoad(List<EntryElement> elements) {
                // The entry view takes the click listener, and is then added to the container that
                // is tapped below.
                container.addView(elements.get(0).getEntryView(new EntryElement.OnEntryClickListener() {
                    public void handleEntryClick(int position, View view) {
                        calls.add("entry click");
                    }
                }));
            }

            public void onError(int type, int code, String msg) {
                calls.add("error");
            }
        }));
        // The wait ends once a view has been added or an error arrived.
        assertTrue(waitFor(() -> container.getChildCount() > 0 || calls.contains("error")));
        ExampleHost.tap(ExampleHost.firstClickable(container));

        assertEquals("[entry click]", calls.toString());
        // Waits for events 1 and 3000, in any order.
        assertTrue(waitFor(() -> server.eventCodes().containsAll(java.util.Arrays.asList(1, 3000))));
    }

    @Test
    public void anEntryElementTheNetworkDidNotFillIsAnError() {
        // Built directly with no served scene, so only the listener call below drives it.
        KsEntryAd ad = new KsEntryAd(activity, request("s", 10), new EntryElementListener() {
            public void onEntryLoad(List<EntryElement> elements) {
                calls.add("load");
            }

            public void onError(int type, int code, String msg) {
                calls.add("error " + code);
            }
        });
        // Feeds null to the inner listener as if nothing was filled; the test expects onError with
        // the SDK_NO_AD_MATCH code and no load.
        ad.new EntryLoadListener().onEntryLoad(null);

        assertEquals("[error " + AdErrorCode.SDK_NO_AD_MATCH.code + "]", calls.toString());
    }
}

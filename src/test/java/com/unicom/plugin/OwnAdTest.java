/*
 * Drives AdController straight from parsed materials, with no scene load, to check what a click
 * does for each targetType. Types 1 and 4 are expected to open ADActivity with a landUrl extra,
 * type 2 to enqueue a DownloadManager request, and type 3 to fetch a click file whose id is
 * written into trackers; a deeplink_url opens an app when an activity resolves it and falls back
 * otherwise. Other tests cover an unknown material code ending in onError4 with retCode 1,
 * landing-page bar sizes at hdpi, and the image loader's disk cache. Started intents are read back
 * one at a time through nextStarted.
 */
package com.unicom.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.unicom.xw08.activity.ADActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/** Jobs 14, 17, 21: an own ad's click by target type and deep link, material errors, the image cache. */
@RunWith(RobolectricTestRunner.class)
public class OwnAdTest extends PluginTestBase {

    /**
     * Builds a controller for one material as a click would: "{server}" becomes the server's base
     * URL, a ReportTracker and an AdRequestCallback are attached, and only then does proceed()
     * run. The controller is returned so callers can inspect its request and report state
     * afterwards.
     */
    public AdController click(String material) throws Exception {
        AdMaterial parsed = AdMaterial.parse(new JSONObject(material.replace("{server}", server.url())));
        AdController controller = new AdController(activity, parsed);
        controller.report = new ReportTracker(parsed);
        controller.report.adParams = new AdRequestCallback();
        controller.proceed();
        return controller;
    }

    /**
     * Each call removes one queued intent, so successive calls see successive starts, and null
     * once none is left.
     */
    public Intent nextStarted() {
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    @Test
    public void targetTypesOneAndFourOpenTheLandingPageAndTwoDownloads() throws Exception {
        // Each click's intent is consumed by nextStarted before the next click, so the type 4
        // check cannot read the type 1 intent.
        for (int type : new int[]{1, 4}) {
            click("{\"targetType\": " + type + ", \"landingPage\": \"https://example.com/" + type + "\"}");
            Intent started = nextStarted();
            assertEquals(ADActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("https://example.com/" + type, started.getStringExtra("landUrl"));
        }
        // The APK URL points at the test server so the enqueued request's URI can be compared
        // exactly.
        click("{\"targetType\": 2, \"landingPage\": \"{server}/files/app.apk\"}");
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(server.url() + "/files/app.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        // Earlier intents were all consumed in the loop, so null here means the type 2 click
        // started no activity.
        assertNull(nextStarted());
    }

    @Test
    public void targetTypeThreeFetchesTheClickIdIntoItsTrackers() throws Exception {
        AdController controller = click("{\"targetType\": 3, \"landingPage\": \"{server}/files/click.json\","
                + " \"startPlayTrackers\": [\"{server}/track/play?click=#CLICK_ID#\"]}");
        // The landing page changes only when the asynchronous fetch ends, so the trackers are read
        // after this wait.
        assertTrue(waitFor(() -> "https://example.com/landing".equals(controller.request.landingPage)));
        assertEquals(server.url() + "/track/play?click=click-42", controller.report.config.trackers.get(0).urls.get(0));
    }

    @Test
    public void deepLinkOpensWhenItResolvesElseTheFallbackIsUsed() throws Exception {
        // Used only for its parsed Uri, to compare with the data of the intent the click starts.
        Intent app = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("shop://item/7"));
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.shop", "com.shop.Item"));
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.shop", "com.shop.Item"),
                new IntentFilter(Intent.ACTION_VIEW) {{ addDataScheme("shop"); addCategory(Intent.CATEGORY_DEFAULT); }});
        click("{\"targetType\": 4, \"deeplink_url\": \"shop://item/7\", \"landingPage\": \"https://example.com/l\","
                + " \"startDownloadTrackers\": [\"{server}/track/deeplink\"], \"endDownloadTrackers\": [\"{server}/track/opened\"]}");
        assertEquals(app.getData(), nextStarted().getData());
        // Two pings are expected, one each from the start and end download trackers of this
        // material.
        assertTrue(waitFor(() -> server.pings().size() == 2));

        click("{\"targetType\": 4, \"deeplink_url\": \"none://x\", \"fallback_type\": 1, \"fallback_url\": \"https://example.com/f\","
                + " \"landingPage\": \"https://example.com/l\"}");
        assertEquals("https://example.com/f", nextStarted().getStringExtra("landUrl"));
        // The shadow package manager has no "com.absent" package, so launching by package reports
        // false.
        assertFalse(AdHelper.launchAppByPackage(activity, "com.absent"));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void landingPageBarsScaleWithAFractionalDensity() throws Exception {
        click("{\"targetType\": 1, \"landingPage\": \"https://example.com/1\"}");
        // Builds the landing page from the intent the click started so its delegate lays out its
        // bars under the hdpi configuration.
        ADActivity page = Robolectric.buildActivity(ADActivity.class, nextStarted()).setup().get();
        LandingPageDelegate landing = (LandingPageDelegate) page.delegate;

        assertEquals(67, landing.titleHeight);
        assertEquals(3, landing.progressBar.getLayoutParams().height);
    }

    @Test
    public void materialRequestForAnUnknownCodeEndsInOnError4() throws Exception {
        // An empty materials map leaves "missing" without an entry.
        serve("{\"materials\": {}}");
        // -1 means no callback yet; onListLoaded writes 0 and onError4 writes its retCode, so the
        // wait ends on either and the assertion tells which one came.
        final int[] code = {-1};
        AdApiClient.requestList(new MaterialRequestDeviceInfo(activity, "app", "1"), "missing", new AdLoadCallback() {
            public void onListLoaded(List<AdMaterial> list) {
                code[0] = 0;
            }

            public void onError4(int retCode, String message) {
                code[0] = retCode;
            }
        });
        assertTrue(waitFor(() -> code[0] != -1));
        assertEquals(1, code[0]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageIsFetchedOnceThenServedFromTheDiskCache() throws Exception {
        // The nanoTime query makes the URL new on every run, so no file cached under it before can
        // answer the load.
        String url = server.url() + "/files/ad.png?fresh=" + System.nanoTime();
        ImageView view = new ImageView(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(64, 32));
        ImageLoader loader = ImageLoader.create();
        loader.url = url;
        loader.into(view);
        // into loads in the background; the wait ends when a drawable has been set on the view.
        assertTrue(waitFor(() -> view.getDrawable() != null));

        File cached = AdFileCache.getCachedFile(activity, url);
        assertNotNull(cached);
        // The cached file must have the same length as example/ad.png, the file the server sends.
        assertEquals(new File("example/ad.png").length(), cached.length());
        // Counts recorded file requests that are a suffix of the URL; exactly one means the image
        // was fetched once.
        assertEquals(1, server.files.stream().filter(url::endsWith).count());
    }
}

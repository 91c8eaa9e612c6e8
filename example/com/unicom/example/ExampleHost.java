package com.unicom.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;

import com.unicom.adserver.AdServer;
import com.unicom.plugin.AdConfig2;
import com.unicom.plugin.AdHelper;
import com.unicom.plugin.ConfigStrings;
import com.unicom.plugin.EntryPageLoader;
import com.unicom.xw08.ads.entry.EntryPage;
import com.unicom.xw08.ads.entry.EntryPageListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The example host: it does the host SDK's part for one job and prints what the plug-in calls
 * back and what the ad server stand-in received. Settings (system properties): example.data (the
 * server's data file), example.job, example.scene, example.format, example.timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    public static AdServer server;

    @Test
    public void run() throws Exception {
        startServer(System.getProperty("example.data", "example/job8.json"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdHelper.initPlugin(activity);
        AdConfig2 config = new AdConfig2();
        config.setSceneId(System.getProperty("example.scene", "scene8"));
        config.adFormat = Integer.parseInt(System.getProperty("example.format", "10"));
        config.requestTimeout = Integer.parseInt(System.getProperty("example.timeout", "3000"));
        String job = System.getProperty("example.job", "8");
        if ("8".equals(job)) {
            entryPage(activity, config);
        } else {
            throw new IllegalArgumentException("no such job: " + job);
        }
        waitFor(2000, () -> false);
        System.out.println("host: the server received " + server.eventCodes());
    }

    /** Job 8: the content page is added to the activity and clicked. */
    public static void entryPage(Activity activity, AdConfig2 config) {
        final EntryPage[] page = new EntryPage[1];
        final boolean[] failed = new boolean[1];
        AdHelper.reportAdLoad(activity, config, new EntryPageLoader(activity, new EntryPageListener() {
            @Override
            public void onEntryPageLoad(EntryPage entryPage) {
                System.out.println("host: onEntryPageLoad");
                page[0] = entryPage;
            }

            @Override
            public void onError(int type, int code, String msg) {
                System.out.println("host: onError " + type + " " + code + " " + msg);
                failed[0] = true;
            }
        }));
        waitFor(15000, () -> page[0] != null || failed[0]);
        if (page[0] != null) {
            page[0].setPageLoadListener(new EntryPage.OnPageLoadListener() {
                public void onLoadStart(EntryPage p, int loadType) {
                    System.out.println("host: onLoadStart " + loadType);
                }

                public void onLoadFinish(EntryPage p, int count) {
                    System.out.println("host: onLoadFinish " + count);
                }

                public void onLoadError(EntryPage p) {
                    System.out.println("host: onLoadError");
                }
            });
            Fragment fragment = (Fragment) page[0].getPage();
            activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            System.out.println("host: the page shows \"" + ((android.widget.TextView) fragment.getView()).getText() + "\"");
            fragment.getView().performClick();
        }
    }

    /** Starts the ad server stand-in on a free port and points the plug-in at it. */
    public static AdServer startServer(String dataFile) throws Exception {
        if (server == null) {
            server = AdServer.fromFile(dataFile).start();
            System.setProperty(ConfigStrings.SERVER_PROPERTY, server.url());
        } else {
            server.data = new JSONObject(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(dataFile))));
        }
        return server;
    }

    /** Runs the main looper, its clock kept with real time, until done holds or millis pass. */
    public static boolean waitFor(long millis, BooleanSupplier done) {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }
}

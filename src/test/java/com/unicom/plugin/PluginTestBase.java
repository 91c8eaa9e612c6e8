/*
 * Shared setup for the plug-in tests. Before each test it starts the ad server with
 * example/job8.json, clears what the server has recorded, builds a fresh Activity and initialises
 * the plug-in on it. Subclasses swap in their own JSON with serve, build the AdConfig2 passed to
 * loaders with request, and poll for asynchronous results with waitFor.
 */
package com.unicom.plugin;

import android.app.Activity;

import com.unicom.adserver.AdServer;
import com.unicom.example.ExampleHost;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/**
 * Runs each test against the ad server stand-in with the test's own data, in a started plug-in.
 */
public abstract class PluginTestBase {
    public AdServer server;
    public Activity activity;

    @Before
    public void startPlugin() throws Exception {
        server = ExampleHost.startServer("example/job8.json");
        // All four records are cleared while holding the server's lock, so each test's assertions
        // see only its own events, config requests, pings and file fetches.
        synchronized (server) {
            server.events.clear();
            server.configRequests.clear();
            server.pings.clear();
            server.files.clear();
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdHelper.initPlugin(activity);
    }

    public void serve(String data) throws Exception {
        // Replaces the whole data object; anything the test's JSON leaves out is absent from later
        // responses.
        server.data = new JSONObject(data);
    }

    /** The first report the server received with this event code. */
    public JSONObject event(int code) {
        for (JSONObject event : server.events()) {
            if (event.optInt("eventCode") == code) {
                return event;
            }
        }
        // The message lists every event code received, to show what arrived instead.
        throw new AssertionError("no event " + code + " in " + server.eventCodes());
    }

    public static boolean waitFor(BooleanSupplier done) {
        // Polls for up to 10000 ms and returns false if the condition is still unmet, so callers
        // wrap it in assertTrue.
        return ExampleHost.waitFor(10000, done);
    }

    public static AdConfig2 request(String sceneId, int adFormat) {
        AdConfig2 config = new AdConfig2();
        config.setSceneId(sceneId);
        config.adFormat = adFormat;
        // The request timeout is 3000 ms, below the 10000 ms waitFor limit.
        config.requestTimeout = 3000;
        return config;
    }
}

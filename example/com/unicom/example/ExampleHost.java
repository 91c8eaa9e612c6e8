/*
 * Runs one ad job end to end under Robolectric, playing the host app's part. It starts or reuses a
 * local ad server, builds a request from system properties and passes it to the plug-in with a
 * loader whose listener is a recording proxy. Every callback lands in the shared map got. The job
 * then taps the ad, closes it and follows any ADActivity or download the click started, and prints
 * the event codes and tracker pings the server received. Each wait drives the main looper through
 * waitFor, because Robolectric only runs posted work when its looper is idled.
 */
package com.unicom.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.adserver.AdServer;
import com.unicom.plugin.AdConfig2;
import com.unicom.plugin.AdHelper;
import com.unicom.plugin.ConfigLoadCallback;
import com.unicom.plugin.BannerAdLoader;
import com.unicom.plugin.ConfigStrings;
import com.unicom.plugin.EntryElementLoader;
import com.unicom.plugin.EntryPageLoader;
import com.unicom.plugin.FullScreenAdLoader;
import com.unicom.plugin.InterstitialManager;
import com.unicom.plugin.NativeAdManager;
import com.unicom.plugin.NativeExpressVideoProvider;
import com.unicom.plugin.NativeLoader;
import com.unicom.plugin.NoticeAdLoader;
import com.unicom.plugin.RewardVideoLoader;
import com.unicom.plugin.SplashLoader;
import com.unicom.xw08.activity.ADActivity;
import com.unicom.xw08.ads.banner.BannerAdListener;
import com.unicom.xw08.ads.entry.EntryElement;
import com.unicom.xw08.ads.entry.EntryElementListener;
import com.unicom.xw08.ads.entry.EntryPage;
import com.unicom.xw08.ads.entry.EntryPageListener;
import com.unicom.xw08.ads.interstitial.InterstitialAd;
import com.unicom.xw08.ads.interstitial.InterstitialAdListener;
import com.unicom.xw08.ads.nativ.NativeAd;
import com.unicom.xw08.ads.nativ.NativeAdListener;
import com.unicom.xw08.ads.nativ.NativeExpressAd;
import com.unicom.xw08.ads.nativ.NativeExpressAdListener;
import com.unicom.xw08.ads.notice.NoticeAdListener;
import com.unicom.xw08.ads.rewardvideo.RewardVideoAd;
import com.unicom.xw08.ads.rewardvideo.RewardVideoAdListener;
import com.unicom.xw08.ads.splash.SplashAdListener;
import com.unicom.xw08.ads.video.FullScreenVideoAd;
import com.unicom.xw08.ads.video.FullScreenVideoAdListener;
import com.unicom.xw08.ads.video.NativeExpressVideoAd;
import com.unicom.xw08.ads.video.NativeExpressVideoAdListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

/**
 * The example host: it does the host SDK's part for one job and prints what the plug-in calls
 * back and what the ad server stand-in received. Settings (system properties): example.data (the
 * server's data file), example.job, example.scene, example.format, example.timeout.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleHost {
    /**
     * Static, so one server serves every run in the JVM; startServer only swaps its data on later
     * calls.
     */
    public static AdServer server;
    /** The callbacks the host got, by name, with their arguments. */
    public final Map<String, Object[]> got = new ConcurrentHashMap<>();
    /**
     * Set at the start of run; load, show, followClick and topView all read it, so none may be
     * called before run has built the activity.
     */
    public Activity activity;
    public FrameLayout container;

    @Test
    public void run() throws Exception {
        // Started before initPlugin and before any request, so the server URL property is already
        // set when the plug-in first runs.
        startServer(System.getProperty("example.data", "example/job8.json"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdHelper.initPlugin(activity);
        AdConfig2 config = new AdConfig2();
        config.setSceneId(System.getProperty("example.scene", "scene8"));
        // Integer.parseInt throws NumberFormatException on a non-numeric property, which ends the
        // run before any ad is requested.
        config.adFormat = Integer.parseInt(System.getProperty("example.format", "10"));
        config.requestTimeout = Integer.parseInt(System.getProperty("example.timeout", "3000"));
        container = new FrameLayout(activity);
        // The two -1 values are MATCH_PARENT, so the container fills the activity's content area.
        activity.addContentView(container, new ViewGroup.LayoutParams(-1, -1));
        String job = System.getProperty("example.job", "8");
        // Each case names the callbacks that end load's wait (onError always ends it too), then
        // acts on what arrived; an unknown job throws.
        switch (job) {
            case "2":
                load(config, new BannerAdLoader(activity, container, listener(BannerAdListener.class, null)), "onAdShow");
                tapAd(container);
                break;
            case "3":
                load(config, new InterstitialManager(activity, listener(InterstitialAdListener.class, null)), "onInterstitialAdLoad");
                show((InterstitialAd) arg("onInterstitialAdLoad"), null);
                break;
            case "4":
                // The reaction runs inside the proxy call, so the first ad of the loaded list is
                // rendered and placed while the plug-in is still delivering onNativeExpressAdLoad.
                load(config, new NativeAdManager(activity, listener(NativeExpressAdListener.class, (name, args) -> {
                    if (name.equals("onNativeExpressAdLoad")) {
                        NativeExpressAd ad = ((List<NativeExpressAd>) args[0]).get(0);
                        ad.render();
                        container.addView(ad.getNativeExpressView());
                    }
                })), "onRenderSuccess", "onRenderFail");
                // A template ad rendered in a WebView is tapped through that page; otherwise the
                // first clickable view in the container is.
                View page = webPage(container);
                tapAd(page != null ? page : container);
                break;
            case "5":
                load(config, new RewardVideoLoader(activity, listener(RewardVideoAdListener.class, null)), "onRewardVideoAdLoad");
                show(null, (RewardVideoAd) arg("onRewardVideoAdLoad"));
                break;
            case "7":
                load(config, new NoticeAdLoader(activity, listener(NoticeAdListener.class, (name, args) -> {
                    if (name.equals("onAdShow")) {
                        // the notice card is on screen now (it leaves after its animation): tap it
                        tap(lastClickable(activity.getWindow().getDecorView()));
                    }
                })), "onAdShow");
                // The supplier never holds, so this only pumps the looper for about one second,
                // giving the card's click time to start an activity before followClick looks.
                waitFor(1000, () -> false);
                followClick();
                break;
            case "8":
                load(config, new EntryPageLoader(activity, listener(EntryPageListener.class, null)), "onEntryPageLoad");
                EntryPage entry = (EntryPage) arg("onEntryPageLoad");
                if (entry != null) {
                    entry.setPageLoadListener(listener(EntryPage.OnPageLoadListener.class, null));
                    // The page is treated as a platform Fragment. It is added under the
                    // container's id, or under the content view while the container has none, as a
                    // FrameLayout built in code does.
                    Fragment fragment = (Fragment) entry.getPage();
                    // commitNow runs the transaction at once, so fragment.getView() below already
                    // exists; the cast expects the page's root to be a TextView.
                    activity.getFragmentManager().beginTransaction().add(container.getId() == View.NO_ID
                            ? android.R.id.content : container.getId(), fragment).commitNow();
                    System.out.println("host: the page shows \"" + ((TextView) fragment.getView()).getText() + "\"");
                    tap(fragment.getView());
                }
                break;
            case "9":
                load(config, new NativeExpressVideoProvider(activity, listener(NativeExpressVideoAdListener.class, (name, args) -> {
                    if (name.equals("onNativeExpressVideoAdLoad")) {
                        NativeExpressVideoAd ad = ((List<NativeExpressVideoAd>) args[0]).get(0);
                        ad.render();
                        container.addView(ad.getNativeExpressView());
                    }
                })), "onVideoAdComplete", "onVideoError", "onRenderFail");
                // The video ad's view was added during the load callback, so it is in the
                // container by the time the wait ends.
                tapAd(container);
                break;
            case "10":
                load(config, new SplashLoader(activity, container, listener(SplashAdListener.class, null)), "onAdShow");
                // Gives the splash 1.5 s on screen; then it is tapped in the container, or in the
                // top child of the content view when the network placed it outside the container.
                waitFor(1500, () -> false);
                tapAd(firstClickable(container) != null ? container : topView());
                // Waits up to 8 s for onAdDismiss, so the splash's own countdown or close can
                // finish.
                waitFor(8000, () -> got.containsKey("onAdDismiss"));
                break;
            case "11":
                load(config, new NativeLoader(activity, listener(NativeAdListener.class, (name, args) -> {
                    if (name.equals("onNativeAdLoad")) {
                        NativeAd ad = ((List<NativeAd>) args[0]).get(0);
                        TextView view = new TextView(activity);
                        view.setText(ad.getTitle());
                        container.addView(view);
                        // The container and the title view are handed over for interaction; tapAd
                        // below then taps whatever clickable view that produced.
                        ad.registerViewForInteraction(container, view);
                    }
                })), "onNativeAdLoad");
                // the network may wrap the host's container in a view of its own
                tapAd(activity.findViewById(android.R.id.content));
                break;
            case "12":
                load(config, new FullScreenAdLoader(activity, listener(FullScreenVideoAdListener.class, null)), "onFullScreenVideoAdLoad");
                // Only a loaded ad is shown; a failed load has recorded onError and leaves nothing
                // to tap.
                if (arg("onFullScreenVideoAdLoad") != null) {
                    ((FullScreenVideoAd) arg("onFullScreenVideoAdLoad")).showAd(activity);
                    // Up to 5 s for playback to report completion before tapping the top view and
                    // its close control.
                    waitFor(5000, () -> got.containsKey("onVideoComplete"));
                    tapAndClose(activity);
                }
                break;
            case "13":
                load(config, new EntryElementLoader(activity, listener(EntryElementListener.class, (name, args) -> {
                    if (name.equals("onEntryLoad")) {
                        EntryElement element = ((List<EntryElement>) args[0]).get(0);
                        // The entry view gets its own recording listener, so entry clicks show up
                        // in got beside the loader's callbacks.
                        container.addView(element.getEntryView(listener(EntryElement.OnEntryClickListener.class, null)));
                    }
                })), "onEntryLoad");
                tapAd(container);
                break;
            default:
                throw new IllegalArgumentException("no such job: " + job);
        }
        // A last two-second pause lets the reports queued by the taps reach the server before it
        // is read.
        waitFor(2000, () -> false);
        System.out.println("host: the server received " + server.eventCodes() + ", trackers " + server.pings());
    }

    /** Hands the loader to the plug-in with the request, and waits for one of the callbacks. */
    public void load(AdConfig2 config, ConfigLoadCallback loader, String... awaited) {
        // Starts the request; the callbacks arrive through the loader's listener while the looper
        // is pumped below.
        AdHelper.reportAdLoad(activity, config, loader);
        // Copied into an ArrayList because the list Arrays.asList returns cannot grow, and onError
        // must be added.
        List<String> ends = new ArrayList<>(Arrays.asList(awaited));
        ends.add("onError");
        // Polls for up to 15 s; each round first finishes every WebView page in the container, so
        // a loader that waits for its page can report. Any awaited name or onError in got ends the
        // wait.
        waitFor(15000, () -> {
            finishWebPages(container);
            return ends.stream().anyMatch(got::containsKey);
        });
        // Half a second more lets callbacks that come right after the awaited one, such as a show
        // following a load, be recorded too.
        waitFor(500, () -> false);
    }

    public Object arg(String callback) {
        // got holds only the latest call of each name, so this is the first argument of that call,
        // or null when it never came or had no arguments.
        Object[] args = got.get(callback);
        return args == null || args.length == 0 ? null : args[0];
    }

    /**
     * A listener of the host interface that prints every callback, keeps it in got and hands it to
     * react.
     */
    public <T> T listener(Class<T> type, BiConsumer<String, Object[]> react) {
        // Proxy.newProxyInstance only accepts interfaces, so type must be one; the handler serves
        // every method of it.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // equals, hashCode and toString are answered here by identity and the interface's
            // simple name, so the proxy never records them as callbacks.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            // A method with no parameters gets null args from the proxy; an empty array keeps
            // got's values non-null for arg and the reactions.
            Object[] values = args == null ? new Object[0] : args;
            StringBuilder line = new StringBuilder("host: " + method.getName());
            for (Object value : values) {
                // A list prints as its size, so onNativeAdLoad with one ad prints "host:
                // onNativeAdLoad [1]". Null, numbers and strings print as themselves, views as
                // nothing, and anything else as its class's simple name.
                line.append(' ').append(value instanceof List ? "[" + ((List<?>) value).size() + "]"
                        : value == null || value instanceof Number || value instanceof String ? value
                        : value instanceof View ? "" : value.getClass().getSimpleName());
            }
            // The trim drops the trailing space a view argument leaves.
            System.out.println(line.toString().trim());
            // Put before react runs, so a reaction or a waiting loop already sees this callback as
            // arrived.
            got.put(method.getName(), values);
            if (react != null) {
                react.accept(method.getName(), values);
            }
            return null;
        }));
    }

    /** Shows the interstitial or reward video the host got; the own reward video opens ADActivity. */
    public void show(InterstitialAd interstitial, RewardVideoAd reward) {
        // The interstitial is shown first; it then takes the same tap-and-close path as a missing
        // reward video.
        if (interstitial != null) {
            interstitial.show(activity);
        }
        // Also reached in job 5 when the reward video failed to load, since arg then gave null.
        if (reward == null) {
            tapAndClose(activity);
            followClick();
            return;
        }
        // the host's media player plays any video in 3 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        reward.show(activity);
        // Stays the host activity when the reward video plays without starting an activity.
        Activity shown = activity;
        // Taking the next started intent consumes it, so followClick later sees only intents
        // started after this one.
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        if (started != null) {
            shown = Robolectric.buildActivity(ADActivity.class, started).setup().get();
            System.out.println("host: ADActivity plays with " + ((ADActivity) shown).delegate.getClass().getSimpleName());
            // the device's renderer hands the player its surface
            TextureView video = textureView(shown.getWindow().getDecorView());
            // Robolectric never makes a surface available; calling the listener by hand at the
            // view's own size lets the player start.
            if (video != null && video.getSurfaceTextureListener() != null) {
                video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), video.getWidth(), video.getHeight());
            }
        }
        // Both the reward and completion must arrive; after 8 s the video is closed anyway.
        waitFor(8000, () -> got.containsKey("onReward") && got.containsKey("onVideoComplete"));
        tapAndClose(shown);
        followClick();
    }

    /** Taps the ad in the view as a user would, then its close control, and follows where it led. */
    public void tapAd(View root) {
        // The first clickable view is taken to be the ad itself; with none, nothing is tapped or
        // closed.
        View ad = firstClickable(root);
        if (ad != null) {
            tap(ad);
            waitFor(1000, () -> false);
            followClick();
            // ad is passed as the target so the close step never taps the ad a second time.
            close(root, ad);
        }
    }

    public View topView() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The last child is drawn over the others; an empty content view gives null here.
        return content.getChildAt(content.getChildCount() - 1);
    }

    /** What a click led to: the host's ADActivity on a landing page, or an APK download. */
    public void followClick() {
        // Only an intent for ADActivity is launched and reported; any other started intent is
        // consumed and dropped.
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        if (started != null && started.getComponent() != null
                && started.getComponent().getClassName().equals(ADActivity.class.getName())) {
            ADActivity page = Robolectric.buildActivity(ADActivity.class, started).setup().get();
            System.out.println("host: ADActivity opened " + started.getStringExtra("landUrl")
                    + " with " + page.delegate.getClass().getSimpleName());
        }
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Reads requests at ids 0, 1, 2 and so on, and stops at the first id without one.
        for (int id = 0; shadowOf(downloads).getRequest(id) != null; id++) {
            System.out.println("host: download enqueued " + shadowOf(shadowOf(downloads).getRequest(id)).getUri());
        }
    }

    /** Taps the ad on top of the screen (a dialog's or the activity's), then its close control. */
    public static void tapAndClose(Activity activity) {
        // A dialog counts only while it is showing; otherwise the top is the content view's last
        // child, or the content view itself when it has no children.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : content.getChildCount() > 0 ? content.getChildAt(content.getChildCount() - 1) : content;
        View ad = firstClickable(top);
        if (ad != null) {
            tap(ad);
            waitFor(1000, () -> false);
        }
        // Runs even when no ad was tapped; target is then null, so any last clickable view may be
        // taken as the close control.
        close(top, ad);
    }

    /** Taps the ad's close control: its last clickable view, other than the ad and its page. */
    public static void close(View ad, View target) {
        View close = lastClickable(ad);
        // The last clickable view is skipped when it is the tapped ad or a WebView, as tapping
        // either would open the ad again rather than close it.
        if (close != null && close != target && !(close instanceof WebView)) {
            tap(close);
            waitFor(500, () -> false);
        }
    }

    /** The first clickable view of the tree: the ad itself rather than a control inside it. */
    public static View firstClickable(View view) {
        // Needs both a clickable flag and a click listener, which skips clickable containers that
        // only pass touches on; unlike lastClickable it ignores visibility.
        if (view.isClickable() && view.hasOnClickListeners()) {
            return view;
        }
        // Depth-first in child order with the parent checked before its children, so the outermost
        // and earliest match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = firstClickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The last visible clickable view of the tree, in drawing order: what a user sees on top. */
    public static View lastClickable(View view) {
        // A view is a candidate only while VISIBLE, clickable and listening for clicks.
        View found = view.getVisibility() == View.VISIBLE && view.isClickable() && view.hasOnClickListeners() ? view : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = lastClickable(((ViewGroup) view).getChildAt(i));
            // Any match in a later or deeper subtree replaces the current one. For a root with a
            // clickable child A and a later child B holding a clickable C, the result is C.
            found = child != null ? child : found;
        }
        return found;
    }

    /** A finger's tap in the middle of the view. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // The screen position plus half the size gives the centre; a view at (100, 200) sized 300
        // by 50 is tapped at (250, 225).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP comes 80 ms after the DOWN at the same point, so it is read as a tap and not a
        // long press or a swipe.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the click the view posted on ACTION_UP, so its effects are in place when tap
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static TextureView textureView(View view) {
        // Children are searched before the view itself, so the first TextureView in depth-first
        // order is returned, or null when the tree has none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextureView found = textureView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof TextureView ? (TextureView) view : null;
    }

    /** The ad's template page, if it is rendered in one. */
    public static View webPage(View view) {
        // Does not look inside a WebView, so the outermost WebView found first is the one
        // returned.
        for (int i = 0; view instanceof ViewGroup && !(view instanceof WebView) && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = webPage(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof WebView ? view : null;
    }

    /** Robolectric's WebView renders nothing: every page loaded into the tree is taken as finished. */
    public static void finishWebPages(View view) {
        // Called on every poll of load, so a client may see onPageFinished many times for one
        // page.
        if (view instanceof WebView && shadowOf((WebView) view).getWebViewClient() != null) {
            shadowOf((WebView) view).getWebViewClient().onPageFinished((WebView) view, "about:blank");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            finishWebPages(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Starts the ad server stand-in on a free port and points the plug-in at it. */
    public static AdServer startServer(String dataFile) throws Exception {
        // Only the first call starts a server and sets the property; later calls keep the same URL
        // and only replace the data.
        if (server == null) {
            server = AdServer.fromFile(dataFile).start();
            System.setProperty(ConfigStrings.SERVER_PROPERTY, server.url());
        } else {
            // The file is decoded with the platform charset, and invalid JSON throws a
            // JSONException.
            server.data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile))));
        }
        return server;
    }

    /** Runs the main looper, its clock kept with real time, until done holds or millis pass. */
    public static boolean waitFor(long millis, BooleanSupplier done) {
        // The deadline is wall-clock time, while the looper's clock is advanced 20 ms each round,
        // so both clocks move roughly together.
        long end = System.currentTimeMillis() + millis;
        // The condition is checked before the deadline, so a condition that already holds returns
        // true even after the time is up.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                // The real sleep gives the plug-in's background threads, such as network calls to
                // the server, time to post results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Interruption ends the wait early with false, as a timeout does.
                return false;
            }
        }
        return true;
    }
}

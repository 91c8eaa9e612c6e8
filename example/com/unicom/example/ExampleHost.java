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
import com.unicom.plugin.ConfigStrings;
import com.unicom.plugin.BannerAdLoader;
import com.unicom.plugin.EntryPageLoader;
import com.unicom.plugin.InterstitialManager;
import com.unicom.plugin.NativeAdManager;
import com.unicom.plugin.NativeExpressVideoProvider;
import com.unicom.plugin.EntryElementLoader;
import com.unicom.plugin.FullScreenAdLoader;
import com.unicom.plugin.NativeLoader;
import com.unicom.plugin.RewardVideoLoader;
import com.unicom.plugin.SplashLoader;
import com.unicom.xw08.ads.entry.EntryElement;
import com.unicom.xw08.ads.entry.EntryElementListener;
import com.unicom.xw08.ads.nativ.NativeAd;
import com.unicom.xw08.ads.nativ.NativeAdListener;
import com.unicom.xw08.ads.splash.SplashAd;
import com.unicom.xw08.ads.splash.SplashAdListener;
import com.unicom.xw08.ads.video.FullScreenVideoAd;
import com.unicom.xw08.ads.video.FullScreenVideoAdListener;
import com.unicom.xw08.ads.rewardvideo.RewardVideoAd;
import com.unicom.xw08.ads.rewardvideo.RewardVideoAdListener;
import com.unicom.xw08.ads.video.NativeExpressVideoAd;
import com.unicom.xw08.ads.video.NativeExpressVideoAdListener;
import com.unicom.xw08.ads.nativ.NativeExpressAd;
import com.unicom.xw08.ads.nativ.NativeExpressAdListener;
import com.unicom.xw08.ads.interstitial.InterstitialAd;
import com.unicom.xw08.ads.interstitial.InterstitialAdListener;
import com.unicom.xw08.ads.banner.BannerAd;
import com.unicom.xw08.ads.banner.BannerAdListener;
import com.unicom.plugin.NoticeAdLoader;
import com.unicom.xw08.activity.ADActivity;
import com.unicom.xw08.ads.notice.NoticeAd;
import com.unicom.xw08.ads.notice.NoticeAdListener;
import com.unicom.xw08.ads.entry.EntryPage;
import com.unicom.xw08.ads.entry.EntryPageListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The example host: it does the host SDK's part for one job and prints what the plug-in calls
 * back and what the ad server stand-in received. Settings (system properties): example.data (the
 * server's data file), example.job, example.scene, example.format, example.timeout.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        } else if ("7".equals(job)) {
            notice(activity, config);
        } else if ("2".equals(job)) {
            banner(activity, config);
        } else if ("3".equals(job)) {
            interstitial(activity, config);
        } else if ("4".equals(job)) {
            nativeExpress(activity, config);
        } else if ("9".equals(job)) {
            drawVideo(activity, config);
        } else if ("5".equals(job)) {
            rewardVideo(activity, config);
        } else if ("10".equals(job)) {
            splash(activity, config);
        } else if ("11".equals(job)) {
            selfRender(activity, config);
        } else if ("12".equals(job)) {
            fullScreen(activity, config);
        } else if ("13".equals(job)) {
            entryElement(activity, config);
        } else {
            throw new IllegalArgumentException("no such job: " + job);
        }
        waitFor(2000, () -> false);
        System.out.println("host: the server received " + server.eventCodes() + ", trackers " + server.pings());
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

    /** Job 7: the notice shows over the activity; the host taps it and follows where it leads. */
    public static void notice(Activity activity, AdConfig2 config) {
        final boolean[] done = new boolean[1];
        AdHelper.reportAdLoad(activity, config, new NoticeAdLoader(activity, new NoticeAdListener() {
            @Override
            public void onNoticeAdLoad(NoticeAd ad) {
                System.out.println("host: onNoticeAdLoad");
            }

            @Override
            public void onAdShow() {
                System.out.println("host: onAdShow");
                // the notice is on screen now: the host taps it (the card leaves again after its
                // animation)
                View notice = lastClickable(activity.getWindow().getDecorView());
                done[0] = true;
                if (notice != null) {
                    tap(notice);
                }
            }

            @Override
            public void onAdClicked() {
                System.out.println("host: onAdClicked");
            }

            @Override
            public void onError(int type, int code, String msg) {
                System.out.println("host: onError " + type + " " + code + " " + msg);
                done[0] = true;
            }
        }));
        waitFor(15000, () -> done[0]);
        waitFor(1000, () -> false);
        followClick(activity);
    }

    /** Job 2: the banner shows in a container at the top of the activity; the host taps it. */
    public static void banner(Activity activity, AdConfig2 config) {
        final FrameLayout container = new FrameLayout(activity);
        activity.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        final boolean[] done = new boolean[1];
        AdHelper.reportAdLoad(activity, config, new BannerAdLoader(activity, container, new BannerAdListener() {
            @Override
            public void onBannerAdLoad(BannerAd ad) {
                System.out.println("host: onBannerAdLoad " + ad.getClass().getSimpleName());
            }

            @Override
            public void onAdShow() {
                System.out.println("host: onAdShow");
                done[0] = true;
            }

            @Override
            public void onAdClicked(View view) {
                System.out.println("host: onAdClicked");
            }

            @Override
            public void onError(int type, int code, String msg) {
                System.out.println("host: onError " + type + " " + code + " " + msg);
                done[0] = true;
            }
        }));
        waitFor(15000, () -> done[0]);
        View banner = firstClickable(container);
        if (banner != null) {
            tap(banner);
            waitFor(1000, () -> false);
            followClick(activity);
        }
    }

    /** Job 3: the host shows the interstitial it gets, taps it, then closes it. */
    public static void interstitial(Activity activity, AdConfig2 config) {
        final InterstitialAd[] loaded = new InterstitialAd[1];
        final boolean[] failed = new boolean[1];
        AdHelper.reportAdLoad(activity, config, new InterstitialManager(activity, new InterstitialAdListener() {
            @Override
            public void onInterstitialAdLoad(InterstitialAd ad) {
                System.out.println("host: onInterstitialAdLoad " + ad.getClass().getSimpleName());
                loaded[0] = ad;
            }

            @Override
            public void onAdShow() {
                System.out.println("host: onAdShow");
            }

            @Override
            public void onAdClicked() {
                System.out.println("host: onAdClicked");
            }

            @Override
            public void onAdClosed() {
                System.out.println("host: onAdClosed");
            }

            @Override
            public void onError(int type, int code, String msg) {
                System.out.println("host: onError " + type + " " + code + " " + msg);
                failed[0] = true;
            }
        }));
        waitFor(15000, () -> loaded[0] != null || failed[0]);
        if (loaded[0] != null) {
            loaded[0].show(activity);
            waitFor(1000, () -> false);
            tapAndClose(activity);
        }
    }

    /** Job 4: each template ad is rendered into a list in the activity; the host taps the first and closes it. */
    public static void nativeExpress(Activity activity, AdConfig2 config) {
        final LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        activity.addContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final boolean[] done = new boolean[1];
        AdHelper.reportAdLoad(activity, config, new NativeAdManager(activity, new NativeExpressAdListener() {
            @Override
            public void onNativeExpressAdLoad(List<NativeExpressAd> ads) {
                System.out.println("host: onNativeExpressAdLoad " + ads.size());
                for (NativeExpressAd ad : ads) {
                    ad.render();
                    list.addView(ad.getNativeExpressView());
                }
            }

            @Override
            public void onAdShow(NativeExpressAd ad) {
                System.out.println("host: onAdShow");
            }

            @Override
            public void onAdClicked(NativeExpressAd ad, View view) {
                System.out.println("host: onAdClicked");
            }

            @Override
            public void onAdClosed(NativeExpressAd ad) {
                System.out.println("host: onAdClosed");
            }

            @Override
            public void onRenderSuccess(NativeExpressAd ad) {
                System.out.println("host: onRenderSuccess");
                done[0] = true;
            }

            @Override
            public void onRenderFail(NativeExpressAd ad) {
                System.out.println("host: onRenderFail");
                done[0] = true;
            }

            @Override
            public void onError(int type, int code, String msg) {
                System.out.println("host: onError " + type + " " + code + " " + msg);
                done[0] = true;
            }
        }));
        waitFor(15000, () -> {
            finishWebPages(list);
            return done[0];
        });
        waitFor(500, () -> false);
        if (list.getChildCount() > 0) {
            View ad = list.getChildAt(0);
            View page = webPage(ad);
            View target = page != null ? page : firstClickable(ad);
            tap(target != null ? target : ad);
            waitFor(1000, () -> false);
            followClick(activity);
            close(ad, target);
        }
    }

    /** Taps the ad's close control: its last clickable view, other than the ad and its page. */
    public static void close(View ad, View target) {
        View close = lastClickable(ad);
        if (close != null && close != target && !(close instanceof WebView)) {
            tap(close);
            waitFor(500, () -> false);
        }
    }

    /** Job 5: the host shows the reward video, lets it play out, taps it and closes it. */
    public static void rewardVideo(Activity activity, AdConfig2 config) {
        final RewardVideoAd[] loaded = new RewardVideoAd[1];
        final boolean[] done = new boolean[2];
        AdHelper.reportAdLoad(activity, config, new RewardVideoLoader(activity, new RewardVideoAdListener() {
            public void onRewardVideoAdLoad(RewardVideoAd ad) {
                System.out.println("host: onRewardVideoAdLoad " + ad.getClass().getSimpleName());
                loaded[0] = ad;
            }

            public void onAdShow() {
                System.out.println("host: onAdShow");
            }

            public void onAdClicked() {
                System.out.println("host: onAdClicked");
            }

            public void onAdClosed() {
                System.out.println("host: onAdClosed");
            }

            public void onVideoComplete() {
                System.out.println("host: onVideoComplete");
            }

            public void onReward(String transId) {
                System.out.println("host: onReward " + transId);
                done[1] = true;
            }

            public void onError(int type, int code, String msg) {
                System.out.println("host: onError " + type + " " + code + " " + msg);
                done[0] = true;
            }
        }));
        waitFor(15000, () -> loaded[0] != null || done[0]);
        if (loaded[0] != null) {
            // the host's media player plays any video in 3 s
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
            loaded[0].show(activity);
            Activity shown = activity;
            Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
            if (started != null) {
                shown = Robolectric.buildActivity(ADActivity.class, started).setup().get();
                System.out.println("host: ADActivity plays with " + ((ADActivity) shown).delegate.getClass().getSimpleName());
                // the device's renderer hands the player its surface
                TextureView video = textureView(shown.getWindow().getDecorView());
                if (video != null && video.getSurfaceTextureListener() != null) {
                    video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), video.getWidth(), video.getHeight());
                }
            }
            waitFor(8000, () -> done[1]);
            tapAndClose(shown);
        }
    }

    /** Job 10: the splash shows in a full-screen container, ticks, is tapped and dismisses itself. */
    public static void splash(Activity activity, AdConfig2 config) {
        final FrameLayout container = new FrameLayout(activity);
        activity.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final boolean[] done = new boolean[2];
        AdHelper.reportAdLoad(activity, config, new SplashLoader(activity, container, new SplashAdListener() {
            public void onSplashAdLoad(SplashAd ad) {
                System.out.println("host: onSplashAdLoad " + ad.getClass().getSimpleName());
            }

            public void onAdShow() {
                System.out.println("host: onAdShow");
                done[0] = true;
            }

            public void onAdClicked() {
                System.out.println("host: onAdClicked");
            }

            public void onADTick(long millisUntilDismiss) {
                System.out.println("host: onADTick " + millisUntilDismiss);
            }

            public void onAdSkip() {
                System.out.println("host: onAdSkip");
                done[1] = true;
            }

            public void onAdDismiss() {
                System.out.println("host: onAdDismiss");
                done[1] = true;
            }

            public void onError(int type, int code, String msg) {
                System.out.println("host: onError " + type + " " + code + " " + msg);
                done[0] = done[1] = true;
            }
        }));
        waitFor(15000, () -> done[0]);
        waitFor(1500, () -> false);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View ad = firstClickable(container);
        // a network that shows its splash itself puts it over the activity's content
        ad = ad != null ? ad : firstClickable(content.getChildAt(content.getChildCount() - 1));
        if (ad != null) {
            tap(ad);
            waitFor(500, () -> false);
            followClick(activity);
        }
        waitFor(8000, () -> done[1]);
    }

    /** Job 11: the host binds the first native ad to its own view and taps it. */
    public static void selfRender(Activity activity, AdConfig2 config) {
        final FrameLayout container = new FrameLayout(activity);
        activity.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        final boolean[] done = new boolean[1];
        AdHelper.reportAdLoad(activity, config, new NativeLoader(activity, new NativeAdListener() {
            public void onNativeAdLoad(List<NativeAd> ads) {
                NativeAd ad = ads.get(0);
                System.out.println("host: onNativeAdLoad " + ads.size() + " \"" + ad.getTitle() + "\"");
                TextView view = new TextView(container.getContext());
                view.setText(ad.getTitle());
                container.addView(view, new FrameLayout.LayoutParams(-1, -1));
                ad.registerViewForInteraction(container, view);
                done[0] = true;
            }

            public void onAdShow(NativeAd ad) {
                System.out.println("host: onAdShow");
            }

            public void onAdClicked(NativeAd ad, View view) {
                System.out.println("host: onAdClicked");
            }

            public void onError(int type, int code, String msg) {
                System.out.println("host: onError " + type + " " + code + " " + msg);
                done[0] = true;
            }
        }));
        waitFor(15000, () -> done[0]);
        waitFor(500, () -> false);
        // the network may wrap the host's container in a view of its own
        View ad = firstClickable(activity.findViewById(android.R.id.content));
        if (ad != null) {
            tap(ad);
            waitFor(500, () -> false);
            followClick(activity);
        }
    }

    /** Job 12: the host shows the full-screen video, lets it finish, then closes it. */
    public static void fullScreen(Activity activity, AdConfig2 config) {
        final FullScreenVideoAd[] loaded = new FullScreenVideoAd[1];
        final boolean[] done = new boolean[2];
        AdHelper.reportAdLoad(activity, config, new FullScreenAdLoader(activity, new FullScreenVideoAdListener() {
            public void onFullScreenVideoAdLoad(FullScreenVideoAd ad) {
                System.out.println("host: onFullScreenVideoAdLoad " + ad.getClass().getSimpleName());
                loaded[0] = ad;
            }

            public void onAdShow() {
                System.out.println("host: onAdShow");
            }

            public void onAdClicked() {
                System.out.println("host: onAdClicked");
            }

            public void onVideoComplete() {
                System.out.println("host: onVideoComplete");
                done[1] = true;
            }

            public void onVideoSkipped() {
                System.out.println("host: onVideoSkipped");
            }

            public void onAdClosed() {
                System.out.println("host: onAdClosed");
            }

            public void onError(int type, int code, String msg) {
                System.out.println("host: onError " + type + " " + code + " " + msg);
                done[0] = true;
            }
        }));
        waitFor(15000, () -> loaded[0] != null || done[0]);
        if (loaded[0] != null) {
            loaded[0].showAd(activity);
            waitFor(5000, () -> done[1]);
            tapAndClose(activity);
        }
    }

    /** Job 13: the host puts the entry element's view in the activity and taps it. */
    public static void entryElement(Activity activity, AdConfig2 config) {
        final FrameLayout container = new FrameLayout(activity);
        activity.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        final boolean[] done = new boolean[1];
        AdHelper.reportAdLoad(activity, config, new EntryElementLoader(activity, new EntryElementListener() {
            public void onEntryLoad(List<EntryElement> elements) {
                System.out.println("host: onEntryLoad " + elements.size());
                container.addView(elements.get(0).getEntryView(new EntryElement.OnEntryClickListener() {
                    public void handleEntryClick(int position, View view) {
                        System.out.println("host: handleEntryClick " + position);
                    }
                }));
                done[0] = true;
            }

            public void onError(int type, int code, String msg) {
                System.out.println("host: onError " + type + " " + code + " " + msg);
                done[0] = true;
            }
        }));
        waitFor(15000, () -> done[0]);
        View entry = firstClickable(container);
        if (entry != null) {
            tap(entry);
            waitFor(500, () -> false);
        }
    }

    /** Job 9: each draw video is rendered into the activity and played; the host taps the first. */
    public static void drawVideo(Activity activity, AdConfig2 config) {
        final LinearLayout list = new LinearLayout(activity);
        activity.addContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final boolean[] done = new boolean[1];
        AdHelper.reportAdLoad(activity, config, new NativeExpressVideoProvider(activity, new NativeExpressVideoAdListener() {
            public void onNativeExpressVideoAdLoad(List<NativeExpressVideoAd> ads) {
                System.out.println("host: onNativeExpressVideoAdLoad " + ads.size());
                for (NativeExpressVideoAd ad : ads) {
                    ad.render();
                    list.addView(ad.getNativeExpressView());
                }
            }

            public void onVideoLoad(NativeExpressVideoAd ad) {
                System.out.println("host: onVideoLoad");
            }

            public void onVideoAdStartPlay(NativeExpressVideoAd ad) {
                System.out.println("host: onVideoAdStartPlay");
            }

            public void onVideoAdPaused(NativeExpressVideoAd ad) {
                System.out.println("host: onVideoAdPaused");
            }

            public void onVideoAdContinuePlay(NativeExpressVideoAd ad) {
                System.out.println("host: onVideoAdContinuePlay");
            }

            public void onVideoAdComplete(NativeExpressVideoAd ad) {
                System.out.println("host: onVideoAdComplete");
                done[0] = true;
            }

            public void onVideoError(NativeExpressVideoAd ad, int code, String msg) {
                System.out.println("host: onVideoError " + code + " " + msg);
                done[0] = true;
            }

            public void onVideoProgressUpdate(NativeExpressVideoAd ad, long current, long duration) {
                System.out.println("host: onVideoProgressUpdate " + current + "/" + duration);
            }

            public void onRenderSuccess(NativeExpressVideoAd ad) {
                System.out.println("host: onRenderSuccess");
            }

            public void onRenderFail(NativeExpressVideoAd ad) {
                System.out.println("host: onRenderFail");
                done[0] = true;
            }

            public void onAdShow(NativeExpressVideoAd ad) {
                System.out.println("host: onAdShow");
            }

            public void onAdClicked(NativeExpressVideoAd ad, View view) {
                System.out.println("host: onAdClicked");
            }

            public void onError(int type, int code, String msg) {
                System.out.println("host: onError " + type + " " + code + " " + msg);
                done[0] = true;
            }
        }));
        waitFor(15000, () -> done[0]);
        if (list.getChildCount() > 0) {
            View target = firstClickable(list.getChildAt(0));
            tap(target != null ? target : list.getChildAt(0));
            waitFor(500, () -> false);
        }
    }

    public static TextureView textureView(View view) {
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
        if (view instanceof WebView && shadowOf((WebView) view).getWebViewClient() != null) {
            shadowOf((WebView) view).getWebViewClient().onPageFinished((WebView) view, "about:blank");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            finishWebPages(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Taps the ad on top of the screen (a dialog's or the activity's), then its close control. */
    public static void tapAndClose(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : content.getChildCount() > 0 ? content.getChildAt(content.getChildCount() - 1) : content;
        View ad = firstClickable(top);
        if (ad != null) {
            tap(ad);
            waitFor(1000, () -> false);
            followClick(activity);
        }
        close(top, ad);
    }

    /** What a click led to: the host's ADActivity on a landing page, or an APK download. */
    public static void followClick(Activity activity) {
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        if (started != null && started.getComponent() != null
                && started.getComponent().getClassName().equals(ADActivity.class.getName())) {
            ADActivity page = Robolectric.buildActivity(ADActivity.class, started).setup().get();
            System.out.println("host: ADActivity opened " + started.getStringExtra("landUrl")
                    + " with " + page.delegate.getClass().getSimpleName());
        }
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        for (int id = 0; shadowOf(downloads).getRequest(id) != null; id++) {
            System.out.println("host: download enqueued " + shadowOf(shadowOf(downloads).getRequest(id)).getUri());
        }
    }

    /** The last clickable view of the tree, in drawing order: what a user sees on top. */
    public static View lastClickable(View view) {
        View found = view.getVisibility() == View.VISIBLE && view.isClickable() && view.hasOnClickListeners() ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = lastClickable(((ViewGroup) view).getChildAt(i));
                found = child != null ? child : found;
            }
        }
        return found;
    }

    /** The first clickable view of the tree: the ad itself rather than a control inside it. */
    public static View firstClickable(View view) {
        if (view.isClickable() && view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = firstClickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger's tap in the middle of the view. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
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

/*
 * Turns an ad click into an action (opening a deep link, showing the landing page in ADActivity,
 * or downloading an APK) and reports tracking events through an optional ReportTracker along the
 * way. proceed either runs dispatchAd at once or, for type-3 ads, fills the click URL macros and
 * sends the landing page to AdApiClient.requestInfo. handleClickResult patches tracker URLs and
 * the landing page from a key/value pair, then dispatches. dispatchAd chooses between the deep
 * link and openLanding, which starts the activity or hands the URL to a shared ApkDownloader.
 * ControllerCallback relays download results and, on failure, tries to open the app.
 */
package com.unicom.plugin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.unicom.xw08.activity.ADActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AdController implements Callback, AdMarker {
    public Context context;
    /**
     * Optional; when null, every tracking step in this class and in ControllerCallback is skipped.
     */
    public ReportTracker report;
    public AdMaterial request;
    public String requestId;
    /**
     * Set by initLoader from ApkDownloaderCache and cleared only in finalize.
     */
    public ApkDownloader loader;
    /**
     * Receives the download results relayed by ControllerCallback; may be null.
     */
    public LoadCallback callback;
    /**
     * Becomes true only when initLoader takes over a downloader that had no live owner.
     */
    public boolean loading = false;

    public AdController(Context context, AdMaterial request) {
        System.currentTimeMillis();
        // The id is the current time in milliseconds followed by two random numbers from 0 to 99,
        // not zero-padded, so its length varies. For example, time 123456 with draws 7 and 42
        // gives "123456742".
        this.requestId = String.valueOf(System.currentTimeMillis()) + String.valueOf((int)(Math.random() * 100.0D)) + String.valueOf((int)(Math.random() * 100.0D));
        // Only the application context is kept, so a passed activity is not retained; a null
        // context leaves the field null.
        if (context != null) {
            this.context = context.getApplicationContext();
        }

        this.request = request;
    }

    public void onStatusChanged(int id, String url) {
    }

    /**
     * The pair's key is used as the click id and its value becomes the new landing page. Tracker
     * groups 3 to 6 get every #CLICK_ID# in their URLs replaced by the key, so "a=#CLICK_ID#" with
     * key "abc" becomes "a=abc", and each group's list is swapped for a new one. Without a report,
     * only the landing page changes before dispatchAd runs.
     */
    public void handleClickResult(StringPair kv) {
        String result = kv.key;
        String punchResult = kv.value;
        if (this.report != null) {
            for (TextGroup reportItem : this.report.config.trackers) {
                if (reportItem.groupId == 3 || reportItem.groupId == 4 || reportItem.groupId == 5 || reportItem.groupId == 6) {
                    List<String> list = new ArrayList();
                    for (String url : reportItem.urls) {
                        list.add(url.replace("#CLICK_ID#", kv.key));
                    }

                    reportItem.urls = list;
                }
            }
        }

        this.request.landingPage = kv.value;
        this.dispatchAd();
    }

    /**
     * When request.deepLink.name resolves on the device, event 20 is reported, the link is opened,
     * and event 21 or 22 records whether that worked. Otherwise deepLink.filePath is opened:
     * versionCode 1 or 2 forces that target type, and any other value uses request.targetType. An
     * empty filePath, or no deep link at all, opens the landing page with request.targetType.
     * Example: an unresolvable link with versionCode 2 and filePath "p" gives openLanding(2, "p"),
     * a download.
     */
    public final void dispatchAd() {
        if (this.hasAdUrl()) {
            String urlStr = this.request.deepLink.name;
            if (AdHelper.canResolveUri(this.context, urlStr)) {
                if (this.report != null) {
                    this.report.fillEndMacros();
                    this.report.reportEvents(20);
                }

                boolean open = AdHelper.openUrl(this.context, urlStr);
                if (this.report != null) {
                    if (open) {
                        this.report.reportEvents(21);
                    } else {
                        this.report.reportEvents(22);
                    }

                    // upTime is stamped after the open attempt, whether it succeeded or not.
                    this.report.upTime = System.currentTimeMillis();
                }
            } else {
                int deeplinkType = this.request.deepLink.versionCode;
                String pkg = this.request.deepLink.filePath;
                if (pkg != null && pkg.length() > 0) {
                    if (deeplinkType == 1) {
                        this.openLanding(1, pkg);
                    } else if (deeplinkType == 2) {
                        this.openLanding(2, pkg);
                    } else {
                        this.openLanding(this.request.targetType, pkg);
                    }
                } else {
                    urlStr = this.request.landingPage;
                    this.openLanding(this.request.targetType, urlStr);
                }
            }
        } else {
            String urlStr = this.request.landingPage;
            this.openLanding(this.request.targetType, urlStr);
        }
    }

    /**
     * True only when a deep link exists and its name is non-null and non-empty; a deep link with
     * an empty name counts as none.
     */
    public final boolean hasAdUrl() {
        return this.request.deepLink != null && this.request.deepLink.name != null && this.request.deepLink.name.length() > 0;
    }

    public void finalize() throws Throwable {
        try {
            this.loader = null;
        } catch (Throwable e) {
        }

        super.finalize();
    }

    /**
     * Type 3 opens nothing here. The report's click URL is filled with the ad parameters, the
     * current time is used for all three time macros, and the result is stored back. The landing
     * page is then sent to AdApiClient.requestInfo with this controller as callback. Every other
     * type goes straight to dispatchAd.
     */
    public void proceed() {
        if (this.request.targetType == 3) {
            if (this.report != null) {
                String clickUrl = this.report.config.landingPage;
                clickUrl = AdHelper.fillClickTemplate(clickUrl, this.report.adParams);
                clickUrl = AdHelper.fillTimeMacros(clickUrl, System.currentTimeMillis(), System.currentTimeMillis(), System.currentTimeMillis());
                this.report.config.setLandingPage(clickUrl);
            }

            AdApiClient.requestInfo(this.request.landingPage, this);
        } else {
            this.dispatchAd();
        }

    }

    // 1 and 4 open the in-app landing page, 2 starts a download
    public final void openLanding(int targetType, String url) {
        // Types other than 1, 2 and 4 match no case and do nothing.
        switch(targetType) {
            case 1:
            case 4:
                // Ads are paused before the landing activity starts; ControllerCallback.onFailed
                // is where resume is called.
                AdManager.getInstance().pause();
                Context ctx = this.context;
                String id = this.requestId;
                Intent intent = new Intent();
                intent.setClass(ctx, ADActivity.class);
                // The request id extra is added only when non-empty, while landUrl is always
                // added, even if null.
                if (!TextUtils.isEmpty(id)) {
                    intent.putExtra(PluginConstants.EXTRA_REQUEST_ID, id);
                }

                intent.putExtra("landUrl", url);
                intent.setFlags(268435456);
                ctx.startActivity(intent);
                break;
            case 2:
                // initLoader may leave loader null, and then no download starts. If it reuses a
                // loader with another live owner, start still runs but this controller's listener
                // is not attached.
                this.initLoader(url);
                if (this.loader != null) {
                    this.loader.start(url);
                }
        }

    }

    /**
     * Runs only while loader is null, so the first URL passed wins for this controller. The
     * downloader comes from ApkDownloaderCache and may be shared. This controller claims it only
     * when it has no owner or the owner was collected. It then attaches a ControllerCallback and a
     * DownloadConfig built from request.title as package name, request.description as key and
     * request.extra as title.
     */
    public final void initLoader(String url) {
        if (this.loader == null) {
            this.loader = ApkDownloaderCache.getInstance().getOrCreate(this.context, url);
            if (this.loader != null && this.request != null) {
                WeakReference<Object> ref = this.loader.ownerRef;
                Object owner = ref != null ? ref.get() : null;
                if (owner == null) {
                    this.loader.setOwner(this);
                    this.loader.listener = new AdController.ControllerCallback(this);
                    String pkg = this.request.title;
                    String key = this.request.description;
                    String title = this.request.extra;
                    ApkDownloader.DownloadConfig config = new ApkDownloader.DownloadConfig();
                    config.pkgName = pkg;
                    config.key = key;
                    config.title = title;
                    this.loader.setConfig(config);
                    this.loading = true;
                }
            }
        }

    }

    /**
     * Holds the controller only weakly, so a cached downloader does not keep it alive; each
     * callback does nothing once the controller has been collected.
     */
    public static class ControllerCallback implements LoadCallback {
        public WeakReference<AdController> controllerRef;

        public ControllerCallback(AdController controller) {
            this.controllerRef = new WeakReference(controller);
        }

        public final AdController getController() {
            return this.controllerRef != null ? this.controllerRef.get() : null;
        }

        /**
         * Event 3 is filled and reported between the upTime and downTime stamps, then the outside
         * callback is told.
         */
        public void onLoaded(String path) {
            AdController controller = this.getController();
            if (controller != null) {
                if (controller.report != null) {
                    controller.report.upTime = System.currentTimeMillis();
                    controller.report.fillMacros(3);
                    controller.report.reportEvents(3);
                    controller.report.downTime = System.currentTimeMillis();
                }

                if (controller.callback != null) {
                    controller.callback.onLoaded(path);
                }
            }

        }

        public void onLoadedWithUri(String path, Uri uri) {
            AdController controller = this.getController();
            if (controller != null) {
                if (controller.report != null) {
                    controller.report.upTime = System.currentTimeMillis();
                    // Events 4 and 5 are filled together, and downTime is stamped before either is
                    // reported, unlike in onLoaded.
                    controller.report.fillMacros(4, 5);
                    controller.report.downTime = System.currentTimeMillis();
                    controller.report.reportEvents(4);
                    controller.report.reportEvents(5);
                }

                if (controller.callback != null) {
                    controller.callback.onLoadedWithUri(path, uri);
                }
            }

        }

        /**
         * Event 6 is reported, then the app is opened another way. With a deep link, event 20 is
         * reported and the link is opened, and success adds events 7 and 21. If the link fails,
         * the app is launched by package name pkg; event 7 follows only a successful launch, and
         * event 22 is reported either way. Without a deep link, only the package launch is tried.
         * The outside callback and AdManager.resume run even when request is null.
         */
        public void onFailed(String pkg) {
            AdController controller = this.getController();
            if (controller != null) {
                if (controller.report != null) {
                    controller.report.upTime = System.currentTimeMillis();
                    controller.report.fillMacros(6);
                    controller.report.reportEvents(6);
                    controller.report.downTime = System.currentTimeMillis();
                }

                if (controller.request != null) {
                    boolean fallback = false;
                    if (controller.hasAdUrl()) {
                        String deepLinkUrl = controller.request.deepLink.name;
                        if (controller.report != null) {
                            controller.report.fillEndMacros();
                            controller.report.reportEvent20();
                        }

                        fallback = AdHelper.openUrl(controller.context, deepLinkUrl);
                        if (fallback) {
                            if (controller.report != null) {
                                controller.report.upTime = System.currentTimeMillis();
                                controller.report.fillEvent7();
                                controller.report.reportEvent7();
                                controller.report.reportEvent21();
                            }
                        } else {
                            fallback = AdHelper.launchAppByPackage(controller.context, pkg);
                            if (fallback && controller.report != null) {
                                controller.report.upTime = System.currentTimeMillis();
                                controller.report.fillEvent7();
                                controller.report.reportEvent7();
                            }

                            if (controller.report != null) {
                                controller.report.reportEvent22();
                            }
                        }
                    } else {
                        fallback = AdHelper.launchAppByPackage(controller.context, pkg);
                        if (fallback && controller.report != null) {
                            controller.report.upTime = System.currentTimeMillis();
                            controller.report.fillEvent7();
                            controller.report.reportEvent7();
                        }
                    }
                }

                if (controller.callback != null) {
                    controller.callback.onFailed(pkg);
                }

                AdManager.getInstance().resume();
            }

        }
    }
}

/*
 * Shows an ad landing page in a WebView inside the host Activity, with a title bar, a thin
 * progress bar, and an optional status-bar strip. setActivity must come first, because
 * onAfterCreate calls initViews, which builds the views from the activity. It then reads the URL
 * and title from the Intent and loads the page. Web and Chrome clients handle non-HTTP links,
 * progress, and page titles. Console messages with a download prefix start an APK download, but
 * only when the current page shares the landing URL's host. The theme flag and status-bar color
 * survive recreation through onSaveInstanceState and onAfterCreate.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.unicom.xw08.activity.AdDelegate;

import org.json.JSONObject;

public class LandingPageDelegate implements AdDelegate, TitleBarView.ClickListener {
    public Activity activity;
    public RootLayout rootLayout;
    public WebView webView;
    public ProgressBarView progressBar;
    public TitleBarView titleBar;
    public RelativeLayout.LayoutParams webParams;
    public RelativeLayout.LayoutParams titleParams;
    public RelativeLayout.LayoutParams progressParams;

    public View statusBarView;

    public int titleHeight;

    public String landUrl;
    public String title;
    public boolean useTheme = false;
    /**
     * A value of -1 means no color is applied, and the strip keeps its default background.
     */
    public int statusBarColor = -1;

    @Override
    public void onBeforeCreate(Bundle savedInstanceState, Intent intent) {

    }


    /**
     * Builds and attaches the whole view tree and configures the WebView. It reads useTheme and
     * statusBarColor, so these must be restored beforehand. For example, at density 3 the title
     * bar is 135 px, and the web view and progress bar start 135 px down.
     */
    public final void initViews() {
        FrameLayout.LayoutParams activityParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        rootLayout = new RootLayout(activity);
        rootLayout.setFitsSystemWindows(true);
        rootLayout.setLayoutParams(activityParams);
        rootLayout.setBackgroundColor(Color.WHITE);

        float density = activity.getResources().getDisplayMetrics().density;
        titleHeight = (int) (45 * density);
        titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleHeight);

        titleBar = new TitleBarView(activity);
        titleBar.setLayoutParams(titleParams);

        webView = new WebView(activity);
        webParams.topMargin = titleHeight;
        webView.setLayoutParams(webParams);


        density = activity.getResources().getDisplayMetrics().density;
        int progressHeight = (int) (2 * density);
        progressParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, progressHeight);

        progressBar = new ProgressBarView(activity);
        progressParams.topMargin = titleHeight;
        progressBar.setLayoutParams(progressParams);

        // With the theme on, a strip the height of the system status bar goes on top and
        // everything else moves down by it. With a 72 px status bar and a 135 px title, the web
        // view starts at 207 px. The height comes from the platform dimension, or 24dp if that is
        // missing.
        try {
            if (useTheme) {
                int statusBarHeight = 0;
                Context appContext = activity;
                int resourceId = appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = appContext.getResources().getDimensionPixelSize(resourceId);
                } else {
                    statusBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Resources.getSystem().getDisplayMetrics());
                }

                // The null check keeps a repeated call from adding a second strip.
                if (statusBarHeight > 0 && statusBarView == null) {
                    statusBarView = new View(activity);
                    ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                    statusBarView.setLayoutParams(layoutParams);

                    titleParams.topMargin = statusBarHeight;
                    webParams.topMargin = statusBarHeight + titleHeight;
                    progressParams.topMargin = statusBarHeight + titleHeight;
                    titleBar.setLayoutParams(titleParams);
                    webView.setLayoutParams(webParams);
                    progressBar.setLayoutParams(progressParams);

                    if (statusBarColor != -1) {
                        statusBarView.setBackgroundColor(statusBarColor);
                    }
                    rootLayout.addView(statusBarView);
                }
            }
        } catch (Exception e) {
        }

        // Children added later draw above earlier ones in a RelativeLayout, so the progress bar
        // draws over the top of the web view.
        rootLayout.addView(webView);
        rootLayout.addView(titleBar);
        rootLayout.addView(progressBar);
        titleBar.setOnClick(this);

        activity.setContentView(rootLayout);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSavePassword(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links that are empty or not HTTP(S) never load in the WebView. They are opened
                // externally only when something can resolve them, and are consumed either way.
                // The "http" prefix also matches https.
                if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
                    if (AdHelper.canResolveUri(activity, url)) {
                        AdHelper.openUrl(activity, url);
                    }
                    return true;
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                View childView = progressBar;
                if (childView != null) {
                    // Shown while progress is 10 or less and hidden at 95 or more. In between, the
                    // visibility stays as it was.
                    if (newProgress <= 10) {
                        childView.setVisibility(View.VISIBLE);
                    } else if (newProgress >= 95) {
                        childView.setVisibility(View.GONE);
                    }

                    ProgressBarView pb = progressBar;
                    // Repaints only when the percentage changes, through postInvalidate, so the
                    // call works from any thread.
                    if (newProgress != pb.progressPercent) {
                        pb.progressPercent = newProgress;
                        pb.postInvalidate();
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String newTitle) {
                super.onReceivedTitle(view, newTitle);
                if (newTitle != null && titleBar != null) {
                    titleBar.setTitle(newTitle);
                }
            }

            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                handleMessage(message);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                String message = consoleMessage.message();
                int lineNumber = consoleMessage.lineNumber();
                String sourceId = consoleMessage.sourceId();
                handleMessage(message);
                return true;
            }

            // Console messages carrying the download prefix hold a JSON download request. Only
            // pages on the landing page's own host may ask for a download.
            public final void handleMessage(String message) {
                Activity context = activity;
                String title = LandingPageDelegate.this.title;
                // The current URL goes through String.valueOf, so a null URL parses safely and
                // yields a host that does not match.
                if (landUrl == null || !TextUtils.equals(Uri.parse(String.valueOf(webView.getUrl())).getHost(), Uri.parse(landUrl).getHost())) {
                    return;
                }

                if (!TextUtils.isEmpty(message)) {
                    if (!TextUtils.isEmpty(ConfigStrings.DOWNLOAD_MESSAGE_PREFIX) && message.startsWith(ConfigStrings.DOWNLOAD_MESSAGE_PREFIX)) {
                        int preLen = ConfigStrings.DOWNLOAD_MESSAGE_PREFIX.length();
                        if (message.length() > preLen) {
                            message = message.substring(preLen);
                            if (!TextUtils.isEmpty(message)) {
                                try {
                                    JSONObject jo = new JSONObject(message);
                                    // The URL key is required, and a missing key throws into the
                                    // catch, so nothing is downloaded. The other two keys fall
                                    // back to empty strings.
                                    String u = jo.getString(ConfigStrings.KEY_URL);
                                    String pkg = jo.optString(ConfigStrings.KEY_TITLE);
                                    String t = jo.optString(ConfigStrings.KEY_APP_NAME);
                                    if (!TextUtils.isEmpty(u) && (u.startsWith("http") || u.startsWith("HTTP"))) {
                                        AdManager.getInstance().getEngine();
                                        // Downloaders come from a cache keyed by URL, so repeated
                                        // requests for one URL share one instance.
                                        ApkDownloader apkDownloader = ApkDownloaderCache.getInstance().getOrCreate(context, u);
                                        if (apkDownloader != null) {
                                            ApkDownloader.DownloadConfig config = new ApkDownloader.DownloadConfig();
                                            config.pkgName = pkg;
                                            config.key = null;
                                            config.title = t;
                                            apkDownloader.setConfig(config);
                                            apkDownloader.start(u);
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            }
        });

        // File downloads started by the page are passed to an external viewer as a browsable VIEW
        // intent. A failure, such as no app able to handle it, is swallowed.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    activity.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState, Intent intent) {
        if (savedInstanceState != null) {
            try {
                useTheme = savedInstanceState.getBoolean("useTheme", false);
                statusBarColor = savedInstanceState.getInt("statusBarColor", -1);
            } catch (Exception e) {
            }
        }
        try {
            initViews();
            landUrl = intent.getStringExtra("landUrl");
            title = intent.getStringExtra(ConfigStrings.KEY_TITLE);
            if (landUrl != null) {
                webView.loadUrl(landUrl);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onDestroy() {
        // The WebView is detached from the layout before destroy so that a destroyed view is never
        // left in the hierarchy.
        try {
            if (webView != null) {
                if (rootLayout != null) {
                    rootLayout.removeView(webView);
                }
                webView.removeAllViews();
                webView.destroy();
            }
            if (!TextUtils.isEmpty(title)) {
                AdManager.getInstance().getEngine();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            outState.putBoolean("useTheme", useTheme);
            outState.putInt("statusBarColor", statusBarColor);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }


}

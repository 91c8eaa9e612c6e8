/*
 * Turns native ads loaded by one of three SDK loaders into template ads drawn in a WebView. load
 * picks a loader by renderType and passes this object as its callback. onNativeAdLoad wraps each
 * NativeAd in an ExpressAdWrapper and records the pair in expressAds, so later show, click and
 * render events can be reported with the wrapper the listener holds. Each wrapper's render builds
 * a container and a WebView and loads either the ad's HTML snippet or a generated script. The
 * outcome, a success, a failure or a timeout, is then reported to the listener.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.unicom.xw08.ads.CommonListener;
import com.unicom.xw08.ads.nativ.NativeAd;
import com.unicom.xw08.ads.nativ.NativeExpressAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用模板广告响应器
 * <p>具体实现委托给各个sdk</p>
 *
 */
public class UnicomNativeExpressAd extends AdTask<NativeExpressSlotListener> implements NativeAdCallback, AppDownloadCallback {

    /**
     * When true, render uses an AspectRatioView sized by the configured image width and height;
     * otherwise it uses a plain ClickableFrameLayout.
     */
    public boolean useNativeView;

    /**
     * Rebuilt on each onNativeAdLoad, so ads from an earlier batch no longer map to a wrapper and
     * their lookups return null.
     */
    public Map<NativeAd, NativeExpressAd> expressAds;

    public UnicomNativeExpressAd(Activity activity, AdConfig2 adConfig, NativeExpressSlotListener listener) {
        super(activity, adConfig, listener);
        useNativeView = true;
    }

    public UnicomNativeExpressAd(Activity activity, AdConfig2 adConfig, NativeExpressSlotListener listener, boolean asNative) {
        super(activity, adConfig, listener);
        useNativeView = asNative;
    }

    /**
     * All four getters return the same listener and serve only as null checks in the wrapper.
     */
    public static CommonListener getRenderSuccessListener(UnicomNativeExpressAd loader) {
        return loader.listener;
    }

    public static CommonListener getRenderFailListener(UnicomNativeExpressAd loader) {
        return loader.listener;
    }

    public static CommonListener getTimeoutFailListener(UnicomNativeExpressAd loader) {
        return loader.listener;
    }

    public static CommonListener getRenderTimeoutListener(UnicomNativeExpressAd loader) {
        return loader.listener;
    }

    @Override
    public void load() {
        AdConfig2 config = adConfig;
        int renderType = config.renderType;
        // renderType 2 selects GdtNativeAd, 3 selects CsjNativeAd and 1 selects
        // UnicomFeedAdLoader; any other value is reported as error -1003007002, with the
        // renderType passed as the sdk id.
        if (renderType == 2) {
            new GdtNativeAd(activity, config, null, this).execute();
        } else if (renderType == 3) {
            new CsjNativeAd(activity, config, null, this).execute();
        } else if (renderType == 1) {
            new UnicomFeedAdLoader(activity, config, this).execute();
        } else {
            if (listener != null) {
                listener.onError(renderType, -1003007002, "not support sdk type");
            }
        }
    }

    /**
     * Also acts as its own Runnable, and running it means the render timeout has expired.
     */
    public class ExpressAdWrapper implements NativeExpressAd, AdWebView.RenderListener, Runnable {
        public NativeAd nativeAd;

        public AdWebView webView;
        public ClickableFrameLayout container;

        public long timeout;
        public Handler handler;

        public ExpressAdWrapper(NativeAd nativeAd, long timeout) {
            this.nativeAd = nativeAd;
            // A timeout of zero or less creates no handler, so render arms no timeout.
            if (timeout > 0) {
                handler = new Handler(Looper.getMainLooper());
                this.timeout = timeout;
            }
        }

        @Override
        public View getNativeExpressView() {
            return container;
        }

        @Override
        public void destroy() {
            // Cancels a pending timeout before the views are torn down. If render never ran,
            // container is null and the exception is swallowed.
            if (handler != null) {
                handler.removeCallbacks(this);
            }
            try {
                container.removeAllViews();
                webView.removeAllViews();
                webView.clearHistory();
                webView.destroy();
            } catch (Exception e) {
                // ignore it
            }
        }

        @Override
        public void onProgress(int progress) {

        }

        @Override
        public void onPageStarted2(WebView webView, String url) {

        }

        @Override
        public void onPageFinished2(WebView webView, String url) {
            if (webView != null) {
                try {
                    // After loading, the page logs its window.nativeAd object to the console.
                    webView.loadUrl("javascript:(function(){console.log('wn : '+window.nativeAd)})()");
                } catch (Throwable e) {
                    // ignore it
                }
            }
        }

        @Override
        public void onJsMessage(String js) {

        }

        @Override
        public void onError3(String msg) {

        }

        @Override
        public void render() {
            // The timeout is armed before the views are built. If neither onRenderSuccess nor
            // onRenderFail cancels it within timeout ms, run reports a render failure.
            if (timeout > 0 && handler != null) {
                handler.postDelayed(this, timeout);
            }
            try {
                if (useNativeView) {
                    AspectRatioView aspectRatioView = new AspectRatioView(activity);
                    aspectRatioView.setAspectRatio(adConfig.imageWidth, adConfig.imageHeight);
                    container = aspectRatioView;

                } else {
                    ClickableFrameLayout clickableFrameLayout = new ClickableFrameLayout(activity);
                    container = clickableFrameLayout;
                }

                webView = new AdWebView(activity);
                webView.setRenderListener(this);
                container.addView(webView);

                // A non-empty HTML snippet is loaded as it is, with click type 2. Otherwise the
                // page is the generated script followed by pageKey, with click type 1.
                String data = nativeAd.getHtmlSnippet();
                if (data != null && data.length() > 0) {
                    webView.setClickCallbackType(2);
                } else {
                    webView.setClickCallbackType(1);
                    // buildNativeScript runs only here, after webView exists, because it changes
                    // webView's settings.
                    String pageKey = adConfig.pageKey;
                    data = buildNativeScript() + pageKey;
                }
                webView.getSettings().setJavaScriptEnabled(true);
                // A null base URL is used, so the page has no origin of its own.
                webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);

                // Registered once the host has attached the container (a posted action runs only
                // then): GDT wraps the container in place and needs its parent.
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs as a posted action, after the host has attached the container.
                        nativeAd.registerViewForInteraction(container, webView);
                    }
                });

            } catch (Exception e) {
                if (handler != null) {
                    // Clears the pending timeout so the failure reported here is not reported a
                    // second time by run.
                    handler.removeCallbacksAndMessages(null);
                }
                if (getRenderTimeoutListener(UnicomNativeExpressAd.this) != null) {
                    // Looks up this wrapper through the map, which works only while expressAds
                    // still holds the batch this ad came from.
                    listener.onRenderFail(expressAds.get(nativeAd));
                }
            }
        }

        @Override
        public void onRenderSuccess() {
            if (handler != null) {
                // Success cancels the timeout so run cannot later report a failure.
                handler.removeCallbacksAndMessages(null);
            }
            if (getRenderSuccessListener(UnicomNativeExpressAd.this) != null) {
                listener.onRenderSuccess(expressAds.get(nativeAd));
            }
        }

        @Override
        public void onRenderFail() {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (getRenderFailListener(UnicomNativeExpressAd.this) != null) {
                listener.onRenderFail(expressAds.get(nativeAd));
            }
        }

        @Override
        public void onAdClicked() {
            // A click reported by the page is replayed as a click on the container.
            if (container != null) {
                container.performClickCompat();
            }
        }

        @Override
        public void run() {
            // Reached only when the timeout expires before a render result arrives.
            if (getTimeoutFailListener(UnicomNativeExpressAd.this) != null) {
                listener.onRenderFail(expressAds.get(nativeAd));
            }
        }

        // escapes a value for use inside a single-quoted JS string in a <script> block
        private String escapeJs(Object value) {
            // Backslashes are escaped first so that the backslashes added later are not doubled:
            // a'b becomes a\'b, and "</script>" becomes \x3c/script> so it cannot close the script
            // block. A null value becomes the text null.
            return String.valueOf(value)
                    .replace("\\", "\\\\")
                    .replace("'", "\\'")
                    .replace("\n", "\\n")
                    .replace("\r", "\\r")
                    .replace("<", "\\x3c");
        }

        public final String buildNativeScript() {
            // Builds a JS array literal of quoted image URLs: two URLs u1 and u2 give ['u1','u2'],
            // and a null list gives [].
            StringBuilder sb = new StringBuilder("[");

            if (nativeAd.getImageUrls() != null) {
                int count = nativeAd.getImageUrls().size();
                for (int i = 0; i < count; i++) {
                    sb.append("'").append(escapeJs(nativeAd.getImageUrls().get(i))).append("'");
                    if (i != count - 1) {
                        sb.append(",");
                    }
                }
            }

            String video = null;
            try {
                // A missing getVideoUrl is tolerated by the catch. A non-empty video URL lets
                // playback start without a user gesture.
                video = nativeAd.getVideoUrl();
                if (!TextUtils.isEmpty(video)) {
                    webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
                }
            } catch (Throwable e) {
                // not exists
            }
            sb.append("]");
            // The icon URL is repeated as a one-element array for pages that expect a list.
            String iconUrls = "['" + escapeJs(nativeAd.getIconUrl()) + "']";
            // width and height are left unquoted so the page sees them as numbers, while every
            // string goes through escapeJs.
            String json = "<script>window.nativeAd={video:'" + escapeJs(video) +
                    "',title:'" + escapeJs(nativeAd.getTitle()) + "',desc:'" + escapeJs(nativeAd.getDesc()) +
                    "',imageUrls:" + sb.toString() + ",imageUrl:'" + escapeJs(nativeAd.getImageUrl()) +
                    "',iconUrl:'" + escapeJs(nativeAd.getIconUrl()) + "',iconUrls:" + iconUrls +
                    ",width:" + nativeAd.getWidth() + ",height:" + nativeAd.getHeight() + "}</script>";

            return json;
        }
    }

    /* ***************************** callback api *************************** */
    @Override
    public void onNativeAdLoad(List<NativeAd> ads) {
        // The map is reused and cleared, so only the latest batch can be looked up.
        if (expressAds == null) {
            expressAds = new HashMap<>();
        } else {
            expressAds.clear();
        }
        List<NativeExpressAd> expressAdList = new ArrayList<>();
        for (NativeAd nativeAd : ads) {
            // The config's retryIntervalMs serves as each wrapper's render timeout.
            ExpressAdWrapper wrapper = new ExpressAdWrapper(nativeAd, adConfig.retryIntervalMs);
            expressAds.put(nativeAd, wrapper);
            expressAdList.add(wrapper);
        }
        if (listener != null) {
            listener.onNativeExpressAdLoad(expressAdList);
        }
    }

    @Override
    public void onAdShow3(NativeAd ad) {
        if (listener != null) {
            // Show and click events are reported with the wrapper that matches the native ad, not
            // with the native ad itself.
            listener.onAdShow(expressAds.get(ad));
        }
    }

    @Override
    public void onAdClicked2(NativeAd ad, View view) {
        if (listener != null) {
            listener.onAdClicked(expressAds.get(ad), view);
        }
    }

    @Override
    public void onError(int sdkId, int errorCode, String errorMsg) {
        if (listener != null) {
            // Errors from the loader are passed on unchanged, including its sdk id.
            listener.onError(sdkId, errorCode, errorMsg);
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String filename, String appName) {
        // Download and install events from the loader are forwarded to callback when one is set.
        if (callback != null) {
            callback.onDownloadFinished(totalBytes, filename, appName);
        }
    }

    @Override
    public void onInstalled(String filename, String appName) {
        if (callback != null) {
            callback.onInstalled(filename, appName);
        }
    }
}

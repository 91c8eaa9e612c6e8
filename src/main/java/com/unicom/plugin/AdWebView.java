/*
 * Wraps a WebView so that every page and console event reaches one RenderListener, while a
 * one-shot latch turns the first page finish or load error into a single render verdict. Touch
 * events go through onTouchEvent into a gesture detector before the normal WebView handling, which
 * is how taps are seen for callback type 1. Callers should set the listener and click type before
 * loading content: each callback checks for a null listener, and events that arrive without one
 * are dropped and do not set the latch.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebView an express template is rendered in. Page progress, start, finish, console messages
 * and errors go to the RenderListener; the first finish or main-frame error decides between
 * onRenderSuccess and onRenderFail. Clicks depend on the click callback type: 1 (the configured
 * template page) counts a tap on the view as a click, 2 (an ad's own HTML snippet) counts a link
 * the page opens as a click and keeps the page in place.
 */
public class AdWebView extends WebView {
    public RenderListener renderListener;
    public int clickCallbackType;
    /**
     * Latch for the render verdict; nothing in this class resets it, so a later load in the same
     * view reports neither success nor failure again.
     */
    public boolean renderDone;
    public GestureDetector tapDetector;

    public AdWebView(Activity activity) {
        super(activity);
        tapDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Any tap on the view counts as a click, including one on a link; with other types
                // the tap is ignored here.
                if (clickCallbackType == 1 && renderListener != null) {
                    renderListener.onAdClicked();
                }
                return false;
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (renderListener != null) {
                    renderListener.onPageStarted2(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (renderListener != null) {
                    renderListener.onPageFinished2(view, url);
                    // Later finishes, such as from redirects or a reload, still reach
                    // onPageFinished2 but do not repeat onRenderSuccess, and a finish that follows
                    // an error reports no success.
                    if (!renderDone) {
                        renderDone = true;
                        renderListener.onRenderSuccess();
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (renderListener != null) {
                    renderListener.onError3(description);
                    if (!renderDone) {
                        renderDone = true;
                        renderListener.onRenderFail();
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels the navigation so the rendered content stays on screen;
                // with any other type, false lets the WebView open the URL itself.
                if (clickCallbackType == 2) {
                    if (renderListener != null) {
                        renderListener.onAdClicked();
                    }
                    return true;
                }
                return false;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (renderListener != null) {
                    renderListener.onProgress(newProgress);
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (renderListener != null) {
                    renderListener.onJsMessage(consoleMessage.message());
                }
                // True marks the message as handled, so the default WebChromeClient logging of it
                // is skipped.
                return true;
            }
        });
    }

    public void setRenderListener(RenderListener renderListener) {
        this.renderListener = renderListener;
    }

    public void setClickCallbackType(int clickCallbackType) {
        this.clickCallbackType = clickCallbackType;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is ignored, so scrolling and the rest of WebView's touch handling
        // still run on every event.
        tapDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    public interface RenderListener {
        void onProgress(int progress);

        void onPageStarted2(WebView webView, String url);

        void onPageFinished2(WebView webView, String url);

        void onJsMessage(String message);

        void onError3(String message);

        void onRenderSuccess();

        void onRenderFail();

        void onAdClicked();
    }
}

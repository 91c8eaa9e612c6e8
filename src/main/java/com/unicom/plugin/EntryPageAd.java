/*
 * Loads a content page through KsAdSDK for one configured slot and hands it to the host as an
 * EntryPage. load() initializes the SDK, parses codeId as the position id, gets the page from the
 * load manager and passes a ContentPageWrapper to the listener. The wrapper registers three
 * adapters on the SDK page. Each adapter copies the SDK item into a reused EntryItem and forwards
 * the callback to whatever host listener was set through the wrapper. The load adapter reports
 * event 1 on the first finished load, and the page adapter reports event 2000 for each page
 * entered at a new highest position.
 */
package com.unicom.plugin;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.unicom.xw08.ads.entry.EntryPage;
import com.unicom.xw08.ads.entry.EntryPageListener;

import java.lang.reflect.Method;

public class EntryPageAd extends AdTask<EntryPageListener> {

    public EntryPageAd(Activity activity, AdConfig2 adConfig, EntryPageListener listener) {
        super(activity, adConfig, listener);
    }

    @Override
    public void load() {
        // SDK init must come before the load manager is used. Any other exception ends the load
        // silently and the listener is never called.
        try {
            AdSdkInitializer.initKuaishou(activity.getApplicationContext(), adConfig.appName, adConfig.slotKey);
            // An unparsable codeId is reported as a load error and aborts the load.
            long posId = 0L;
            try {
                posId = Long.parseLong(adConfig.codeId);
            } catch (Exception e) {
                if (listener != null) {
                    // Error type 10 with the AD_LOAD_THROW_ERROR code and the parse exception's
                    // message, e.g. for a codeId of "abc".
                    listener.onError(10, AdErrorCode.AD_LOAD_THROW_ERROR.code, e.getMessage());
                }
                return;
            }
            // The scene carries only the parsed position id. loadContentPage returns the page
            // object directly, so the host receives it here, after the wrapper has attached its
            // adapters.
            KsScene scene = new KsScene.Builder(posId).build();
            KsContentPage page = KsAdSDK.getLoadManager().loadContentPage(scene);
            if (listener != null) {
                // The host gets the wrapper, not the SDK object, so SDK items reach it only as
                // copied EntryItem values.
                listener.onEntryPageLoad(new ContentPageWrapper<>(page));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Adapters are registered on the SDK page once, in the constructor. The setters only swap the
     * host listener held inside each adapter, so a listener set after loading still gets later
     * callbacks, and setting null silences that group of callbacks.
     */
    public class ContentPageWrapper<T> implements EntryPage<T> {
        public KsContentPage ksPage;
        public PageLoadAdapter loadListener;
        public VideoEventListener videoListener;
        public PageEventListener pageListener;

        public ContentPageWrapper(KsContentPage page) {
            this.ksPage = page;
            loadListener = new PageLoadAdapter(this);
            this.ksPage.addPageLoadListener(loadListener);
            videoListener = new VideoEventListener();
            this.ksPage.setVideoListener(videoListener);
            pageListener = new PageEventListener();
            this.ksPage.setPageListener(pageListener);
        }

        /**
         * Invokes getFragment reflectively and casts the result to T unchecked. A null page or any
         * reflection failure yields null.
         */
        public T getPage() {
            try {
                if (ksPage != null) {
                    // The fragment accessor is looked up reflectively on the SDK class
                    Method getFragment = Class.forName("com.kwad.sdk.api.KsContentPage").getDeclaredMethod("getFragment");
                    return (T) getFragment.invoke(ksPage);
                }
            } catch (Exception e) {
            }

            return null;
        }


        public void setPageListener(PageListener f) {
            if (pageListener != null) {
                pageListener.pageListener = f;
            }
        }

        public void setPageLoadListener(OnPageLoadListener listener) {
            if (loadListener != null) {
                loadListener.setListener(listener);
            }
        }

        public void setVideoListener(VideoListener listener) {
            if (videoListener != null) {
                videoListener.videoListener = listener;
            }
        }

        public void tryToRefresh() {
            if (ksPage != null) {
                ksPage.tryToRefresh();
            }
        }
    }

    /**
     * Forwards the four page lifecycle callbacks. Only onPageEnter is wrapped in try/catch and
     * counts impressions.
     */
    public class PageEventListener implements KsContentPage.PageListener {
        public EntryPage.PageListener pageListener;
        /**
         * One EntryItem is reused for every callback, so a host that keeps the reference sees it
         * overwritten by the next event.
         */
        public EntryPage.EntryItem item;
        /**
         * Highest position entered so far. Starting at -1 makes the first page at position 0
         * count.
         */
        public int lastPosition = -1;

        PageEventListener() {
            item = new EntryPage.EntryItem();
        }

        public void onPageEnter(KsContentPage.ContentItem contentItem) {
            try {
                copyItem(contentItem, item);
                if (pageListener != null) {
                    // The host is called before the report, so if the host throws, the catch
                    // swallows it and this page's 2000 report is skipped.
                    pageListener.onPageEnter(item);
                }
                int pos = contentItem.position;
                // Reports only beyond the highest position seen. Entering pages 0, 1, 2 and then 1
                // again gives three reports.
                if (pos > lastPosition) {
                    lastPosition = pos;
                    AdHelper.reportEvent(activity, 2000, adConfig);
                }
            } catch (Exception e) {
            }
        }

        public void onPageLeave(KsContentPage.ContentItem contentItem) {
            copyItem(contentItem, item);
            if (pageListener != null) {
                pageListener.onPageLeave(item);
            }
        }

        public void onPagePause(KsContentPage.ContentItem contentItem) {
            copyItem(contentItem, item);
            if (pageListener != null) {
                pageListener.onPagePause(item);
            }
        }

        public void onPageResume(KsContentPage.ContentItem contentItem) {
            copyItem(contentItem, item);
            if (pageListener != null) {
                pageListener.onPageResume(item);
            }
        }
    }

    /**
     * Forwards the five video callbacks, passing what and extra through on error. No events are
     * reported here.
     */
    public class VideoEventListener implements KsContentPage.VideoListener {
        public EntryPage.VideoListener videoListener;
        public EntryPage.EntryItem item;

        VideoEventListener() {
            item = new EntryPage.EntryItem();
        }

        public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
            copyItem(contentItem, item);
            if (videoListener != null) {
                videoListener.onVideoPlayCompleted(item);
            }
        }

        public void onVideoPlayError(KsContentPage.ContentItem contentItem, int what, int extra) {
            copyItem(contentItem, item);
            if (videoListener != null) {
                videoListener.onVideoPlayError(item, what, extra);
            }
        }

        public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
            copyItem(contentItem, item);
            if (videoListener != null) {
                videoListener.onVideoPlayPaused(item);
            }
        }

        public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
            copyItem(contentItem, item);
            if (videoListener != null) {
                videoListener.onVideoPlayResume(item);
            }
        }

        public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
            copyItem(contentItem, item);
            if (videoListener != null) {
                videoListener.onVideoPlayStart(item);
            }
        }
    }

    /**
     * Forwards load callbacks with the wrapper as the page. The two onLoadError overloads behave
     * alike and drop the SDK message.
     */
    public class PageLoadAdapter implements KsContentPage.OnPageLoadListener {
        public EntryPage page;
        public EntryPage.OnPageLoadListener loadListener;
        /**
         * Ensures event 1 is sent once per adapter, even if onLoadFinish fires again.
         */
        public boolean notified = false;

        public PageLoadAdapter(EntryPage page) {
            this.page = page;
        }

        public void setListener(EntryPage.OnPageLoadListener listener) {
            loadListener = listener;
        }

        public void onLoadError(KsContentPage contentPage, String msg) {
            if (loadListener != null) {
                loadListener.onLoadError(page);
            }
        }

        public void onLoadFinish(KsContentPage contentPage, int count) {
            if (loadListener != null) {
                loadListener.onLoadFinish(page, count);
            }
            if (!notified) {
                notified = true;
                AdHelper.reportEvent(activity, 1, adConfig);
            }
        }

        public void onLoadStart(KsContentPage contentPage, int i) {
            if (loadListener != null) {
                loadListener.onLoadStart(page, i);
            }
        }

        public void onLoadError(KsContentPage contentPage) {
            if (loadListener != null) {
                loadListener.onLoadError(page);
            }
        }
    }

    /**
     * Copies the three fields the host sees. Any throwable, e.g. from a null src, is swallowed and
     * leaves dest with only the fields copied before it.
     */
    public final void copyItem(KsContentPage.ContentItem src, EntryPage.EntryItem dest) {
        try {
            dest.position = src.position;
            dest.id = src.id;
            dest.materialType = src.materialType;
        } catch (Throwable t) {
        }
    }
}

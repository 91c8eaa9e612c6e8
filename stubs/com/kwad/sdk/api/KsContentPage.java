/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members the plug-in calls. */
package com.kwad.sdk.api;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A feed of content items for one position id. Showing its fragment loads the feed and enters
 * the first item; a click on the page moves to the next item.
 */
public class KsContentPage {
    public final KsScene scene;
    public final List<OnPageLoadListener> loadListeners = new ArrayList<>();
    public PageListener pageListener;
    public VideoListener videoListener;
    public int current = -1;
    private Fragment fragment;

    public KsContentPage(KsScene scene) {
        this.scene = scene;
    }

    public void addPageLoadListener(OnPageLoadListener listener) {
        loadListeners.add(listener);
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public Fragment getFragment() {
        if (fragment == null) {
            fragment = new PageFragment();
            ((PageFragment) fragment).page = this;
        }
        return fragment;
    }

    public void tryToRefresh() {
        load(1);
    }

    /**
     * Answers at once on the calling thread and fetches nothing: each listener gets onLoadStart,
     * then onLoadFinish with scene.adNum as the count, onLoadError is never called, and the first
     * item is entered. The Kuaishou SDK instead fetches its content over the network before it
     * reports the load.
     */
    public void load(int loadType) {
        for (OnPageLoadListener listener : loadListeners) {
            listener.onLoadStart(this, loadType);
        }
        for (OnPageLoadListener listener : loadListeners) {
            listener.onLoadFinish(this, scene.adNum);
        }
        current = -1;
        next();
    }

    /** Leaves the current item, if any, and enters and plays the next one. */
    public void next() {
        if (current >= 0) {
            ContentItem left = item(current);
            if (videoListener != null) {
                videoListener.onVideoPlayCompleted(left);
            }
            if (pageListener != null) {
                pageListener.onPageLeave(left);
            }
        }
        current = (current + 1) % scene.adNum;
        ContentItem entered = item(current);
        if (pageListener != null) {
            pageListener.onPageEnter(entered);
        }
        if (videoListener != null) {
            videoListener.onVideoPlayStart(entered);
        }
    }

    public ContentItem item(int position) {
        ContentItem item = new ContentItem();
        item.position = position;
        item.id = scene.posId + "-" + position;
        item.materialType = 1;
        return item;
    }

    public static class PageFragment extends Fragment {
        public KsContentPage page;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setText("content " + page.scene.posId);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    page.next();
                }
            });
            page.load(0);
            return view;
        }
    }

    public static class ContentItem {
        public int position;
        public String id;
        public int materialType;
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageLeave(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageResume(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    public interface OnPageLoadListener {
        void onLoadStart(KsContentPage page, int loadType);

        void onLoadFinish(KsContentPage page, int count);

        void onLoadError(KsContentPage page, String msg);
    }
}

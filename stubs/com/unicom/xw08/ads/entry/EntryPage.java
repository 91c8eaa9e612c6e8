/* Stand-in for the host SDK (com.unicom.xw08), which loads this plug-in; only the members the plug-in uses. */
package com.unicom.xw08.ads.entry;

public interface EntryPage<T> {
    T getPage();

    void setPageListener(PageListener listener);

    void setPageLoadListener(OnPageLoadListener listener);

    void setVideoListener(VideoListener listener);

    void tryToRefresh();

    class EntryItem {
        public int position;
        public String id;
        public int materialType;
    }

    interface PageListener {
        void onPageEnter(EntryItem item);

        void onPageLeave(EntryItem item);

        void onPagePause(EntryItem item);

        void onPageResume(EntryItem item);
    }

    interface VideoListener {
        void onVideoPlayStart(EntryItem item);

        void onVideoPlayPaused(EntryItem item);

        void onVideoPlayResume(EntryItem item);

        void onVideoPlayCompleted(EntryItem item);

        void onVideoPlayError(EntryItem item, int what, int extra);
    }

    interface OnPageLoadListener {
        void onLoadStart(EntryPage page, int loadType);

        void onLoadFinish(EntryPage page, int count);

        void onLoadError(EntryPage page);
    }
}

/* Stand-in for the host SDK (com.unicom.xw08), which loads this plug-in; only the members the plug-in uses. */
package com.unicom.xw08.ads.nativ;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unicom.xw08.model.VideoOption;

import java.util.List;

public interface NativeAd {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getImageUrls();

    String getVideoUrl();

    String getHtmlSnippet();

    Bitmap getAdLogo();

    String getAdLogoUrl();

    int getWidth();

    int getHeight();

    int getCreativeType();

    int getInteractionType();

    int getDownloadStatus();

    int getProgress();

    int getDuration();

    View getVideoView();

    void registerViewForInteraction(ViewGroup container, View clickView);

    void registerViewForInteraction(ViewGroup container, View clickView, FrameLayout.LayoutParams params);

    void setVideoOption(VideoOption option);

    void startVideo();

    void pauseVideo();

    void resumeVideo();

    void stopVideo();

    void pauseAppDownload();

    void resumeAppDownload();

    void destroy();

    void setNativeStatusChangeListener(NativeStatusChangeListener listener);

    void setNativeVideoListener(NativeVideoListener listener);

    interface NativeStatusChangeListener {
        void onAdStatusChanged();
    }

    interface NativeVideoListener {
        void onVideoLoad();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoStop();

        void onVideoComplete();

        void onVideoClicked();

        void onVideoError(int type, int code, String msg);
    }
}

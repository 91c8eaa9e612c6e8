/* Stand-in for the Fusion ad SDK (com.pelvavik.fusionsdk): only the members the plug-in calls. */
package com.pelvavik.fusionsdk.ads.nativ;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelvavik.fusionsdk.AdViews;
import com.pelvavik.fusionsdk.model.AdCode;
import com.pelvavik.fusionsdk.model.VideoOption;

import java.util.ArrayList;
import java.util.List;

/**
 * A self-render native ad: the app draws it from the getters and hands its views to
 * registerViewForInteraction, which reports the show (container attached) and clicks.
 */
public class NativeAd {
    public interface NativeStatusChangeListener {
        void onAdStatusChanged();
    }

    public interface NativeVideoListener {
        void onVideoLoad();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoStop();

        void onVideoComplete();

        void onVideoClicked();

        void onVideoError(int type, int code, String message);
    }

    private final AdCode code;
    private final int index;
    private final NativeAdListener listener;
    private VideoOption videoOption;
    private NativeStatusChangeListener statusChangeListener;
    private NativeVideoListener videoListener;

    public NativeAd(AdCode code, int index, NativeAdListener listener) {
        this.code = code;
        this.index = index;
        this.listener = listener;
    }

    public String getTitle() {
        return "pelvavik Fusion native ad " + code.codeId + " #" + (index + 1);
    }

    public String getDesc() {
        return "Description of pelvavik Fusion native ad " + code.codeId + " #" + (index + 1);
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public List<String> getImageUrls() {
        return new ArrayList<>();
    }

    public String getVideoUrl() {
        return null;
    }

    public String getAdLogoUrl() {
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public String getHtmlSnippet() {
        return null;
    }

    public int getWidth() {
        return code.imgWidth;
    }

    public int getHeight() {
        return code.imgHeight;
    }

    public int getDuration() {
        return 0;
    }

    public int getInteractionType() {
        return 0;
    }

    public int getCreativeType() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public int getDownloadStatus() {
        return 0;
    }

    /** An image ad: there is no video view. */
    public View getVideoView() {
        return null;
    }

    public void registerViewForInteraction(ViewGroup container, View clickView) {
        AdViews.whenShown(container, () -> listener.onAdShow(this));
        clickView.setOnClickListener(v -> listener.onAdClicked(this, v));
    }

    public void registerViewForInteraction(ViewGroup container, View clickView, FrameLayout.LayoutParams logoParams) {
        registerViewForInteraction(container, clickView);
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    /** Stored; download status changes are not reported. */
    public void setNativeStatusChangeListener(NativeStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setNativeVideoListener(NativeVideoListener listener) {
        videoListener = listener;
    }

    public void pauseAppDownload() {
    }

    public void resumeAppDownload() {
    }

    public void startVideo() {
        if (videoListener != null) {
            videoListener.onVideoStart();
        }
    }

    public void pauseVideo() {
        if (videoListener != null) {
            videoListener.onVideoPause();
        }
    }

    public void resumeVideo() {
        if (videoListener != null) {
            videoListener.onVideoResume();
        }
    }

    public void stopVideo() {
        if (videoListener != null) {
            videoListener.onVideoStop();
        }
    }
}

/*
 * Base for native ads. It stores download status and progress and forwards status changes to an
 * optional listener. Subclasses must supply the two-argument registerViewForInteraction; the
 * video, logo and download-control methods default to doing nothing or returning null or 0.
 */
package com.unicom.plugin;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unicom.xw08.ads.nativ.NativeAd;
import com.unicom.xw08.model.VideoOption;

public abstract class NativeAdBase implements UnicomNativeAd {
    public int downloadStatus = 0;
    public int progress = 0;
    public NativeAd.NativeStatusChangeListener statusListener;
    public VideoOption videoOption;


    public void pauseAppDownload() {
    }

    public void resumeAppDownload() {
    }


    public int getDownloadStatus() {
        return downloadStatus;
    }

    /**
     * The status is stored before the listener is notified, so a listener that calls
     * getDownloadStatus sees the new value. The listener gets no arguments, and with no listener
     * set only the store happens.
     */
    public void updateDownloadStatus(int status) {
        this.downloadStatus = status;
        if (statusListener != null) {
            statusListener.onAdStatusChanged();
        }

    }


    /**
     * The layout params are ignored; the call goes straight to the subclass's two-argument
     * version.
     */
    public void registerViewForInteraction(ViewGroup adContainer, View view, FrameLayout.LayoutParams params) {
        registerViewForInteraction(adContainer, view);
    }

    @Override
    public abstract void registerViewForInteraction(ViewGroup adContainer, View view);

    @Override
    public String getVideoUrl() {
        return null;
    }

    public View getVideoView() {
        return null;
    }

    public void startVideo() {
    }

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }


    public void stopVideo() {
    }


    public int getProgress() {
        return progress;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public String getAdLogoUrl() {
        return null;
    }

    public int getDuration() {
        return 0;
    }

    /**
     * Negative values are dropped, so progress keeps the last non-negative value: setting 40 and
     * then -1 leaves 40. No upper bound is checked.
     */
    public void setProgress(int progress) {
        if (progress >= 0) {
            this.progress = progress;
        }

    }

    /**
     * Passing null removes the listener, since updateDownloadStatus checks for null before
     * notifying.
     */
    public void setNativeStatusChangeListener(NativeAd.NativeStatusChangeListener listener) {
        this.statusListener = listener;
    }

    public void setNativeVideoListener(NativeAd.NativeVideoListener listener) {
    }

    public void setVideoOption(VideoOption option) {
        this.videoOption = option;
    }

}

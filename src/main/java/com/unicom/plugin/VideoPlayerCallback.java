/*
 * Relays media player events to a RewardVideoPresenter. Errors are passed to onLoadError, while
 * preparation stores the player, notifies the listener, reports tracking events 1 and 9, and
 * switches the UI from loading to playback. Every handler swallows exceptions, so a failure never
 * propagates back to the player.
 */
package com.unicom.plugin;

import android.media.MediaPlayer;
import android.view.View;

/**
 * 视频播放器回调
 */
public class VideoPlayerCallback implements PluginMarker {
    public final RewardVideoPresenter ad;

    public VideoPlayerCallback(RewardVideoPresenter video) {
        ad = video;
    }

    public void onError(int what, int extra) {
        try {
            ad.onLoadError(what, extra);
        } catch (Exception e) {
        }
    }

    public void onVideoPrepared(MediaPlayer mp) {
        try {
            ad.mediaPlayer = mp;
            // Clicks are accepted only once the video is prepared.
            ad.isClickable = true;

            RewardVideoListener videoAd = ad.getAdListener();
            if (videoAd != null) {
                videoAd.onAdShow();
            }
            DownloadAdapter eventTracker = ad.eventTracker;
            if (eventTracker != null) {
                // Both timestamps are set to the moment of preparation before the macros for event
                // 1 are filled and reported.
                eventTracker.adLoader.downTime = System.currentTimeMillis();
                eventTracker.adLoader.upTime = System.currentTimeMillis();
                eventTracker.adLoader.fillMacros(1);
                eventTracker.adLoader.reportEvents(1);
            }
            // Event 9 is reported after event 1, using the same tracker.
            DownloadAdapter eventTracker1 = ad.eventTracker;
            if (eventTracker1 != null && eventTracker1.adLoader != null) {
                ReportTracker tracker = eventTracker1.adLoader;
                tracker.fillMacros(9);
                tracker.reportEvents(9);
            }
            if (ad.progressBar != null) {
                ad.progressBar.setVisibility(View.GONE);
            }
            if (ad.playerController != null) {
                // Drops the player's pending timeout (message 1) now that the video is prepared.
                ad.playerController.timeoutHandler.removeMessages(1);
            }
            // The pending timeout is removed before playback resumes, so it cannot fire against a
            // running video.
            ad.resumePlayback();
            // The sound button and countdown appear only once playback starts; viewHolder must be
            // a SoundButtonHolder.
            if (ad.viewHolder != null) {
                ((SoundButtonHolder) ad.viewHolder).soundButton.setVisibility(View.VISIBLE);
                ((SoundButtonHolder) ad.viewHolder).countdownText.setVisibility(View.VISIBLE);
            }
            // INVISIBLE hides the cover while keeping its layout space.
            if (ad.coverImage != null) ad.coverImage.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
        }
    }
}

/*
 * Drives a full-screen rewarded video inside an activity. loadAd reads the cached ad for the
 * position id and checks that the cached data and the event tracker are complete. It then builds a
 * layered view tree and either starts the VideoPlayer or, when restored after saveState, jumps
 * straight to the end screen. During playback timerHandler ticks on the main thread to refresh the
 * countdown and grant the reward once less than a quarter of the video remains, and message 30000
 * ends playback. Clicks count only once the ad is clickable or finished; each reports event 2
 * before the tracker's controller proceeds.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RewardVideoPresenter {
    public String posId;
    public VideoPlayer playerController;
    public Activity activity;
    /**
     * Cached template for posId; its info pair supplies both the slot key and the video URL.
     */
    public AdMaterial adData;
    public String adSlotId;
    /**
     * Set by showEndState; it blocks resumePlayback and makes the ad clickable.
     */
    public boolean isFinished = false;
    public TextureView textureView;
    public ImageView coverImage;
    public int videoHeight;
    public int videoWidth;
    /**
     * updateCountdown reads positions from this player, while resumePlayback restarts the one held
     * by playerController; resume also requires this field to be non-null.
     */
    public MediaPlayer mediaPlayer;
    public ProgressBar progressBar;
    /**
     * Runs on the main looper. Message 1 refreshes the countdown and re-posts itself every 300 ms
     * until removed. Message 30000 clears all pending messages, shows the end state and reports
     * completion.
     */
    public Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                updateCountdown();

                timerHandler.sendEmptyMessageDelayed(1, 300);
            }
            if (msg.what == 30000) {
                // Keeps queued ticks from running after playback is declared over.
                timerHandler.removeCallbacksAndMessages(null);

                showEndState();
                notifyVideoComplete(RewardVideoPresenter.this);
            }
        }
    };

    public DownloadAdapter eventTracker;
    public AdConstants viewHolder;
    public String videoUrl;
    public boolean isHttpUrl = false;
    public View clickView;
    public View endCover;
    public View container;
    /**
     * Guards the reward so onReward and event 39 fire at most once per presenter.
     */
    public boolean rewardGiven = false;
    public boolean isClickable = false;
    /**
     * Makes onLoadError act only on its first call.
     */
    public boolean hasError = false;
    public AdRequestCallback playState = new AdRequestCallback();

    public static Activity getActivity(RewardVideoPresenter presenter) {
        return presenter.activity;
    }

    public static void endPlayback(RewardVideoPresenter presenter) {
        presenter.showEndState();
    }

    /**
     * Removes only tick messages, so a queued message 30000 still fires.
     */
    public void pausePlayback() {
        if (timerHandler != null) {
            timerHandler.removeMessages(1);
        }
        VideoPlayer vc = playerController;
        if (vc != null) {
            vc.pause();
        }
    }

    /**
     * Refreshes the countdown at once, restarts playerController's player and resumes ticking
     * after 100 ms, then every 300 ms. Does nothing once finished, and exceptions are swallowed.
     */
    public void resumePlayback() {
        try {
            if (!isFinished && playerController != null && mediaPlayer != null) {
                updateCountdown();

                MediaPlayer mp = playerController.mediaPlayer;
                if (mp != null) {
                    mp.start();
                }

                if (timerHandler != null) {
                    timerHandler.removeMessages(1);
                    timerHandler.sendEmptyMessageDelayed(1, 100);
                }
            }
        } catch (Exception ee) {
            //ignore
        }
    }

    /**
     * Switches to the end screen: hides the progress bar, video surface, sound button and
     * countdown, and shows the close button. endCover is shown only for HTTP URLs, since only then
     * is it attached and loaded. An exception midway silently stops the remaining changes.
     */
    public final void showEndState() {
        try {
            isFinished = true;
            if (viewHolder != null) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                textureView.setVisibility(View.INVISIBLE);

                SoundButtonHolder vh = (SoundButtonHolder) viewHolder;
                vh.closeButton.setVisibility(View.VISIBLE);
                vh.soundButton.setVisibility(View.INVISIBLE);
                vh.countdownText.setVisibility(View.INVISIBLE);

                if (isHttpUrl) {
                    endCover.setVisibility(View.VISIBLE);
                }
            }
            if (coverImage != null) {
                coverImage.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows whole seconds left and grants the reward once less than a quarter of the duration
     * remains. Example: a duration of 20000 ms at position 15500 gives 4 s left; 20000 / 1000 *
     * 0.25 = 5.0, and 4 < 5 triggers the reward. Videos of 1000 ms or less never reward.
     */
    public final void updateCountdown() {
        if (null != mediaPlayer) {
            int currentPos = mediaPlayer.getCurrentPosition();
            int totalDuration = mediaPlayer.getDuration();
            int remainingTime = totalDuration - currentPos;
            remainingTime = remainingTime / 1000;

            ((TextView) ((SoundButtonHolder) viewHolder).countdownText).setText(String.valueOf(remainingTime));

            if (remainingTime < (totalDuration / 1000 * 0.25) && totalDuration > 1000 && !rewardGiven) {
                // Without a listener the flag stays false, so a later tick tries again.
                if (getAdListener() != null) {
                    rewardGiven = true;

                    //通知接口层使用方to reward:
                    RewardVideoListener listener = getAdListener();
                    if (listener != null) {
                        listener.onReward();
                    }

                    DownloadAdapter tracker = eventTracker;
                    if (tracker != null) {
                        ReportTracker reporter = tracker.adLoader;
                        if (reporter != null) {
                            // Macros are filled before event 39 is reported.
                            reporter.fillMacros(39);
                            reporter.reportEvents(39);
                        }
                    }
                }
            }
        }
    }


    /**
     * Sets activity and posId first, because getAdListener and the tracker depend on posId. If the
     * cached data is invalid or the tracker incomplete, it reports REWARD_VIDEO_DATA_ERROR and
     * finishes the activity.
     */
    public void loadAd(Activity activity, String posId, Bundle savedInstanceState) {
        boolean ret = false;
        this.activity = activity;
        this.posId = posId;

        viewHolder = new SoundButtonHolder(activity);
        playerController = new VideoPlayer();
        adData = AdHelper.getCachedTemplate(this.posId);
        // The slot key comes from the template's info pair; missing info leaves it null and fails
        // validation.
        adSlotId = adData != null && adData.info != null ? adData.info.key : null;

        eventTracker = new DownloadAdapter(activity, this.posId, playState);
        //若缓存数据异常，直接返回错误
        ret = !TextUtils.isEmpty(this.posId) && !TextUtils.isEmpty(adSlotId)
                && adData != null && !TextUtils.isEmpty(adSlotId);
        DownloadAdapter tracker = eventTracker;
        // Every tracker part is required here because the click path dereferences adLoader and
        // adController without further checks.
        boolean trackerValid = tracker != null && tracker.context != null && tracker.downloadInfo != null
                && tracker.adLoader != null && tracker.adLoader.adParams != null && tracker.adController != null;
        if (!ret || !trackerValid) {
            //通知错误：
            if (getAdListener() != null) {
                RewardVideoListener listener = getAdListener();
                AdErrorCode error = AdErrorCode.REWARD_VIDEO_DATA_ERROR;
                listener.onVideoError(1, error.code, error.message);
            }

            activity.finish();
            return;
        }

        StringPair videoKv = adData.info;
        //分析得到当前创意素材对应的视频地址
        this.videoUrl = null;
        if (videoKv != null && !TextUtils.isEmpty(videoKv.value)) {
            this.videoUrl = adData.info.value;
        }

        // Only lower-case or upper-case http prefixes count, so a URL starting with Http does not.
        isHttpUrl = !TextUtils.isEmpty(videoUrl) && (videoUrl.startsWith("http") || videoUrl.startsWith("HTTP"));

        //construct ui:
        if (container == null) {
            // Full-screen click layer whose touch dispatch goes to a TouchTracker holding this
            // presenter.
            TouchFrameLayout clickViewGroup = new TouchFrameLayout(activity);
            clickViewGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            clickViewGroup.setDispatchListener(new TouchTracker(this));

            //skip view:
            if (null != viewHolder) {
                viewHolder = new SoundButtonHolder(activity);
            }
            SoundButtonHolder vh = (SoundButtonHolder) viewHolder;
            vh.countdownText.setVisibility(View.INVISIBLE);
            vh.soundButton.setVisibility(View.INVISIBLE);

            //inner common views:
            ImageView view = AdHelper.createCenterCropImageView(activity);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setVisibility(View.VISIBLE);
            // The cover image is stretched with FIT_XY and visible from the start, under the
            // video.
            this.coverImage = view;

            view = AdHelper.createCenterCropImageView(activity);
            view.setVisibility(View.INVISIBLE);
            // The end cover stays hidden until showEndState reveals it.
            endCover = view;

            //center progress bar:
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            ProgressBar pb = new ProgressBar(activity);
            pb.setLayoutParams(params);
            if (Build.VERSION.SDK_INT > 21) {
                pb.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                pb.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#008577")));
            }
            progressBar = pb;

            //video view:
            TextureView video = new TextureView(activity);
            video.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            textureView = video;

            // For HTTP URLs, ImageLoader fills the end cover from videoUrl and it is attached; for
            // other URLs it stays detached.
            if (isHttpUrl) {
                clickViewGroup.addView(endCover);

                ImageLoader imageLoader = ImageLoader.create();
                imageLoader.url = videoUrl;
                imageLoader.into((ImageView) endCover);
            }

            clickViewGroup.addView(textureView);

            // Children stack in add order: the cover image at the bottom, then the click layer
            // with end cover and video, then the holder's controls, with the progress bar on top.
            RelativeLayout adContainer = new RelativeLayout(activity);
            adContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adContainer.addView(coverImage);
            adContainer.addView(clickViewGroup);
            adContainer.addView(vh.container);
            adContainer.addView(progressBar);

            progressBar.setVisibility(View.VISIBLE);

            clickView = clickViewGroup;
            container = adContainer;
        }

        container.setBackgroundColor(Color.parseColor("#000000"));
        activity.setContentView(container);

        // Posted to the view's queue so measuring runs after setContentView, not within this call.
        container.post(new MeasureRunnable(this));

        // saveState always stores true under "Final", so any restored instance skips the player
        // and goes straight to the end screen.
        boolean finalState = savedInstanceState != null && savedInstanceState.getBoolean("Final", false);

        if (!finalState) {
            if (null == playerController) {
                playerController = new VideoPlayer();
            }

            //注册listener：
            playerController.init(textureView, videoUrl, posId);
            playerController.listener = new VideoPlayerCallback(this);

            // Clicks are bound on both paths, so the end screen stays clickable.
            bindClickListener();

            return;
        }

        bindClickListener();

        //直接展示结束状态：
        showEndState();
    }

    /**
     * Looked up anew from AdHelper's cache on each call, so it may be null and callers check it.
     */
    public final RewardVideoListener getAdListener() {
        return AdHelper.getCachedAd(posId);
    }

    public static void notifyVideoComplete(RewardVideoPresenter presenter) {
        RewardVideoListener l = presenter.getAdListener();
        if (l != null) {
            l.onVideoComplete();
        }
        DownloadAdapter tracker = presenter.eventTracker;
        if (tracker != null) {
            ReportTracker reporter = tracker.adLoader;
            if (reporter != null) {
                reporter.fillMacros(11);
                reporter.reportEvents(11);
            }
        }
    }

    /**
     * Marks the state as final whenever it is saved, regardless of playback progress.
     */
    public void saveState(Bundle bundle) {
        if (null != bundle) {
            bundle.putBoolean("Final", true);
        }
    }
    
    /**
     * Gives the sound-button holder a PlayerControllerCallback and wires the click layer.
     */
    public final void bindClickListener() {
        AdConstants.Callback call = new PlayerControllerCallback(this);
        ((SoundButtonHolder) viewHolder).listener = call;

        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before the ad is clickable or finished are ignored, with no event
                // reported.
                if (isClickable || isFinished) {
                    RewardVideoListener al = getAdListener();
                    if (al != null) {
                        al.onAdClicked();
                    }

                    DownloadAdapter tracker = eventTracker;
                    if (tracker != null) {
                        ReportTracker reporter = tracker.adLoader;
                        if (reporter != null) {
                            AdRequestCallback state = reporter.adParams;
                            if (state != null) {
                                // 保存本次播放时间后清零
                                if (state.getStartTime() > 0L && reporter.adParams.getEndTime() > 0L) {
                                    reporter.downTime = reporter.adParams.getStartTime();
                                    reporter.upTime = reporter.adParams.getEndTime();
                                }
                                reporter.adParams.setStartTime(0L);
                                reporter.adParams.setEndTime(0L);
                            }
                            tracker.adLoader.fillMacros(2);
                            tracker.adLoader.reportEvents(2);
                            ReportTracker current = tracker.adLoader;
                            // Cleared after event 2 is reported, so this click's times are not
                            // kept.
                            current.downTime = 0L;
                            current.upTime = 0L;
                        }
                        // Runs whenever a tracker exists; loadAd already required adController to
                        // be non-null.
                        tracker.adController.proceed();
                    }
                }
            }
        });
    }

    /**
     * Synchronized and guarded by hasError, so only the first error ends playback. That call
     * reports onVideoError with the message "downType:" plus the step-load text, then forwards the
     * codes to the tracker.
     */
    public final synchronized void onLoadError(int errorCode, int downType) {
        if (!hasError) {
            showEndState();

            pausePlayback();
            hasError = true;
            RewardVideoListener listener = getAdListener();
            if (listener != null) {
                listener.onVideoError(1, errorCode, downType + ":" + AdErrorCode.REWARD_VIDEO_STEP_LOAD_ERROR.message);
            }

            if (eventTracker != null) {
                eventTracker.reportError(errorCode, downType);
            }
        }
    }
}

/*
 * Drives a reward-video Activity by mapping its lifecycle onto a RewardVideoPresenter. Before
 * create it makes the window title-less and fullscreen; after create it locks portrait and starts
 * loading the ad for the position id taken from the intent. Pause, resume and state saving go to
 * the presenter, stop drops pending timer ticks, and destroy clears the cached ad and releases the
 * media player. setActivity must be called first, because the window and finish steps are skipped
 * when activity is null.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.unicom.xw08.activity.AdDelegate;

/**
 * 激励视频代理
 * 功能：激励视频Activity生命周期
 */
public class RewardVideoDelegate implements AdDelegate {
    // 播放控制
    public RewardVideoPresenter controller = new RewardVideoPresenter();
    // 是否有错
    public boolean hasError = false;
    // activity
    public Activity activity;

    @Override
    public void onBeforeCreate(Bundle savedInstanceState, Intent intent) {
        // The title and fullscreen flags are set before any content view exists, since
        // requestWindowFeature fails once content is set; failures here are ignored.
        try {
            if (activity != null) {
                // activity设置无头、全屏
                activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState, Intent intent) {
        // posId is declared outside the try so the catch can still report and clear the cache for
        // it. If activity is null, getIntent throws, hasError is set, and finish is skipped.
        String posId = null;
        try {
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // 取得广告位id
            posId = activity.getIntent().getStringExtra(ConfigStrings.posIdExtraKey);

            // 加载激励视频广告
            if (controller != null && !TextUtils.isEmpty(posId)) {
                // If the position id is empty or there is no presenter, the activity finishes
                // without reporting an error.
                controller.loadAd(activity, posId, savedInstanceState);
            } else {
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            // hasError stays true for the life of the delegate and changes what onBackPressed
            // returns.
            hasError = true;
            try {
                if (!TextUtils.isEmpty(posId)) {
                    if (AdHelper.getCachedAd(posId) != null) {
                        // The cached ad for this position receives REWARD_VIDEO_STEP_LOAD_ERROR
                        // with type 1, and the cache entry is then removed so it is not reused.
                        AdHelper.getCachedAd(posId).onVideoError(1,
                                AdErrorCode.REWARD_VIDEO_STEP_LOAD_ERROR.code,
                                AdErrorCode.REWARD_VIDEO_STEP_LOAD_ERROR.message);
                    }
                    AdHelper.removeCache(posId);
                }
            } catch (Exception ex) {
            }

            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true normally and false once onAfterCreate has failed; what the caller does with
        // the value is defined by AdDelegate.
        return !hasError;
    }

    /**
     * 销毁回调
     * 功能：取消缓存广告、销毁播放的媒体控制器，包括定时执行任务、媒体播放器
     */
    @Override
    public void onDestroy() {
        if (controller != null) {
            if (!TextUtils.isEmpty(controller.posId)) {
                AdHelper.removeCache(controller.posId);
            }
            if (controller.timerHandler != null) {
                // A null token removes every pending callback and message, unlike onStop, which
                // drops only messages with what == 1.
                controller.timerHandler.removeCallbacksAndMessages(null);
            }
            try {
                if (controller.playerController != null && controller.playerController.mediaPlayer != null) {
                    VideoPlayer holder = controller.playerController;
                    holder.mediaPlayer.release();
                    // Nulling the field after release keeps later calls from touching a released
                    // player.
                    holder.mediaPlayer = null;
                }
            } catch (Exception e) {}
        }
    }

    /**
     * 暂停回调
     * 功能：暂停播放
     */
    @Override
    public void onPause() {
        if (controller != null) {
            controller.pausePlayback();
        }
    }

    /**
     * 重新开始回调
     * 功能：重新开始播放
     */
    @Override
    public void onResume() {
        if (controller != null) {
            controller.resumePlayback();
        }
    }

    /**
     * 保存状态
     * @param outState 保存状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (controller != null) {
            controller.saveState(outState);
        }
    }

    /**
     * 停止回调
     * 功能：移除计时消息
     */
    @Override
    public void onStop() {
        if (controller != null && controller.timerHandler != null) {
            // Only timer messages with what 1 are dropped; other queued work stays until onDestroy
            // clears everything.
            controller.timerHandler.removeMessages(1);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}

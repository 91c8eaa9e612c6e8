package com.unicom.plugin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows notice cards on top of an activity's window, and loads the notice the server schedules
 * on the next activity that resumes.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static ActivityTracker instance;
    /**
     * The cards being shown, keyed by their start time.
     */
    public Map<Long, WeakReference<NoticeData>> viewRefs = new HashMap<>();
    public AdConfig.AdConfigItem pendingItem;
    public boolean registered = false;

    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Adds the card of noticeData to the activity's window, hidden until AnimationStarter runs
     * after the next layout; the card is removed when its animation ends. Does nothing once the
     * card has been collected.
     */
    public void attachView(Activity activity, NoticeData noticeData) {
        View cardView = ((AdCardContainer) noticeData).getCardView();
        if (activity == null || cardView == null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        cardView.setVisibility(View.INVISIBLE);
        decorView.addView(cardView);
        cardView.post(new AnimationStarter(this, noticeData, cardView, null));
    }

    /**
     * Keeps the item; its scene is requested as a notice (adFormat 12) when the next activity
     * resumes. A later item replaces one not yet loaded.
     */
    public void scheduleLoad(AdConfig.AdConfigItem configItem) {
        pendingItem = configItem;
        if (!registered && SdkEnvironment.appContext instanceof Application) {
            ((Application) SdkEnvironment.appContext).registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AdConfig.AdConfigItem item = pendingItem;
        if (item != null) {
            pendingItem = null;
            AdConfig2 adConfig = new AdConfig2();
            adConfig.setSceneId(item.key);
            adConfig.adFormat = 12;
            AdHelper.reportAdLoad(activity, adConfig, new NoticeAdLoader(activity, new NoopNoticeListener()));
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Removes the card from the window and from viewRefs when its animation ends.
     */
    public class ViewLifecycleListener extends AnimatorListenerAdapter {
        public final View view;
        public final NoticeData noticeData;

        public ViewLifecycleListener(View view, NoticeData noticeData) {
            this.view = view;
            this.noticeData = noticeData;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            ViewUtils.removeFromParent(view);
            viewRefs.remove(((AdCardContainer) noticeData).startTime);
        }
    }
}

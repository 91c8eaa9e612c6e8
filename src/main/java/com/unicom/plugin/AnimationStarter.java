/*
 * Runnable that animates a card view into sight. It builds an animator from the AdCardContainer
 * cast of tracker and attaches the given listener, or else the owner's ViewLifecycleListener. It
 * then makes the view visible and stores a weak reference to the tracker in owner.viewRefs under
 * its startTime before starting. Any exception, including a failed cast, is swallowed and the
 * remaining steps are skipped.
 */
package com.unicom.plugin;

import android.animation.Animator;
import android.view.View;

import java.lang.ref.WeakReference;

public class AnimationStarter implements Runnable {
    public final ActivityTracker owner;
    public final NoticeData tracker;
    public final View target;
    public final Animator.AnimatorListener listener;

    public AnimationStarter(ActivityTracker registry,
                            NoticeData adExtra,
                            View view,
                            Animator.AnimatorListener animatorListener) {
        this.owner = registry;
        this.tracker = adExtra;
        this.target = view;
        this.listener = animatorListener;
    }

    @Override
    public void run() {
        AdCardContainer observer = (AdCardContainer) tracker;
        try {
            Animator animator = observer.createAnimator(target);
            animator.setTarget(target);

            if (listener != null) {
                animator.addListener(listener);
            } else {
                animator.addListener(owner.new ViewLifecycleListener(target, tracker));
            }
            target.setVisibility(View.VISIBLE);

            long key = ((AdCardContainer) tracker).startTime;
            owner.viewRefs.put(key, new WeakReference<>(tracker));

            animator.start();
        } catch (Exception e) {
            //ignore
        }
    }
}

/*
 * Builds a two-level view hierarchy for an ad slot. attachTo adds a full-size TouchDispatchLayout
 * to a caller's container, and initAdContainer then adds a full-size TouchFrameLayout inside that
 * layout. Both layouts and the caller's view are held only through weak references, so the getters
 * return null once those views are collected. Each step runs at most once while its boolean flag
 * stays true. initAdContainer does nothing until attachTo has created the outer layout, and
 * exceptions in either step are swallowed.
 */
package com.unicom.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class AdViewContainer extends BaseCardViewImpl implements ContainerHolder {


    public WeakReference<ViewGroup> containerRef;
    public WeakReference<View> viewRef;
    public boolean containerAttached = false;
    public WeakReference<ViewGroup> adContainerRef;
    public boolean contentAttached = false;

    public ViewGroup getContainer() {
        if (containerRef != null && containerRef.get() != null) {
            return containerRef.get();
        }
        return null;
    }

    public View getView() {
        if (viewRef != null && viewRef.get() != null) {
            return viewRef.get();
        }
        return null;
    }

    public void attachTo(ViewGroup container, View view) {
        try {
            if (containerAttached) {
                return;
            }
            ViewGroup viewGroup = getContainer();
            // Clears the children of a previously referenced outer layout before the new one
            // replaces it in containerRef.
            if (viewGroup != null) {//remove the last adContainerSlot
                viewGroup.removeAllViews();
            }

            Context context = container.getContext();
            final TouchDispatchLayout newContainer = new TouchDispatchLayout(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            newContainer.setLayoutParams(params);
            container.addView(newContainer);
            containerRef = new WeakReference<>(newContainer);
            // The caller's view is recorded only when none is held or the earlier one was
            // collected, so a later view never replaces a live one.
            if (view != null && getView() == null) {
                viewRef = new WeakReference<>(view);
            }
            containerAttached = true;
        } catch (Exception e) {

        }

    }

    public void initAdContainer(Context context) {
        try {
            if (contentAttached) {
                return;
            }
            // Without an outer layout from attachTo, nothing is built and contentAttached stays
            // false, so a later call can still succeed.
            if (getContainer() != null) {
                final TouchFrameLayout adContainer = new TouchFrameLayout(context);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                adContainer.setLayoutParams(params);
                adContainerRef = new WeakReference<>(adContainer);
                getContainer().addView(adContainer);
                contentAttached = true;
            }
        } catch (Exception e) {

        }

    }

}

/*
 * Base for splash ads whose subclasses supply the ad view through createView. showAd2 runs the
 * onBeforeShow hook, attaches that view to the ad container if it has no parent, and clears other
 * ad-tagged children from the container. It then runs onShown, even when attaching threw. destroy
 * cancels everything pending on the main-thread handler and detaches views, choosing which ones by
 * getErrorCode.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class BaseAdView extends BaseSplashAd {
    /**
     * Tag value that marks a container child as one of these ads; removeStaleViews compares each
     * child's tag to it as a string.
     */
    public String adTag;
    public Handler handler;
    /**
     * While this is unset or cleared, getView returns null, so removeStaleViews spares no tagged
     * child.
     */
    public WeakReference<View> viewRef;

    public abstract View createView();

    public BaseAdView(Activity activity, AdConfig2 adConfig2, ContainerHolder containerHolder, SplashSlotListener splashSlotListener) {
        super(activity, adConfig2, containerHolder, splashSlotListener);
        this.handler = new Handler(Looper.getMainLooper());
        this.adTag = "YWJjZGVmZ2g=";
    }

    @Override
    public void destroy() {
        try {
            this.handler.removeCallbacksAndMessages(null);
            ViewGroup container = getContainer();
            View view = null;
            if (this.containerHolder != null) {
                view = ((AdViewContainer) this.containerHolder).getView();
            }
            View view2 = getView();
            // A view from createView is handed to ViewUtils.removeFromParent, and the error-code
            // branches below run only when createView returns null. This class's getErrorCode
            // returns 0, so those branches matter only for subclasses that override it.
            View createView = createView();
            if (createView != null) {
                ViewUtils.removeFromParent(createView);
            } else if (getErrorCode() == 2 && container != null) {
                if (view != null) {
                    view.setVisibility(View.INVISIBLE);
                    container.removeView(view);
                }
                if (view2 != null) {
                    view2.setVisibility(View.INVISIBLE);
                    container.removeView(view2);
                }
            } else if (getErrorCode() == 1 && view2 != null) {
                view2.setVisibility(View.INVISIBLE);
                container.removeView(view2);
            }
        } catch (Exception unused) {
        }
    }

    public View getView() {
        if (this.viewRef == null || this.viewRef.get() == null) {
            return null;
        }
        return this.viewRef.get();
    }

    public void showAd2() {
        onBeforeShow();
        try {
            View createView = createView();
            if (createView != null) {
                if (getAdContainer() != null && createView.getParent() == null) {
                    getAdContainer().addView(createView);
                }
            }
            removeStaleViews();
        } catch (Exception unused) {
        }
        onShown();
    }

    public void onShown() {
    }

    public void onBeforeShow() {
    }

    // Removes other views tagged as ads from the container, keeping the current one.
    public final void removeStaleViews() {
        ViewGroup container = getContainer();
        // Matches are gathered first and removed afterwards, because removing while indexing
        // forward would shift later children down and skip some.
        ArrayList<View> arrayList = new ArrayList<>();
        if (container != null && container.getChildCount() > 0) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View childAt = container.getChildAt(i);
                // A child with no tag yields the string "null" here, so it matches only if adTag
                // were that text.
                String valueOf = String.valueOf(childAt.getTag());
                if (!TextUtils.isEmpty(valueOf) && valueOf.equals(this.adTag) && childAt != getView()) {
                    arrayList.add(childAt);
                }
            }
        }
        if (arrayList.size() > 0) {
            for (View view : arrayList) {
                container.removeView(view);
            }
        }
        arrayList.clear();
    }

    @Override
    public int getErrorCode() {
        return 0;
    }
}

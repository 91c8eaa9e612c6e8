/*
 * Hosts one content view inside a full-size frame that is added to a caller's view group.
 * attachContainer must run first, because addContentView succeeds only while the weakly held frame
 * is still alive. Each new content view replaces the one added before, and this object holds both
 * views only weakly.
 */
package com.unicom.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class ContainerAdView extends ViewBase implements ExtendedAdEvents {
    public WeakReference<ViewGroup> containerRef;
    public WeakReference<View> viewRef;

    public void attachContainer(Context context, ViewGroup viewGroup) {
        FrameLayout frameLayout = new AdContainerView(context);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewGroup.addView(frameLayout);
        this.containerRef = new WeakReference<>(frameLayout);
    }

    /**
     * Returns true only when the view was actually added; a null view, a container that was never
     * attached or has been collected, or any exception during the swap all yield false.
     */
    public boolean addContentView(Context context, View view) {
        if (view != null) {
            try {
                ViewUtils.removeViewRef(this.viewRef);
                ViewUtils.removeFromParent(view);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams == null) {
                    // A view without layout params fills the width and wraps its height.
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                if (this.containerRef != null && this.containerRef.get() != null) {
                    this.containerRef.get().addView(view, layoutParams);
                    this.viewRef = new WeakReference<>(view);
                    return true;
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    @Override
    public void reset() {
    }
}

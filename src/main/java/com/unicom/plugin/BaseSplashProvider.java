/*
 * A splash base that holds an externally supplied view through a weak reference and returns it
 * from createView, so this object never keeps the view alive.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;

public abstract class BaseSplashProvider extends BaseAdView {

    public WeakReference<View> view;

    public BaseSplashProvider(Activity activity, AdConfig2 config2, ContainerHolder adContext, SplashSlotListener callback) {
        super(activity, config2, adContext, callback);
    }

    public void setView(View view) {
        // A null view is ignored, so any earlier view stays.
        if (view != null) {
            this.view = new WeakReference<>(view);
        }
    }

    @Override
    public View createView() {
        return view != null ? view.get() : null;
    }
}

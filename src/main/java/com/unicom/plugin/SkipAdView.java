/*
 * Base for splash providers that add a skip button. bindViews builds a container, button and text
 * with SkipButtonFactory, keeps them only through weak references, adds the container to the
 * provider's container and sends skip clicks to onClick, which reports a skip to splashListener.
 * The getters return null once a view is unset or collected, and removeAdView detaches the
 * container.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public abstract class SkipAdView extends BaseSplashProvider implements View.OnClickListener {
    public WeakReference<TextView> skipTextView;
    public WeakReference<View> skipButton;
    public WeakReference<View> adContainer;

    public SkipAdView(Activity activity, AdConfig2 adConfig, ContainerHolder adRequest, SplashSlotListener listener) {
        super(activity, adConfig, adRequest, listener);
    }

    public void bindViews() {
        try {
            // The array is read as container, button and text at indices 0, 1 and 2; a shorter
            // array or another type at index 2 throws and is swallowed, leaving nothing bound.
            View[] result = SkipButtonFactory.createSkipButton(activity);
            if (result != null) {
                View container = result[0];
                View skipButton = result[1];
                TextView skipText = (TextView) result[2];
                skipTextView = new WeakReference<TextView>(skipText);
                this.skipButton = new WeakReference<View>(skipButton);
                adContainer = new WeakReference<View>(container);
                skipText.setText("跳过");
                if (container != null) {
                    container.setTag(adTag);
                }
                if (container != null) {
                    this.viewRef = new WeakReference<>(container);
                    // The cast needs getContainer to be a RelativeLayout; otherwise the exception
                    // is swallowed after the references are set but before the click listener is
                    // attached.
                    ViewGroup pc = getContainer();
                    if (pc != null) {
                        ((RelativeLayout) pc).addView(container);
                    }
                }
                skipButton.setOnClickListener(this);
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        if (splashListener != null) {
            splashListener.onAdSkip();
        }
    }

    public TextView getSkipTextView() {
        if (skipTextView != null && skipTextView.get() != null) {
            return skipTextView.get();
        }
        return null;
    }

    public View getSkipButton() {
        if (skipButton != null && skipButton.get() != null) {
            return skipButton.get();
        }
        return null;
    }

    public View getAdContainer2() {
        if (adContainer != null && adContainer.get() != null) {
            return adContainer.get();
        }
        return null;
    }

    public void removeAdView() {
        try {
            if (getAdContainer2() != null) {
                ViewUtils.removeFromParent(getAdContainer2());
            }
        } catch (Exception e) {
        }

    }


}

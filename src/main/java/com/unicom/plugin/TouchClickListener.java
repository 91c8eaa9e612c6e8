/*
 * Records where a touch starts and ends and, on click, turns those screen positions into
 * click-report data. onTouch() stores raw screen coordinates and times for down and up events, and
 * these must arrive before onClick() runs for the values to be current. onClick() picks a
 * reference view, computes positions relative to its on-screen location and copies them into an
 * AdRequestCallback. It then fills and reports tracking events and notifies the outer callback and
 * the click handler. Because onClick() casts this to NativeAdProvider.NativeAdWrapper, any other
 * subclass fails with ClassCastException on click.
 */
package com.unicom.plugin;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public abstract class TouchClickListener implements View.OnTouchListener, View.OnClickListener {
    public int downOffsetX;
    public int downOffsetY;
    public int downX;
    public int downY;
    public long downTime;
    public int upOffsetX;
    public int upOffsetY;
    public int upX;
    public int upY;
    public long upTime;
    public int viewHeight;
    public int viewWidth;

    /**
     * Checks the view itself, then each ancestor, and returns the first ViewGroup with a direct
     * LifecycleView child, or null at the root or for a null view; e.g. a button whose parent
     * frame also holds a LifecycleView returns that frame.
     */
    public final ViewGroup findScrollParent(View view) {
        ViewGroup viewGroup;
        if (view != null) {
            if ((view instanceof ViewGroup) && (viewGroup = (ViewGroup) view) != null) {
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    if (viewGroup.getChildAt(i) instanceof LifecycleView) {
                        return viewGroup;
                    }
                }
            }
            if (view.getParent() instanceof View) {
                return findScrollParent((View) view.getParent());
            }
        }
        return null;
    }

    @Override
    public final void onClick(View v) {
        ViewGroup locParent = findScrollParent(v);
        View locView = v;
        if (locParent != null) {
            locView = locParent;
        }
        int[] loc = new int[2];
        locView.getLocationOnScreen(loc);
        int locX = loc[0];
        int locY = loc[1];
        // Offsets are relative to the reference view's top-left corner; e.g. a touch down at raw
        // (540, 1200) with the view at (0, 1000) gives an offset of (540, 200).
        this.downOffsetX = this.downX - locX;
        this.downOffsetY = this.downY - locY;
        this.upOffsetX = this.upX - locX;
        this.upOffsetY = this.upY - locY;
        this.viewWidth = locView.getWidth();
        this.viewHeight = locView.getHeight();
        NativeAdProvider.NativeAdWrapper wrapper = (NativeAdProvider.NativeAdWrapper) this;
        AdRequestCallback clickInfo = new AdRequestCallback();
        clickInfo.downX = wrapper.downX;
        clickInfo.downY = wrapper.downY;
        clickInfo.upX = wrapper.upX;
        clickInfo.upY = wrapper.upY;
        clickInfo.reDownX = wrapper.downOffsetX;
        clickInfo.reDownY = wrapper.downOffsetY;
        clickInfo.reUpX = wrapper.upOffsetX;
        clickInfo.reUpY = wrapper.upOffsetY;
        clickInfo.width = wrapper.viewWidth;
        clickInfo.height = wrapper.viewHeight;
        if (wrapper.trackingInfo != null) {
            wrapper.trackingInfo.adParams = clickInfo;
            wrapper.trackingInfo.downTime = wrapper.downTime;
            wrapper.trackingInfo.upTime = wrapper.upTime;
            // Macros are filled from the click data and times set just above before the events are
            // sent; after reporting, downTime is reset to now.
            wrapper.trackingInfo.fillMacros(2);
            wrapper.trackingInfo.reportEvents(2);
            wrapper.trackingInfo.downTime = System.currentTimeMillis();
        }
        if (wrapper.outer.callback != null) {
            wrapper.outer.callback.onAdViewReady(wrapper, v);
        }
        if (wrapper.clickHandler != null) {
            wrapper.clickHandler.proceed();
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Cases 0 and 1 are MotionEvent.ACTION_DOWN and ACTION_UP; move, cancel and other actions
        // leave the stored values unchanged.
        switch (event.getActionMasked()) {
            case 0:
                this.downX = (int) event.getRawX();
                this.downY = (int) event.getRawY();
                this.downTime = System.currentTimeMillis();
                event.getToolType(0);
                event.getDeviceId();
                event.getSource();
                break;
            case 1:
                this.upX = (int) event.getRawX();
                this.upY = (int) event.getRawY();
                this.upTime = System.currentTimeMillis();
                break;
        }
        // Returning false leaves the event unconsumed, so the view still processes it and can go
        // on to fire onClick.
        return false;
    }
}

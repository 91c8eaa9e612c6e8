/*
 * Frame layout that passes each touch event to a TouchTracker before normal dispatch, without
 * consuming the event.
 */
package com.unicom.plugin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchFrameLayout extends FrameLayout implements TouchLayout {

    /**
     * When set, this must be a TouchTracker, because dispatch casts it.
     */
    public AdListenerMarker dispatchListener;

    public TouchFrameLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (dispatchListener != null) {
            ((TouchTracker) dispatchListener).onTouch(ev,this);
        }
        // The tracker does not change dispatch, so children receive every event as usual.
        return super.dispatchTouchEvent(ev);
    }

    public void setDispatchListener(AdListenerMarker listener) {
        this.dispatchListener = listener;
    }
}

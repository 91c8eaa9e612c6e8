/*
 * A RelativeLayout that shows every touch event to an attached listener before normal dispatch, so
 * the listener sees touches even when a child consumes them. The listener is cast to TouchTracker,
 * so only such objects may be set.
 */
package com.unicom.plugin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TouchDispatchLayout extends RelativeLayout implements TouchLayout {
    public AdListenerMarker dispatchListener;

    public TouchDispatchLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        AdListenerMarker adListenerMarker = this.dispatchListener;
        if (adListenerMarker != null) {
            ((TouchTracker) adListenerMarker).onTouch(motionEvent, this);
        }
        // The listener cannot change the dispatch result; the superclass result is returned as is.
        return super.dispatchTouchEvent(motionEvent);
    }

    public void setDispatchListener(AdListenerMarker adListenerMarker) {
        this.dispatchListener = adListenerMarker;
    }
}

package com.unicom.plugin;

import android.view.MotionEvent;
import android.view.View;

/**
 * Records where and when the reward video's layout is touched into the presenter's playState: the
 * down and up points on screen and relative to the layout, the layout's size, and the down and up
 * times that a click then reports.
 */
public class TouchTracker implements AdListenerMarker {
    public final RewardVideoPresenter presenter;

    public TouchTracker(RewardVideoPresenter presenter) {
        this.presenter = presenter;
    }

    public void onTouch(MotionEvent event, View layout) {
        AdRequestCallback state = presenter.playState;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                state.width = layout.getWidth();
                state.height = layout.getHeight();
                state.downX = (int) event.getRawX();
                state.downY = (int) event.getRawY();
                state.reDownX = (int) event.getX();
                state.reDownY = (int) event.getY();
                state.setStartTime(System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_UP:
                state.upX = (int) event.getRawX();
                state.upY = (int) event.getRawY();
                state.reUpX = (int) event.getX();
                state.reUpY = (int) event.getY();
                state.setEndTime(System.currentTimeMillis());
                break;
        }
    }
}

/*
 * Click handler for a close control. When the holder has a listener, it tells the reward video
 * listener the ad closed, has the event tracker's ad loader fill and report event 8, and then
 * finishes the host activity. If host.listener is null, a click does nothing.
 */
package com.unicom.plugin;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    public final SoundButtonHolder host;

    public CloseClickListener(SoundButtonHolder host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (null != host.listener) {
            // The cast assumes host.listener is a PlayerControllerCallback; any other type throws
            // ClassCastException.
            PlayerControllerCallback callback = (PlayerControllerCallback) host.listener;
            RewardVideoListener adListener = callback.outer.getAdListener();
            if (null != adListener) {
                adListener.onAdClosed();
            }
            if (null != callback.outer.eventTracker && null != callback.outer.eventTracker.adLoader) {
                // Macros are filled and then reported for the same event code 8.
                callback.outer.eventTracker.adLoader.fillMacros(8);
                callback.outer.eventTracker.adLoader.reportEvents(8);
            }

            if (null != callback.outer.getActivity(callback.outer)) {
                callback.outer.getActivity(callback.outer).finish();
            }
        }
    }
}

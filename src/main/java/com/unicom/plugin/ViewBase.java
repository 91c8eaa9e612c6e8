package com.unicom.plugin;

/**
 * Base of the views that report for an ad slot; reset() clears what the slot showed.
 */
public abstract class ViewBase implements ReportCallback {
    public void reset() {
    }
}

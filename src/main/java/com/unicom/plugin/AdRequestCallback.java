package com.unicom.plugin;

/**
 * Where an ad view was touched: its size, the down and up points on screen (downX..upY) and
 * relative to the view (reDownX..reUpY), which fill a click URL's macros; and the start and end
 * times the own reward video keeps in it (startTime, endTime).
 */
public class AdRequestCallback {
    public int width;
    public int height;
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public int reDownX;
    public int reDownY;
    public int reUpX;
    public int reUpY;
    public long startTime;
    public long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}

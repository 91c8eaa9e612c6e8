package com.unicom.plugin;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One own native ad as the plug-in's views use it: its size, its image and the views a click on
 * it is taken from.
 */
public interface PluginNativeAd {
    int getWidth();

    int getHeight();

    String getImageUrl();

    /**
     * Makes every view in clickViews report touches and clicks for this ad; container is the view
     * click positions are measured from.
     */
    void registerClickViews(ViewGroup container, List<View> clickViews);
}

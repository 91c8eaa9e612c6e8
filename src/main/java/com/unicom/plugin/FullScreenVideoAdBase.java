/*
 * Adds no behaviour of its own: it fixes the AdTask listener type to AdCallback and leaves the
 * FullScreenVideoAd methods to subclasses.
 */
package com.unicom.plugin;

import android.app.Activity;

import com.unicom.xw08.ads.video.FullScreenVideoAd;

public abstract class FullScreenVideoAdBase extends AdTask<AdCallback> implements FullScreenVideoAd {
    public FullScreenVideoAdBase(Activity activity, AdConfig2 adConfig, AdCallback adCallback) {
        super(activity, adConfig, adCallback);
    }

}

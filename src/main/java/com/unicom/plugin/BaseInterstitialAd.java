/*
 * Abstract interstitial base that combines the shared AdTask lifecycle, typed to
 * ExtendedAdListener, with the InterstitialAd and AdEventListener contracts; its constructor only
 * forwards its arguments.
 */
package com.unicom.plugin;

import android.app.Activity;

import com.unicom.xw08.ads.interstitial.InterstitialAd;

public abstract class BaseInterstitialAd extends AdTask<ExtendedAdListener> implements InterstitialAd, AdEventListener {

    public BaseInterstitialAd(Activity activity, AdConfig2 adConfig, ExtendedAdListener listener) {
        super(activity, adConfig, listener);
    }
}

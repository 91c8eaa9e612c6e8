package com.unicom.plugin;

import com.unicom.xw08.ads.CommonListener;
import com.unicom.xw08.ads.interstitial.InterstitialAd;

/**
 * An interstitial slot: told when its ad has loaded, is shown, clicked or closed, or failed.
 */
public interface ExtendedAdListener extends CommonListener {
    void onAdLoaded(InterstitialAd interstitialAd);

    void notifyExposed();

    void notifyClicked();

    void notifyClosed();
}

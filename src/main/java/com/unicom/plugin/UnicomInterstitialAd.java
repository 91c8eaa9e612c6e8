/*
 * Interstitial that loads through an InterstitialDialog and shows it. load starts the dialog's
 * native ad request, and on success the dialog stores itself in the dialog field, so show works
 * only after a successful load.
 */
package com.unicom.plugin;

import android.app.Activity;

public class UnicomInterstitialAd extends BaseInterstitialAd {
    public EmptyMarker dialog;

    public UnicomInterstitialAd(Activity activity, AdConfig2 adConfig, ExtendedAdListener listener) {
        super(activity, adConfig, listener);
    }

    @Override
    public void show(Activity activity) {
        ((InterstitialDialog) dialog).show();
    }

    @Override
    public void load() {
        AdHelper.initPlugin(activity.getApplicationContext());
        new InterstitialDialog(activity, adConfig, callback, new InterstitialLoadListener(this)).nativeLoader.loadAds();
    }

    @Override
    public void destroy() {

    }

    public class InterstitialLoadListener implements InterstitialLoadCallback {

        /**
         * The dialog reaches this ad's listener and dialog field through this reference.
         */
        final UnicomInterstitialAd outer;

        public InterstitialLoadListener(UnicomInterstitialAd outer) {
            this.outer = outer;
        }

    }
}

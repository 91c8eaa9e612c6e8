/*
 * Loads and shows one interstitial ad through the Klevin SDK for a configured placement. load
 * initializes the SDK, parses codeId as the numeric placement id and requests one ad. The load
 * listener then stores the returned ad, attaches an InterstitialListener to it and reports
 * success, and show does nothing until that ad has arrived. Both listeners forward events to the
 * inherited listener by casting it to InterstitialManager.AdSlot2 or CommonListener. Every error
 * is reported under type code 17, the value getErrorCode returns.
 */
package com.unicom.plugin;

import android.app.Activity;

import com.tencent.klevin.ads.ad.InterstitialAd;
import com.tencent.klevin.ads.ad.InterstitialAdRequest;
import com.unicom.xw08.ads.CommonListener;

/**
 * 插页广告
 */
public class KlevinInterstitialAd extends BaseInterstitialAd {
    public InterstitialAd interstitialAd;

    public KlevinInterstitialAd(Activity activity, AdConfig2 adConfig, ExtendedAdListener adListener) {
        super(activity, adConfig, adListener);
    }

    public void show(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }

    @Override
    public void load() {
        AdSdkInitializer.initKlevin(activity, adConfig.appName);
        // Long.parseLong throws NumberFormatException for an empty or non-numeric codeId, so no
        // request is made in that case.
        long posId = Long.parseLong(adConfig.codeId); // 广告位ID

        InterstitialAdRequest.Builder builder = new InterstitialAdRequest.Builder();
        //设置展示广告数量
        builder.setAdCount(1).setPosId(posId);
        InterstitialAd.load(builder.build(), new InterstitialLoadListener());
    }

    @Override
    public void destroy() {

    }

    @Override
    public int getErrorCode() {
        return 17;
    }

    /**
     * Forwards show, click and close to the listener, which must be an InterstitialManager.AdSlot2.
     */
    public class InterstitialListener implements InterstitialAd.InterstitialAdListener {
        public void onAdShow() {
            if (listener != null) {
                ((InterstitialManager.AdSlot2) listener).notifyExposed();
            }
        }

        public void onAdClick() {
            if (listener != null) {
                ((InterstitialManager.AdSlot2) listener).notifyClicked();
            }
        }

        public void onAdClosed() {
            if (listener != null) {
                ((InterstitialManager.AdSlot2) listener).notifyClosed();
            }
        }

        public void onAdError(final int errCode, final String msg) {
            // Errors from the shown ad are posted to the main thread before they reach the
            // listener, and any exception the listener throws there is swallowed.
            ViewUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (listener != null) {
                            ((CommonListener) listener).onError(17, errCode, msg);
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }

    }

    public class InterstitialLoadListener implements InterstitialAd.InterstitialAdLoadListener {

        public InterstitialLoadListener() {
        }

        public void onAdLoaded(InterstitialAd ad) {
            // The ad is stored and given its event listener before success is reported, so a show
            // called from the listener's onAdLoaded finds it.
            interstitialAd = ad;
            if (interstitialAd != null) {
                interstitialAd.setListener(new InterstitialListener());
            }
            if (listener != null) {
                ((InterstitialManager.AdSlot2) listener).onAdLoaded(KlevinInterstitialAd.this);
            }
        }

        public void onAdLoadError(int errCode, String msg) {
            // Load errors are forwarded on whatever thread the SDK calls back on, unlike display
            // errors.
            if (listener != null) {
                ((CommonListener) listener).onError(17, errCode, msg);
            }
        }


    }
}

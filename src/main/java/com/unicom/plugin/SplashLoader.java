/*
 * Turns each splash config into a network-specific splash that draws into one shared
 * AdViewContainer, attached to the host's container when the loader is built. loadAd pairs each
 * splash with a SplashRequest that relays readiness, show, click, countdown, skip and dismiss
 * events. Show and click are gated by report, the rest by isShown. When showAd runs, a SplashAd2
 * for a SplashAd2Listener host is only handed over, while any other splash has showAd2 called on
 * it before the host hears of the load.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.view.ViewGroup;

import com.unicom.xw08.ads.splash.SplashAd;
import com.unicom.xw08.ads.splash.SplashAd2;
import com.unicom.xw08.ads.splash.SplashAd2Listener;
import com.unicom.xw08.ads.splash.SplashAdListener;

/**
 * Loads splash ads (ad format 5) group by group into the host's container. The first that loads
 * is shown there and handed to the host; a host that listens with SplashAd2Listener gets the own
 * splash as a SplashAd2 and shows it itself.
 */
public class SplashLoader extends AdLoaderBase<SplashAd, SplashAdListener> {
    /**
     * Created with the loader and passed to every splash loadAd builds, so all networks render
     * into the same container.
     */
    public AdViewContainer container = new AdViewContainer();

    public SplashLoader(Activity activity, ViewGroup hostContainer, SplashAdListener listener) {
        super(activity, listener);
        // Attached once, in the constructor, before any load can run.
        container.attachTo(hostContainer, null);
    }

    @Override
    public void loadAd(AdConfig2 config) {
        // Any other format returns before a request exists, so matchCount stays as it is.
        if (config.adFormat != 5) {
            return;
        }
        SplashRequest request = new SplashRequest(groupIndex, matchCount, config);
        BaseSplashAd splash = null;
        switch (config.renderType) {
            case 1:
                // Own ads, render type 1, depend on the listener type: SplashAdImpl for a
                // SplashAd2Listener host, CountdownAdView otherwise. The branch in showAd then
                // checks whether the cached splash is a SplashAd2.
                splash = listener instanceof SplashAd2Listener ? new SplashAdImpl(activity, config, container, request)
                        : new CountdownAdView(activity, config, container, request);
                break;
            case 3:
                splash = new CsjSplashAd(activity, config, container, request);
                break;
            case 8:
                splash = new BaiduSplashAd(activity, config, container, request);
                break;
            case 10:
                splash = new KuaishouSplashAd(activity, config, container, request);
                break;
            case 12:
                splash = new SigmobSplashAd(activity, config, container, request);
                break;
            case 13:
                splash = new IqiyiSplashAd(activity, config, container, request);
                break;
            case 15:
                splash = new HuaweiSplashAd(activity, config, container, request);
                break;
            case 17:
                splash = new KlevinSplashAd(activity, config, container, request);
                break;
            case 18:
                splash = new FusionSplashAd(activity, config, container, request);
                break;
            // Unknown render types also return before the timeout starts and before matchCount
            // moves.
            default:
                return;
        }
        // matchCount was read as the sourceId above and is only raised here, so an earlier return
        // leaves the same count for the next config.
        request.startTimeout();
        matchCount++;
        splash.execute();
    }

    @Override
    public int getAdType() {
        return -2003001;
    }

    /** One splash slot; once shown, its events go on to the host. */
    public class SplashRequest extends LoadTask implements SplashSlotListener {
        public SplashRequest(int groupIndex, int sourceId, AdConfig2 config) {
            super(groupIndex, sourceId, config);
        }

        @Override
        public void showAd() {
            SplashAd splash = adCache.get(adIndex);
            // Both checks must hold. A SplashAd2Listener host whose cached splash is not a
            // SplashAd2 falls to the else branch and gets onSplashAdLoad.
            if (listener instanceof SplashAd2Listener && splash instanceof SplashAd2) {
                ((SplashAd2Listener) listener).onSplashAd2Load((SplashAd2) splash);
            } else if (listener != null) {
                ((BaseAdView) splash).showAd2();
                listener.onSplashAdLoad(splash);
            }
        }

        @Override
        public void onSplashAdReady(SplashAd splashAd) {
            // The ready splash goes to onLoaded; showAd later reads it back from adCache at
            // adIndex.
            onLoaded(splashAd);
        }

        @Override
        public void onAdShow() {
            // Show and click go to the host only when report accepts the given code.
            if (report(2000)) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdClicked() {
            if (report(3000)) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onADTick(long millisUntilDismiss) {
            // Ticks, skip and dismiss pass only while isShown is true and, unlike show and click,
            // are not reported.
            if (isShown()) {
                listener.onADTick(millisUntilDismiss);
            }
        }

        @Override
        public void onAdSkip() {
            if (isShown()) {
                listener.onAdSkip();
            }
        }

        @Override
        public void onAdDismiss() {
            if (isShown()) {
                listener.onAdDismiss();
            }
        }

        @Override
        public void onError(int type, int code, String msg) {
            // Errors go to onFail with the type, code and message unchanged.
            onFail(type, code, msg);
        }

        @Override
        public int getSourceId() {
            return -2003002;
        }
    }
}

package com.unicom.plugin;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Loads one own native ad through NativeAdProvider for a UnicomBannerAd and forwards its events to that
 * banner's slot, so listener must be a UnicomBannerAd.BannerCallback, or a ClassCastException follows.
 */
public class NativeAdWrapper implements PluginMarker2, ClickCallback {

    /**
     * Weak, so the loader does not keep the activity alive. Callbacks forward only while the
     * activity still exists.
     */
    public WeakReference<Activity> activityRef;
    public NativeAdProvider adLoader;
    public PluginNativeAd nativeAd;
    public PluginListener listener;

    public NativeAdWrapper(Activity activity, AdConfig2 adConfig, AppDownloadCallback callback, UnicomBannerAd.BannerCallback listener) {
        activityRef = new WeakReference<>(activity);
        adLoader = new NativeAdProvider(activity, adConfig, callback, this);
        this.listener = listener;
    }

    public final Activity getActivity() {
        return activityRef.get();
    }

    @Override
    public void onNativeAdLoad(List<PluginNativeAd> ads) {
        // Only the first ad is used; an empty list throws here.
        nativeAd = ads.get(0);
        if (null != listener && null != getActivity()) {
            UnicomBannerAd bannerAd = ((UnicomBannerAd.BannerCallback) listener).outer;
            // Set before the slot is told, so getAdView finds this loader when the banner is
            // shown.
            bannerAd.loader = this;
            bannerAd.notifyLoaded();
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if (null != listener && null != getActivity()) {
            UnicomBannerAd bannerAd = ((UnicomBannerAd.BannerCallback) listener).outer;
            if (null != UnicomBannerAd.getCallback(bannerAd)) {
                UnicomBannerAd.getCallback(bannerAd).onError(1, errCode, errMsg);
            }
        }
    }

    /**
     * The view-ready event is a click, and onAdLoaded below is the show.
     */
    @Override
    public void onAdViewReady(PluginNativeAd ad, View adView) {
        if (null != listener && null != getActivity()) {
            UnicomBannerAd bannerAd = ((UnicomBannerAd.BannerCallback) listener).outer;
            if (null != UnicomBannerAd.getAdListener(bannerAd)) {
                ((BannerAdLoader.BannerSlotTask) UnicomBannerAd.getAdListener(bannerAd)).reportClick(adView);
            }
        }
    }

    @Override
    public void onAdLoaded(PluginNativeAd ad) {
        if (null != listener && null != getActivity()) {
            UnicomBannerAd bannerAd = ((UnicomBannerAd.BannerCallback) listener).outer;
            if (null != UnicomBannerAd.getBannerListener(bannerAd)) {
                ((BannerAdLoader.BannerSlotTask) UnicomBannerAd.getBannerListener(bannerAd)).onRendered();
            }
        }
    }
}

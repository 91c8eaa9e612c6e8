package com.unicom.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The plug-in's own notice (render type 1): one own native ad, its image shown in an
 * AdCardContainer card. Load, show and click go to the listener as a NoticeAdLoader.LoadTask,
 * errors through CommonAdListener.
 */
public class NativeNoticeAdLoader extends NoticeAdapterBase implements NoticeAdSource, ClickCallback {
    public PluginNativeAd nativeAd;
    public NoticeData noticeData;
    /**
     * Holds the card's content, since the card itself is kept only weakly.
     */
    public View adView;

    public NativeNoticeAdLoader(Activity activity, AdConfig2 adConfig, CommonAdListener listener) {
        super(activity, adConfig, listener);
    }

    @Override
    public void load() {
        AdHelper.initPlugin(activity.getApplicationContext());
        new NativeAdProvider(activity, adConfig, callback, this).loadAds();
    }

    @Override
    public NoticeData getNoticeData() {
        return noticeData;
    }

    @Override
    public void destroy() {
    }

    /**
     * Only the first ad is used; an empty list throws here. The card is built before the load is
     * reported, so getNoticeData returns it on delivery.
     */
    @Override
    public void onNativeAdLoad(List<PluginNativeAd> ads) {
        nativeAd = ads.get(0);
        ImageView imageView = new ImageView(activity);
        imageView.setAdjustViewBounds(true);
        adView = imageView;
        AdCardContainer card = new AdCardContainer(activity, adConfig, imageView);
        noticeData = card;
        ImageLoader imageLoader = ImageLoader.create();
        imageLoader.url = nativeAd.getImageUrl();
        imageLoader.into(imageView);

        List<View> clickViews = new ArrayList<>();
        clickViews.add(imageView);
        nativeAd.registerClickViews((ViewGroup) card.getCardView(), clickViews);
        if (listener != null) {
            ((NoticeAdLoader.LoadTask) listener).onAdLoaded(this);
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (listener != null) {
            listener.onError(1, code, msg);
        }
    }

    /**
     * The view-ready event is the click, and onAdLoaded below is the show.
     */
    @Override
    public void onAdViewReady(PluginNativeAd ad, View view) {
        if (listener != null) {
            ((NoticeAdLoader.LoadTask) listener).reportClick();
        }
    }

    @Override
    public void onAdLoaded(PluginNativeAd ad) {
        if (listener != null) {
            ((NoticeAdLoader.LoadTask) listener).reportShow();
        }
    }
}

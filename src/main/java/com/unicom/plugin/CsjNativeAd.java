/*
 * Loads self-render feed ads and exposes each one as a NativeAd. load initializes the SDK and
 * requests AdHelper.getAdCount(adConfig) ads at the configured image size. FeedLoadListener wraps
 * each returned TTFeedAd in a FeedAdItem and passes the list to the listener. Each item reads its
 * text, images, size and types from its feed ad on every call. Once its views are registered, it
 * receives click and show events and forwards them to the listener with itself as the ad.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.unicom.xw08.ads.nativ.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads CSJ self-render feed ads and wraps each one in a FeedAdItem. Every error reported from this
 * class uses 3 as the first argument.
 */
public class CsjNativeAd extends BaseNativeLoader {

    public CsjNativeAd(Activity activity, AdConfig2 adConfig, ReportCallback reporter, NativeAdCallback listener) {
        super(activity, adConfig, reporter, listener);
    }

    @Override
    public void load() {
        // Nothing here is caught, so an exception from initialization or request building
        // propagates to whoever called load.
        AdSdkInitializer.initTt(activity.getApplicationContext(), adConfig.appName, adConfig.slotKey);
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        ttAdNative.loadFeedAd(new AdSlot.Builder()
                .setCodeId(adConfig.codeId)
                .setSupportDeepLink(true)
                .setAdCount(AdHelper.getAdCount(adConfig))
                .setImageAcceptedSize(adConfig.imageWidth, adConfig.imageHeight)
                .build(), new FeedLoadListener());
    }

    public class FeedLoadListener implements TTAdNative.FeedAdListener {

        @Override
        public void onError(int code, String message) {
            if (listener != null) {
                listener.onError(3, code, message);
            }
        }

        @Override
        public void onFeedAdLoad(List<TTFeedAd> ads) {
            // A null or empty list is reported as an error, so onNativeAdLoad always gets an ad.
            if (ads == null || ads.isEmpty()) {
                if (listener != null) {
                    listener.onError(3, -1003003001, "ads is empty");
                }
                return;
            }
            // The result holds one item per SDK ad in the SDK's order, with no filtering.
            List<NativeAd> list = new ArrayList<>();
            for (TTFeedAd ad : ads) {
                list.add(new FeedAdItem(ad));
            }
            if (listener != null) {
                listener.onNativeAdLoad(list);
            }
        }
    }

    /**
     * One loaded ad. The size is that of its first image; the image URLs are its valid images in
     * SDK order.
     */
    public class FeedAdItem extends NativeAdBase implements NativeAd, TTNativeAd.AdInteractionListener {
        public TTFeedAd feedAd;

        /**
         * Every getter below reads from this ad on each call, so nothing is cached in the item.
         */
        public FeedAdItem(TTFeedAd feedAd) {
            this.feedAd = feedAd;
        }

        @Override
        public String getTitle() {
            return feedAd.getTitle();
        }

        @Override
        public String getDesc() {
            return feedAd.getDescription();
        }

        @Override
        public String getIconUrl() {
            // An ad without an icon yields null instead of throwing.
            TTImage icon = feedAd.getIcon();
            return icon != null ? icon.getImageUrl() : null;
        }

        @Override
        public String getImageUrl() {
            // This is the first entry of the converted list. For example, images [invalid A, valid
            // B] give B's converted URL, and no valid images give null.
            List<String> urls = getImageUrls();
            return urls.isEmpty() ? null : urls.get(0);
        }

        @Override
        public List<String> getImageUrls() {
            // Null entries and images whose isValid is false are skipped, and a null image list
            // gives an empty list before conversion.
            List<String> urls = new ArrayList<>();
            List<TTImage> images = feedAd.getImageList();
            if (images != null) {
                for (TTImage image : images) {
                    if (image != null && image.isValid()) {
                        urls.add(image.getImageUrl());
                    }
                }
            }
            return convertImageUrls(urls);
        }

        @Override
        public String getHtmlSnippet() {
            return null;
        }

        /**
         * Unlike getImageUrls, this ignores validity, so the size can come from an image whose URL
         * is not returned. It is null for a null or empty list.
         */
        public final TTImage firstImage() {
            List<TTImage> images = feedAd.getImageList();
            return images != null && !images.isEmpty() ? images.get(0) : null;
        }

        /**
         * Reports 0 when the ad has no images.
         */
        @Override
        public int getWidth() {
            TTImage image = firstImage();
            return image != null ? image.getWidth() : 0;
        }

        @Override
        public int getHeight() {
            TTImage image = firstImage();
            return image != null ? image.getHeight() : 0;
        }

        @Override
        public int getCreativeType() {
            // The image mode is tagged with the source bits before normalising, as the other
            // loaders do; the video mode 5 becomes 4.
            return AdHelper.normalizeCode(feedAd.getImageMode() | 0x3000000);
        }

        @Override
        public int getInteractionType() {
            // SDK type 4 (download) maps to 2; 2 (browser) and 3 (landing page) map to 1; any
            // other value gives 0.
            switch (feedAd.getInteractionType()) {
                case 4:
                    return 2;
                case 2:
                case 3:
                    return 1;
                default:
                    return 0;
            }
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, View clickView) {
            // The container passes through AdHelper.unwrapContainer first. The single clickView
            // serves as both the click list and the creative list, and this item is the
            // interaction listener, so the three callbacks below fire for it.
            container = AdHelper.unwrapContainer(reporter, container);
            List<View> clickViews = new ArrayList<>();
            clickViews.add(clickView);
            feedAd.registerViewForInteraction(container, clickViews, clickViews, this);
        }

        @Override
        public void destroy() {
        }

        /**
         * Both click kinds call onAdClicked2 with this item, so the listener cannot tell them
         * apart.
         */
        @Override
        public void onAdClicked(View view, TTNativeAd ad) {
            if (listener != null) {
                listener.onAdClicked2(this, view);
            }
        }

        @Override
        public void onAdCreativeClick(View view, TTNativeAd ad) {
            if (listener != null) {
                listener.onAdClicked2(this, view);
            }
        }

        /**
         * Show events pass this item, not the SDK ad, to onAdShow3.
         */
        @Override
        public void onAdShow(TTNativeAd ad) {
            if (listener != null) {
                listener.onAdShow3(this);
            }
        }
    }
}

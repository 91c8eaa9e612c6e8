/*
 * Loads native feed ads and adapts them to the public NativeAd type. load initialises the plugin
 * and lets a NativeAdProvider fetch ads, reporting to a NativeAdListener2. That listener wraps
 * each loaded PluginNativeAd in a NativeAdItem, keeps the raw-to-wrapper pairs in nativeAds and
 * forwards results to the inherited listener. Later view-ready and loaded callbacks look their
 * wrapper up there. NativeAdItem forwards content getters to the raw ad, cast to NativeAd.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.unicom.xw08.ads.nativ.NativeAd;
import com.unicom.xw08.model.VideoOption;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：信息流广告
 */
public class UnicomFeedAdLoader extends BaseNativeLoader {
    /**
     * Null until the first non-empty load; each such load clears it, so only the latest batch can
     * be looked up.
     */
    public Map<PluginNativeAd, NativeAd> nativeAds;
    
    
    public UnicomFeedAdLoader(Activity activity,
            AdConfig2 adConfig,
            NativeAdCallback callback) {
        // No container holder is passed to the base loader.
        super(activity, adConfig, null, callback);
    }

    /**
     * 加载广告
     */
    @Override
    public void load() {
        // An inner-class instance, so its callbacks reach this loader's listener and map.
        NativeAdListener2 loadListener = new NativeAdListener2();
        // The plugin is set up with the application context before the provider loads.
        AdHelper.initPlugin(activity.getApplicationContext());
        NativeAdProvider nap = new NativeAdProvider(activity, adConfig, callback, loadListener);
        nap.loadAds();
    }

    /**
     * 描述：信息流广告的事件监听
     */
    public class NativeAdListener2 implements ClickCallback {
        @Override
        public void onError(int code, String msg) {
            if (listener != null) {
                listener.onError(1, code, msg);
            }
        }

        @Override
        public void onNativeAdLoad(List<PluginNativeAd> loadedAds) {
            // A null or empty list becomes error -1003001001, "ads is empty", and leaves the
            // previous map untouched.
            if (loadedAds != null && !loadedAds.isEmpty()) {
                if (nativeAds == null) {
                    nativeAds = new HashMap<>();
                } else {
                    nativeAds.clear();
                }
                
                List<NativeAd> adList = new ArrayList<>();
		        int index = 0;
                for (PluginNativeAd rawAd : loadedAds) {
        			// index is the ad's position in the loaded list, starting at 0.
        			NativeAdItem item = new NativeAdItem(index, rawAd);
                    adList.add(item);
                    nativeAds.put(rawAd, item);
                    index++;
                }

                if (listener != null) {
                    listener.onNativeAdLoad(adList);
                }
            } else {
                if (listener != null) {
                    listener.onError(1, -1003001001, "ads is empty");
                }
            }
        }

        @Override
        public void onAdViewReady(PluginNativeAd rawAd, View view) {
            if (listener != null) {
                // View-ready events reach the listener as onAdClicked2; a raw ad from an earlier
                // batch maps to a null wrapper.
                listener.onAdClicked2(nativeAds.get(rawAd), view);
            }
        }

        @Override
        public void onAdLoaded(PluginNativeAd rawAd) {
            if (listener != null) {
                // Loaded events reach the listener as onAdShow3 with the wrapper.
                listener.onAdShow3(nativeAds.get(rawAd));
            }
        }
    }
    
    /**
     * Wraps one raw ad as a UnicomNativeAd; content getters cast rawAd to NativeAd, so the raw ad
     * must also be one.
     */
    public class NativeAdItem implements UnicomNativeAd {
        public PluginNativeAd rawAd;
        public int index;
        public WeakReference<ViewGroup> containerRef;
    
        public NativeAdItem(int index, PluginNativeAd rawAd) {
            this.rawAd = rawAd;
            this.index = index;
        }
        
        @Override
        public String getTitle() {
            return ((NativeAd) rawAd).getTitle();
        }
    
        @Override
        public String getDesc() {
            return ((NativeAd) rawAd).getDesc();
        }
    
        @Override
        public String getImageUrl() {
            // Image URLs pass through the outer loader's conversion; other URLs are returned as
            // given.
            return UnicomFeedAdLoader.this.convertImageUrl(((NativeAd) rawAd).getImageUrl());
        }
    
        @Override
        public List<String> getImageUrls() {
            return UnicomFeedAdLoader.this.convertImageUrls(((NativeAd) rawAd).getImageUrls());
        }
    
        @Override
        public String getVideoUrl() {
            return ((NativeAd) rawAd).getVideoUrl();
        }
    
        @Override
        public int getCreativeType() {
            int creativeType = ((NativeAd) rawAd).getCreativeType();
            // Bit 0x1000000 is set before normalising; for example, raw type 2 becomes 0x1000002
            // (16777218).
            creativeType = creativeType | 0x1000000;
    
            //转型后：
            return AdHelper.normalizeCode(creativeType);
        }
    
        @Override
        public int getInteractionType() {
            // The one getter that tolerates a null raw ad, returning 0.
            return rawAd != null ? ((NativeAd) rawAd).getInteractionType() : 0;
        }
    
        @Override
        public String getHtmlSnippet() {
            return ((NativeAd) rawAd).getHtmlSnippet();
        }
    
        @Override
        public String getIconUrl() {
            return ((NativeAd) rawAd).getIconUrl();
        }
    
        public String getAdLogoUrl() {
            return null;
        }
    
        public Bitmap getAdLogo() {
            return null;
        }
        
        public View getVideoView() {
            return null;
        }
    
        @Override
        public int getWidth() {
            return ((NativeAd) rawAd).getWidth();
        }
    
        @Override
        public int getHeight() {
            return ((NativeAd) rawAd).getHeight();
        }
        
        /**
         * The playback, download and video-option members from here do nothing or return fixed
         * values: -1 for status, 0 for progress and duration.
         */
        public void resume() {
    
        }
    
        public int getDownloadStatus() {
            return -1;
        }
    
        public void setNativeVideoListener(NativeAd.NativeVideoListener appDownloadListener) {
        
        }
    
        public void setNativeStatusChangeListener(NativeAd.NativeStatusChangeListener appDownloadListener) {
        
        }
    
        @Override
        public void destroy() {
        
        }
    
        public void startVideo() {
    
        }
    
        public void stopVideo() {
    
        }
    
        public void pauseAppDownload() {
    
        }
    
        public void resumeAppDownload() {
    
        }
    
        public void pauseVideo() {
    
        }
    
        public void resumeVideo() {
    
        }
    
        public void setVideoOption(VideoOption videoOption) {
    
        }
    
        public int getProgress() {
            return 0;
        }
    
        public int getDuration() {
            return 0;
        }
    
        /**
         * Registers click views on the raw ad, which must be a NativeAdProvider.NativeAdWrapper,
         * using the container that AdHelper.unwrapContainer returns for the inherited reporter.
         */
        @Override
        public void registerViewForInteraction(ViewGroup container, View clickView) {
            // From here on, the container returned by unwrapContainer is used instead of the one
            // passed in.
            container = AdHelper.unwrapContainer(reporter, container);
            
            WeakReference<ViewGroup> ref = containerRef;
            try {
                ref = ref == null || ref.get() == null ? new WeakReference<>(container) : null;
            } catch (Exception ee) {
                ref = null;
            }
            containerRef = ref;

            List<View> views = new ArrayList<>();
            try {
                // For a WebView its parent is registered too, ahead of the WebView; a failed cast
                // of a non-ViewGroup parent is ignored.
                if (clickView instanceof WebView) {
                    ViewGroup parent = (ViewGroup) clickView.getParent();
                    if (parent != null) {
                        views.add(parent);
                    }
                }
            } catch (Exception ee) {
                //忽略
            }
            // The click view itself is always registered last.
            views.add(clickView);
            ((NativeAdProvider.NativeAdWrapper) rawAd).registerClickViews(container, views);
        }
    
        /**
         * The layout parameters are ignored.
         */
        public void registerViewForInteraction(ViewGroup container, View clickView, FrameLayout.LayoutParams layoutParams) {
            registerViewForInteraction(container, clickView);
        }
            
    }
}

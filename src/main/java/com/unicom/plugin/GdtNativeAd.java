/*
 * Loads GDT unified native ads and exposes each one as a NativeAd item. load initializes the GDT
 * SDK, creates a NativeUnifiedAD whose GdtAdLoadListener receives the result, and requests
 * adConfig.adCount ads; the result list is wrapped item by item and handed to the listener in one
 * call. Each item registers itself as the SDK event listener of its ad data, so clicks, exposures
 * and errors flow back through the outer listener, and status changes go to the item's status
 * listener. Video playback events go through a GdtVideoListenerAdapter, which the item creates
 * when a video listener is set and passes to the SDK when it binds a MediaView.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.unicom.xw08.ads.nativ.NativeAd;
import com.unicom.xw08.model.VideoOption;

import java.lang.ref.WeakReference;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads GDT unified native ads and wraps each one in a GdtNativeAdItem. Every error reported from
 * this class uses 2 as the first argument.
 */
public class GdtNativeAd extends BaseNativeLoader {
    /**
     * Set by load; each call to load replaces it with a new loader.
     */
    public NativeUnifiedAD nativeAd;

    public GdtNativeAd(Activity activity, AdConfig2 adConfig, ReportCallback reportCallback, NativeAdCallback nativeAdCallback) {
        super(activity, adConfig, reportCallback, nativeAdCallback);
    }

    @Override
    public void load() {
        AdSdkInitializer.initGdt(this.activity, this.adConfig.appName);
        this.nativeAd = new NativeUnifiedAD(this.activity, this.adConfig.codeId, new GdtAdLoadListener());
        this.nativeAd.setVideoPlayPolicy(2);
        this.nativeAd.setVideoADContainerRender(1);
        // Results arrive asynchronously in GdtAdLoadListener, not as a return value.
        this.nativeAd.loadData(this.adConfig.adCount);
    }

    public class GdtAdLoadListener implements NativeADUnifiedListener {

        @Override // com.qq.e.ads.nativ.NativeADUnifiedListener
        public void onADLoaded(List<NativeUnifiedADData> ads) {
            // A null or empty result is reported as an error with code -1003004001, so
            // onNativeAdLoad is only ever called with at least one ad.
            if (ads == null || ads.isEmpty()) {
                if (GdtNativeAd.this.listener != null) {
                    GdtNativeAd.this.listener.onError(2, -1003004001, "ads is empty");
                    return;
                }
                return;
            }
            List<NativeAd> nativeAds = new ArrayList<>();
            // Indexes follow the SDK's order: a result of three ads becomes items 0, 1 and 2.
            int i = 0;
            for (NativeUnifiedADData adData : ads) {
                nativeAds.add(new GdtNativeAdItem(i, adData));
                i++;
            }
            if (GdtNativeAd.this.listener != null) {
                GdtNativeAd.this.listener.onNativeAdLoad(nativeAds);
            }
        }

        @Override // com.qq.e.ads.nativ.NativeADUnifiedListener
        public void onNoAD(AdError error) {
            if (GdtNativeAd.this.listener != null) {
                // No-fill and load failures forward the SDK's own code and message.
                GdtNativeAd.this.listener.onError(2, error.getErrorCode(), error.getErrorMsg());
            }
        }
    }

    public class GdtNativeAdItem extends NativeAdBase implements NativeAd, NativeADEventListener {
        /**
         * Position of this ad in the loaded list, assigned when the item is created.
         */
        public int index;
        public NativeUnifiedADData adData;
        public GdtVideoListenerAdapter mediaListener;

        @Override
        public Bitmap getAdLogo() {
            return null;
        }

        /**
         * Caches the MediaView made by getVideoView; it is held weakly, so once nothing else
         * references the view, a later call creates a new one.
         */
        public WeakReference<View> videoViewRef;

        @Override
        public String getHtmlSnippet() {
            return null;
        }

        public GdtNativeAdItem(int index, NativeUnifiedADData adData) {
            this.index = index;
            this.adData = adData;
            if (this.adData != null) {
                // The item itself receives this ad's click, exposure, error and status events.
                this.adData.setNativeAdEventListener(this);
            }
            Integer adType = this.adData.getAdPatternType();
        }

        @Override
        public void destroy() {
            this.adData.destroy();
        }

        @Override
        public String getDesc() {
            return this.adData.getDesc();
        }

        @Override
        public String getIconUrl() {
            return this.adData.getIconUrl();
        }

        @Override
        public String getImageUrl() {
            String imageUrl = this.adData.getImgUrl();
            return GdtNativeAd.this.convertImageUrl(imageUrl);
        }

        @Override
        public List<String> getImageUrls() {
            List<String> urls = this.adData.getImgList();
            return GdtNativeAd.this.convertImageUrls(urls);
        }

        @Override
        public int getInteractionType() {
            // Returns 0 when there is no ad data, 2 when the SDK marks it as an app ad, and 1
            // otherwise.
            return this.adData != null ? this.adData.isAppAd() ? 2 : 1 : 0;
        }

        @Override
        public String getTitle() {
            return this.adData.getTitle();
        }

        @Override
        public View getVideoView() {
            // Only pattern type 2 gets a video view, and other types return null; a null activity
            // or any exception while reading the pattern or building the view also yields null.
            try {
                int pattern = this.adData.getAdPatternType();
                if (pattern != 2) {
                    return null;
                }
                // Repeated calls return the same MediaView while it is still reachable, so the
                // view placed in the layout is the one later bound in registerViewForInteraction.
                if (this.videoViewRef != null && this.videoViewRef.get() != null) {
                    return this.videoViewRef.get();
                }
                if (GdtNativeAd.this.activity != null) {
                    MediaView view = new MediaView(GdtNativeAd.this.activity);
                    this.videoViewRef = new WeakReference<>(view);
                    return view;
                }
            } catch (Throwable ignore) {
            }
            return null;
        }

        public void onADClicked() {
            if (GdtNativeAd.this.listener != null) {
                GdtNativeAd.this.listener.onAdClicked2(this, null);
            }
        }

        public void onADError(AdError error) {
            if (GdtNativeAd.this.listener != null) {
                GdtNativeAd.this.listener.onError(2, error.getErrorCode(), error.getErrorMsg());
            }
        }

        public void onADExposed() {
            if (GdtNativeAd.this.listener != null) {
                GdtNativeAd.this.listener.onAdShow3(this);
            }
        }

        public void onADStatusChanged() {
            if (this.statusListener != null) {
                this.statusListener.onAdStatusChanged();
            }
        }

        @Override
        public void pauseAppDownload() {
            this.adData.pauseAppDownload();
        }

        @Override
        public void pauseVideo() {
            this.adData.pauseVideo();
        }

        @Override
        public void registerViewForInteraction(ViewGroup parent, View clickable, FrameLayout.LayoutParams layoutParams) {
            // Binding uses the container's parent as the NativeAdContainer, so the unwrapped
            // container must already be attached to a parent; otherwise InvalidParameterException
            // is thrown.
            ViewGroup container = AdHelper.unwrapContainer(GdtNativeAd.this.reporter, parent);
            List<View> clickableViews = new ArrayList<>();
            // Only this one view is registered as clickable.
            clickableViews.add(clickable);
            ViewGroup parent1 = (ViewGroup) container.getParent();
            if (parent1 == null) {
                throw new InvalidParameterException("container has no parent");
            }
            NativeAdContainer nativeAdContainer;
            // An existing NativeAdContainer parent is reused, so registering the same container
            // again does not add another wrapper layer.
            if (parent1 instanceof NativeAdContainer) {
                nativeAdContainer = (NativeAdContainer) parent1;
            } else {
                // Wrap the container in a NativeAdContainer at the same position
                int nativeAdContainerIndex;
                int count = parent1.getChildCount();
                // Finds the container's child index: with children [A, container, B] the loop
                // stops at 1, and the wrapper is inserted at index 1, giving [A, wrapper, B].
                for (nativeAdContainerIndex = 0; nativeAdContainerIndex < count && parent1.getChildAt(nativeAdContainerIndex) != container; nativeAdContainerIndex++) {
                }
                // The container's layout params are read before it is removed and are given to the
                // wrapper, which takes the container's place, while the container fills the
                // wrapper.
                ViewGroup.LayoutParams lp = container.getLayoutParams();
                parent1.removeView(container);
                NativeAdContainer nativeAdContainer2 = new NativeAdContainer(container.getContext());
                nativeAdContainer2.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                parent1.addView(nativeAdContainer2, nativeAdContainerIndex, lp);
                nativeAdContainer = nativeAdContainer2;
            }
            // layoutParams is null when called through the two-argument overload, and it is passed
            // to the SDK as is.
            this.adData.bindAdToView(container.getContext(), nativeAdContainer, layoutParams, clickableViews);
            MediaView mediaView = null;
            try {
                // A MediaView exists here only if getVideoView was called earlier for a video ad
                // and the view is still reachable; otherwise no media binding happens.
                if (this.videoViewRef != null && this.videoViewRef.get() != null) {
                    mediaView = (MediaView) this.videoViewRef.get();
                }
            } catch (Throwable ignore) {
            }
            if (mediaView != null) {
                NativeUnifiedADData data = this.adData;
                // Without a video option, a default VideoOption is created and stored, and its
                // settings are copied one by one into the GDT builder.
                if (this.videoOption == null) {
                    this.videoOption = new VideoOption();
                }
                com.qq.e.ads.cfg.VideoOption.Builder builder = new com.qq.e.ads.cfg.VideoOption.Builder();
                builder.setAutoPlayPolicy(this.videoOption.getAutoPlayPolicy());
                builder.setAutoPlayMuted(this.videoOption.isAutoPlayMuted());
                builder.setDetailPageMuted(this.videoOption.isDetailPageMuted());
                builder.setNeedCoverImage(this.videoOption.isNeedCoverImage());
                builder.setNeedProgressBar(this.videoOption.isNeedProgressBar());
                builder.setEnableDetailPage(this.videoOption.isEnableDetailPage());
                builder.setEnableUserControl(this.videoOption.isEnableUserControl());
                // mediaListener is null unless setNativeVideoListener was called before
                // registration, so the video listener must be set first for video events to reach
                // the caller.
                data.bindMediaView(mediaView, builder.build(), this.mediaListener);
            }
        }

        @Override
        public void registerViewForInteraction(ViewGroup parent, View clickable) {
            registerViewForInteraction(parent, clickable, null);
        }

        public void resume() {
            this.adData.resume();
        }

        @Override
        public void resumeAppDownload() {
            this.adData.resumeAppDownload();
        }

        @Override
        public void resumeVideo() {
            this.adData.resumeVideo();
        }

        @Override
        public void setNativeStatusChangeListener(NativeAd.NativeStatusChangeListener statusListener) {
            this.statusListener = statusListener;
        }

        @Override
        public void setNativeVideoListener(NativeAd.NativeVideoListener videoListener) {
            // Each call replaces the adapter, and this class passes an adapter to the SDK only
            // while registerViewForInteraction runs.
            this.mediaListener = new GdtVideoListenerAdapter(videoListener);
        }

        @Override
        public void startVideo() {
            this.adData.startVideo();
        }

        @Override
        public void stopVideo() {
            this.adData.stopVideo();
        }

        @Override
        public int getCreativeType() {
            int type = this.adData.getAdPatternType();
            // The pattern type is ORed with 33554432 before normalization: pattern 2 becomes
            // 33554434.
            return AdHelper.normalizeCode(type | 33554432);
        }

        @Override
        public int getDownloadStatus() {
            return this.adData.getAppStatus();
        }

        @Override
        public int getHeight() {
            return this.adData.getPictureHeight();
        }

        @Override
        public int getProgress() {
            return this.adData.getProgress();
        }

        @Override
        public int getWidth() {
            return this.adData.getPictureWidth();
        }
    }

    public class GdtVideoListenerAdapter implements NativeADMediaListener {
        public NativeAd.NativeVideoListener videoListener;

        public GdtVideoListenerAdapter(NativeAd.NativeVideoListener videoListener) {
            this.videoListener = videoListener;
        }

        public void onVideoClicked() {
            if (this.videoListener != null) {
                this.videoListener.onVideoClicked();
            }
        }

        public void onVideoCompleted() {
            if (this.videoListener != null) {
                this.videoListener.onVideoComplete();
            }
        }

        public void onVideoError(AdError error) {
            if (this.videoListener != null) {
                // Video errors carry the SDK's code and message under category 2.
                this.videoListener.onVideoError(2, error.getErrorCode(), error.getErrorMsg());
            }
        }

        /**
         * Init, loading and ready events have no counterpart on the video listener and are
         * dropped.
         */
        public void onVideoInit() {
        }

        /**
         * The reported duration is not passed on.
         */
        public void onVideoLoaded(int duration) {
            if (this.videoListener != null) {
                this.videoListener.onVideoLoad();
            }
        }

        public void onVideoLoading() {
        }

        public void onVideoPause() {
            if (this.videoListener != null) {
                this.videoListener.onVideoPause();
            }
        }

        public void onVideoReady() {
        }

        public void onVideoResume() {
            if (this.videoListener != null) {
                this.videoListener.onVideoResume();
            }
        }

        public void onVideoStart() {
            if (this.videoListener != null) {
                this.videoListener.onVideoStart();
            }
        }

        public void onVideoStop() {
            if (this.videoListener != null) {
                this.videoListener.onVideoStop();
            }
        }
    }
}

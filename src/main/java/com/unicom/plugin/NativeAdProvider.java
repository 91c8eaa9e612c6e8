package com.unicom.plugin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unicom.xw08.XWAdSdk;
import com.unicom.xw08.ads.nativ.NativeAd;
import com.unicom.xw08.model.VideoOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the plug-in's own native ads: it requests the materials of the config's code id and hands
 * them to callback, each wrapped as a NativeAdWrapper. Downloads started from a click are reported
 * to downloadCallback.
 */
public class NativeAdProvider implements AdLoadCallback {
    public Activity activity;
    public AdConfig2 adConfig;
    public AppDownloadCallback downloadCallback;
    public ClickCallback callback;

    public NativeAdProvider(Activity activity, AdConfig2 adConfig, AppDownloadCallback downloadCallback, ClickCallback callback) {
        this.activity = activity;
        this.adConfig = adConfig;
        this.downloadCallback = downloadCallback;
        this.callback = callback;
    }

    /**
     * The code id is the material path; the answer arrives on the main thread.
     */
    public void loadAds() {
        MaterialRequestDeviceInfo deviceInfo = new MaterialRequestDeviceInfo(activity, adConfig.appName, String.valueOf(XWAdSdk.getSdkVersion()));
        AdApiClient.requestList(deviceInfo, adConfig.codeId, this);
    }

    /**
     * The list is handed over as it came, so it may be empty.
     */
    @Override
    public void onListLoaded(List<AdMaterial> materials) {
        List<PluginNativeAd> ads = new ArrayList<>();
        for (AdMaterial material : materials) {
            ads.add(new NativeAdWrapper(material));
        }
        if (callback != null) {
            callback.onNativeAdLoad(ads);
        }
    }

    @Override
    public void onError4(int code, String message) {
        if (callback != null) {
            callback.onError(code, message);
        }
    }

    /**
     * One material as a native ad. Its click views report touches and clicks through
     * TouchClickListener, which pings the click trackers and passes the click to clickHandler. The
     * show is reported once, when the container is first attached to a window. The ad has no
     * video, so the video and download controls do nothing.
     */
    public class NativeAdWrapper extends TouchClickListener implements PluginNativeAd, NativeAd, LoadCallback {
        public final NativeAdProvider outer = NativeAdProvider.this;
        public AdMaterial material;
        public ReportTracker trackingInfo;
        public AdController clickHandler;
        public boolean shown = false;

        public NativeAdWrapper(AdMaterial material) {
            this.material = material;
            this.trackingInfo = new ReportTracker(material);
            this.clickHandler = new AdController(activity, material);
            this.clickHandler.report = trackingInfo;
            this.clickHandler.callback = this;
        }

        /**
         * A LifecycleView added to container marks it as the view click positions are measured
         * from, and tells when the ad is on screen.
         */
        @Override
        public void registerClickViews(ViewGroup container, List<View> clickViews) {
            LifecycleView lifecycleView = new LifecycleView(container.getContext());
            lifecycleView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    reportShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            container.addView(lifecycleView, new ViewGroup.LayoutParams(0, 0));
            for (View view : clickViews) {
                view.setOnTouchListener(this);
                view.setOnClickListener(this);
            }
        }

        /**
         * Pings the impression trackers (group 1) and tells callback through onAdLoaded.
         */
        public void reportShow() {
            if (!shown) {
                shown = true;
                trackingInfo.fillMacros(1);
                trackingInfo.reportEvents(1);
                if (outer.callback != null) {
                    outer.callback.onAdLoaded(this);
                }
            }
        }

        @Override
        public String getTitle() {
            return material.title;
        }

        @Override
        public String getDesc() {
            return material.description;
        }

        /**
         * A material has no separate icon; its first image is used.
         */
        @Override
        public String getIconUrl() {
            return getImageUrl();
        }

        @Override
        public String getImageUrl() {
            return material.imageUrls != null && !material.imageUrls.isEmpty() ? material.imageUrls.get(0) : null;
        }

        @Override
        public List<String> getImageUrls() {
            return material.imageUrls;
        }

        @Override
        public String getVideoUrl() {
            return material.videoUrls != null && !material.videoUrls.isEmpty() ? material.videoUrls.get(0) : null;
        }

        @Override
        public String getHtmlSnippet() {
            return null;
        }

        @Override
        public Bitmap getAdLogo() {
            return null;
        }

        @Override
        public String getAdLogoUrl() {
            return null;
        }

        @Override
        public int getWidth() {
            return material.width;
        }

        @Override
        public int getHeight() {
            return material.height;
        }

        @Override
        public int getCreativeType() {
            return material.materialType;
        }

        @Override
        public int getInteractionType() {
            return material.interactionType;
        }

        @Override
        public int getDownloadStatus() {
            return -1;
        }

        @Override
        public int getProgress() {
            return 0;
        }

        @Override
        public int getDuration() {
            return 0;
        }

        @Override
        public View getVideoView() {
            return null;
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, View clickView) {
            List<View> clickViews = new ArrayList<>();
            clickViews.add(clickView);
            registerClickViews(container, clickViews);
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, View clickView, FrameLayout.LayoutParams params) {
            registerViewForInteraction(container, clickView);
        }

        @Override
        public void setVideoOption(VideoOption option) {
        }

        @Override
        public void startVideo() {
        }

        @Override
        public void pauseVideo() {
        }

        @Override
        public void resumeVideo() {
        }

        @Override
        public void stopVideo() {
        }

        @Override
        public void pauseAppDownload() {
        }

        @Override
        public void resumeAppDownload() {
        }

        @Override
        public void destroy() {
        }

        @Override
        public void setNativeStatusChangeListener(NativeStatusChangeListener listener) {
        }

        @Override
        public void setNativeVideoListener(NativeVideoListener listener) {
        }

        /**
         * The download was enqueued; AppDownloadCallback has nothing for that.
         */
        @Override
        public void onLoaded(String title) {
        }

        /**
         * The download finished; its size is not known here.
         */
        @Override
        public void onLoadedWithUri(String packageName, Uri fileUri) {
            if (outer.downloadCallback != null) {
                outer.downloadCallback.onDownloadFinished(0L, packageName, material.title);
            }
        }

        /**
         * Reached when the downloaded package has been installed.
         */
        @Override
        public void onFailed(String packageName) {
            if (outer.downloadCallback != null) {
                outer.downloadCallback.onInstalled(packageName, material.title);
            }
        }
    }
}

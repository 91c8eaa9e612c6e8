/*
 * Loads Fusion native ads and hands them to the listener as com.unicom.xw08 NativeAd objects. load
 * starts a request whose results reach SdkAdListener, and onNativeAdLoad wraps each non-null SDK
 * ad in a WrappedNativeAd whose constructor records the pair in wrappedAds. Later show and click
 * callbacks carry the SDK ad, and findWrapped looks it up in wrappedAds so the listener receives
 * the same wrapper it got at load. Each wrapper forwards its calls, and its video and status
 * listeners, to the SDK ad.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelvavik.fusionsdk.FusionAdSDK;
import com.pelvavik.fusionsdk.ads.nativ.NativeAd;
import com.pelvavik.fusionsdk.ads.nativ.NativeAdListener;
import com.unicom.xw08.model.VideoOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapts the SDK's native ads to the com.unicom.xw08 NativeAd interface and relays SDK events to a
 * NativeAdCallback.
 */
public class FusionNativeAd extends BaseNativeLoader {

    /**
     * Maps each SDK ad to its wrapper, so show and click events can return the same wrapper the
     * caller received. It is created lazily by the first WrappedNativeAd and is never cleared
     * here.
     */
    public Map<NativeAd, com.unicom.xw08.ads.nativ.NativeAd> wrappedAds;

    /**
     * adConfig2 later feeds AdHelper.buildAdCode in load through this.adConfig. reportCallback and
     * callback are handed to BaseNativeLoader.
     */
    public FusionNativeAd(Activity activity, AdConfig2 adConfig2, ReportCallback reportCallback, NativeAdCallback callback) {
        super(activity, adConfig2, reportCallback, callback);
    }

    @Override
    public void load() {
        // Returns at once. Errors and results arrive later on the SdkAdListener, whose constructor
        // ignores the null argument.
        FusionAdSDK.loadNativeAd(activity, AdHelper.buildAdCode(activity, this.adConfig), new SdkAdListener(null));
    }

    @Override
    public int getErrorCode() {
        // A fixed code for this loader. onError reports it in place of the SDK's first code.
        return 18;
    }


    /**
     * Converts SDK callbacks for the outer loader: ads are translated to wrappers through
     * wrappedAds, and errors are reported under this loader's code.
     */
    public class SdkAdListener implements NativeAdListener {

        /**
         * The argument is not used.
         */
        public SdkAdListener(Object obj) {
        }

        @Override // com.pelvavik.fusionsdk.ads.nativ.NativeAdListener
        public void onAdClicked(com.pelvavik.fusionsdk.ads.nativ.NativeAd delegate, View view) {
            // Events are dropped while no listener is set.
            if (listener != null) {
                // findWrapped can return null, so the listener must accept a null ad for an SDK ad
                // that has no wrapper.
                listener.onAdClicked2(findWrapped(delegate), view);
            }
        }

        @Override // com.pelvavik.fusionsdk.ads.nativ.NativeAdListener
        public void onAdShow(com.pelvavik.fusionsdk.ads.nativ.NativeAd delegate) {
            if (listener != null) {
                // Shows are translated the same way as clicks. An SDK ad wrapped by a different
                // loader instance maps to null here, because each loader has its own map.
                listener.onAdShow3(findWrapped(delegate));
            }
        }

        @Override // com.pelvavik.fusionsdk.ads.nativ.NativeAdListener
        public void onError(int type, int code, String message) {
            if (listener != null) {
                // The SDK's type is replaced by getErrorCode(). The code and message pass through
                // unchanged.
                listener.onError(getErrorCode(), code, message);
            }
        }

        @Override // com.pelvavik.fusionsdk.ads.nativ.NativeAdListener
        public void onNativeAdLoad(List<com.pelvavik.fusionsdk.ads.nativ.NativeAd> list) {
            // Null entries are skipped, and an empty result is still delivered. Wrapping here
            // fills wrappedAds before the listener sees the ads, so later events can be mapped
            // back.
            ArrayList arrayList = new ArrayList();
            // For example, a result [a, null, b] gives two wrappers and the listener gets a list
            // of size 2. A later onAdShow(b) then maps back to b's wrapper.
            for (int i = 0; i < list.size(); i++) {
                com.pelvavik.fusionsdk.ads.nativ.NativeAd nativeAd = list.get(i);
                if (nativeAd != null) {
                    arrayList.add(new WrappedNativeAd(nativeAd));
                }
            }
            if (listener != null) {
                listener.onNativeAdLoad(arrayList);
            }
        }

        /**
         * Returns null for a null ad, before any wrapper exists, or for an ad not wrapped by this
         * loader.
         */
        public final com.unicom.xw08.ads.nativ.NativeAd findWrapped(com.pelvavik.fusionsdk.ads.nativ.NativeAd nativeAd) {
            Map<NativeAd, com.unicom.xw08.ads.nativ.NativeAd> map;
            // The assignment inside the condition reads wrappedAds once, so the lookup uses the
            // same map that was checked for null.
            if (nativeAd == null || (map = wrappedAds) == null) {
                return null;
            }
            // The lookup relies on the SDK ad's equals and hashCode, as HashMap keys do.
            return map.get(nativeAd);
        }
    }

    /**
     * Delegates calls to the SDK ad. destroy and resume do nothing.
     */
    public class WrappedNativeAd extends NativeAdBase implements com.unicom.xw08.ads.nativ.NativeAd {
        /**
         * Set once in the constructor, and every forwarding method below dereferences it.
         */
        public com.pelvavik.fusionsdk.ads.nativ.NativeAd sdkAd;

        @Override
        public void destroy() {
        }

        public void resume() {
        }

        /**
         * Registers itself in wrappedAds. Wrapping the same SDK ad again replaces the earlier
         * entry.
         */
        public WrappedNativeAd(com.pelvavik.fusionsdk.ads.nativ.NativeAd nativeAd) {
            // Assigned before registration so that the map key is the SDK ad and not null.
            sdkAd = nativeAd;
            // The loader's first wrapper creates the map, and all its wrappers share it through
            // the outer instance.
            if (wrappedAds == null) {
                wrappedAds = new HashMap();
            }
            // The map entry keeps both the SDK ad and this wrapper reachable for as long as the
            // loader's map is.
            wrappedAds.put(sdkAd, this);
        }

        /**
         * From here on, each getter returns the SDK ad's current value with no caching or
         * conversion, so results follow the SDK ad's state.
         */
        @Override
        public String getVideoUrl() {
            return sdkAd.getVideoUrl();
        }

        @Override
        public int getProgress() {
            return sdkAd.getProgress();
        }

        @Override
        public Bitmap getAdLogo() {
            return sdkAd.getAdLogo();
        }

        @Override
        public String getAdLogoUrl() {
            return sdkAd.getAdLogoUrl();
        }

        @Override
        public String getDesc() {
            return sdkAd.getDesc();
        }

        @Override
        public int getDownloadStatus() {
            return sdkAd.getDownloadStatus();
        }

        @Override
        public int getDuration() {
            return sdkAd.getDuration();
        }

        @Override
        public int getHeight() {
            return sdkAd.getHeight();
        }

        @Override
        public String getHtmlSnippet() {
            return sdkAd.getHtmlSnippet();
        }

        @Override
        public int getInteractionType() {
            return sdkAd.getInteractionType();
        }

        @Override
        public String getIconUrl() {
            return sdkAd.getIconUrl();
        }

        @Override
        public String getImageUrl() {
            return sdkAd.getImageUrl();
        }

        @Override
        public List<String> getImageUrls() {
            return sdkAd.getImageUrls();
        }

        @Override
        public String getTitle() {
            return sdkAd.getTitle();
        }

        @Override
        public int getWidth() {
            return sdkAd.getWidth();
        }

        /**
         * Download and video controls act directly on the SDK ad. The wrapper keeps no playback or
         * download state of its own.
         */
        @Override
        public void pauseAppDownload() {
            sdkAd.pauseAppDownload();
        }

        @Override
        public void pauseVideo() {
            sdkAd.pauseVideo();
        }

        @Override
        public void registerViewForInteraction(ViewGroup viewGroup, View view) {
            // The container and view go to the SDK ad unchanged. The overload with layout params
            // further down does the same with its extra argument.
            sdkAd.registerViewForInteraction(viewGroup, view);
        }

        @Override
        public void resumeAppDownload() {
            sdkAd.resumeAppDownload();
        }

        @Override
        public void resumeVideo() {
            sdkAd.resumeVideo();
        }

        /**
         * A null option leaves the SDK's video settings unchanged. Otherwise each field is copied
         * one for one into the SDK's builder.
         */
        @Override
        public void setVideoOption(VideoOption videoOption) {
            if (videoOption != null) {
                // A new builder is made on each call and all seven fields are set from
                // videoOption, so nothing carries over from an earlier call through this builder.
                com.pelvavik.fusionsdk.model.VideoOption.Builder builder = new com.pelvavik.fusionsdk.model.VideoOption.Builder();
                builder.setAutoPlayMuted(videoOption.isAutoPlayMuted())
                        .setDetailPageMuted(videoOption.isDetailPageMuted())
                        .setEnableUserControl(videoOption.isEnableUserControl())
                        .setNeedCoverImage(videoOption.isNeedCoverImage())
                        .setNeedProgressBar(videoOption.isNeedProgressBar())
                        .setAutoPlayPolicy(videoOption.getAutoPlayPolicy())
                        .setEnableDetailPage(videoOption.isEnableDetailPage());
                // The SDK ad receives its own VideoOption type, built from the xw08 one above.
                sdkAd.setVideoOption(builder.build());
            }
        }

        @Override
        public void startVideo() {
            sdkAd.startVideo();
        }

        @Override
        public void stopVideo() {
            sdkAd.stopVideo();
        }

        @Override
        public void registerViewForInteraction(ViewGroup viewGroup, View view, FrameLayout.LayoutParams layoutParams) {
            sdkAd.registerViewForInteraction(viewGroup, view, layoutParams);
        }

        @Override
        public View getVideoView() {
            // Returns the SDK's video view as it is. The wrapper does not attach or detach it.
            return sdkAd.getVideoView();
        }

        @Override
        public int getCreativeType() {
            // The creative type passes through as the SDK's int, with no mapping applied here.
            return sdkAd.getCreativeType();
        }


        @Override
        public void setNativeStatusChangeListener(com.unicom.xw08.ads.nativ.NativeAd.NativeStatusChangeListener statusChangeListener) {
            // A null listener still installs a wrapper, whose null delegate turns each status
            // event into a no-op, so the SDK never receives null from here.
            sdkAd.setNativeStatusChangeListener(new StatusListenerWrapper(statusChangeListener));
        }

        @Override
        public void setNativeVideoListener(com.unicom.xw08.ads.nativ.NativeAd.NativeVideoListener videoListener) {
            // Same pattern as the status listener: a new VideoListenerWrapper is made on each
            // call, even for a null listener.
            sdkAd.setNativeVideoListener(new VideoListenerWrapper(videoListener));
        }


        /**
         * Forwards status changes. A null delegate makes it a no-op.
         */
        public class StatusListenerWrapper implements com.pelvavik.fusionsdk.ads.nativ.NativeAd.NativeStatusChangeListener {
            /**
             * May be null. It is checked on every event rather than at construction.
             */
            public com.unicom.xw08.ads.nativ.NativeAd.NativeStatusChangeListener delegate;

            public StatusListenerWrapper(com.unicom.xw08.ads.nativ.NativeAd.NativeStatusChangeListener nativeStatusChangeListener) {
                delegate = nativeStatusChangeListener;
            }

            @Override // com.pelvavik.fusionsdk.ads.nativ.NativeAd.NativeStatusChangeListener
            public void onAdStatusChanged() {
                if (delegate != null) {
                    delegate.onAdStatusChanged();
                }
            }
        }

        /**
         * Forwards each video event unchanged, including the error codes and message. A null
         * delegate ignores all of them.
         */
        public class VideoListenerWrapper implements com.pelvavik.fusionsdk.ads.nativ.NativeAd.NativeVideoListener {
            /**
             * Like StatusListenerWrapper, it holds the caller's listener and may hold null.
             */
            public com.unicom.xw08.ads.nativ.NativeAd.NativeVideoListener delegate;

            public VideoListenerWrapper(com.unicom.xw08.ads.nativ.NativeAd.NativeVideoListener nativeVideoListener) {
                delegate = nativeVideoListener;
            }

            @Override // com.pelvavik.fusionsdk.ads.nativ.NativeAd.NativeVideoListener
            public void onVideoClicked() {
                if (delegate != null) {
                    delegate.onVideoClicked();
                }
            }

            @Override // com.pelvavik.fusionsdk.ads.nativ.NativeAd.NativeVideoListener
            public void onVideoComplete() {
                if (delegate != null) {
                    delegate.onVideoComplete();
                }
            }

            @Override // com.pelvavik.fusionsdk.ads.nativ.NativeAd.NativeVideoListener
            public void onVideoError(int type, int code, String message) {
                if (delegate != null) {
                    delegate.onVideoError(type, code, message);
                }
            }

            @Override // com.pelvavik.fusionsdk.ads.nativ.NativeAd.NativeVideoListener
            public void onVideoLoad() {
                if (delegate != null) {
                    delegate.onVideoLoad();
                }
            }

            @Override // com.pelvavik.fusionsdk.ads.nativ.NativeAd.NativeVideoListener
            public void onVideoPause() {
                if (delegate != null) {
                    delegate.onVideoPause();
                }
            }

            @Override // com.pelvavik.fusionsdk.ads.nativ.NativeAd.NativeVideoListener
            public void onVideoResume() {
                if (delegate != null) {
                    delegate.onVideoResume();
                }
            }

            @Override // com.pelvavik.fusionsdk.ads.nativ.NativeAd.NativeVideoListener
            public void onVideoStart() {
                if (delegate != null) {
                    delegate.onVideoStart();
                }
            }

            @Override // com.pelvavik.fusionsdk.ads.nativ.NativeAd.NativeVideoListener
            public void onVideoStop() {
                if (delegate != null) {
                    delegate.onVideoStop();
                }
            }
        }
    }
}

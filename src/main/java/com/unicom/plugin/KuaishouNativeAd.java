/*
 * Loads native ads through KsAdSDK and wraps each returned KsNativeAd in a NativeAdWrapper that
 * exposes it through the app's NativeAd interface. load initializes the SDK, turns adConfig.codeId
 * into a position id and requests a clamped number of ads. NativeLoadListener wraps the results or
 * reports an error with source code 10. Each wrapper maps the ad's content, interaction type,
 * video playback and download progress onto NativeAd values. It also forwards clicks and
 * impressions to the outer listener, passing itself as the ad.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.unicom.xw08.ads.nativ.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class KuaishouNativeAd extends BaseNativeLoader {
    public KuaishouNativeAd(Activity activity, AdConfig2 request, ReportCallback report, NativeAdCallback listener) {
        super(activity, request, report, listener);
    }

    @Override
    public void load() {
        // The SDK is initialized on every load with adConfig.appName and adConfig.slotKey, using
        // the application context.
        Context ctx = activity.getApplicationContext();
        AdSdkInitializer.initKuaishou(ctx, adConfig.appName, adConfig.slotKey);

        // A codeId that does not parse as a number is reported as a load error, and no request
        // is sent.
        long posId = 0L;
        try {
            posId = Long.parseLong(adConfig.codeId);
        } catch (Exception e) {
            new NativeLoadListener().onError(AdErrorCode.AD_LOAD_THROW_ERROR.code, e.getMessage());
            return;
        }

        // request between one and five ads
        int adCount = adConfig.adCount;
        // Examples: adCount 8 requests 5, 0 requests 1, and 3 requests 3.
        if (adCount > 5) {
            adCount = 5;
        }

        if (adCount == 0) {
            adCount = 1;
        }

        KsScene scene = new KsScene.Builder(posId).adNum(adCount).build();
        KsAdSDK.getLoadManager().loadNativeAd(scene, new NativeLoadListener());
    }

    public class NativeLoadListener implements KsLoadManager.NativeAdListener {
        private NativeLoadListener() {
        }

        /**
         * Also called directly by load for an unparsable codeId; every error carries source code
         * 10.
         */
        public void onError(int code, String message) {
            if (listener != null) {
                listener.onError(10, code, message);
            }

        }

        /**
         * Each non-null ad is wrapped with its index in the SDK list, so for [a, null, b] the
         * wrappers get 0 and 2. A null or empty list becomes a no-match error, but a list of only
         * nulls is delivered as an empty list.
         */
        public void onNativeAdLoad(@Nullable List<KsNativeAd> ads) {
            if (ads != null && ads.size() > 0) {
                List<NativeAd> list = new ArrayList();

                for(int i = 0; i < ads.size(); ++i) {
                    KsNativeAd ad = ads.get(i);
                    if (ad != null) {
                        list.add(new NativeAdWrapper(i, ad));
                    }
                }

                if (listener != null) {
                    listener.onNativeAdLoad(list);
                }
            } else if (listener != null) {
                listener.onError(10, AdErrorCode.SDK_NO_AD_MATCH.code, AdErrorCode.SDK_NO_AD_MATCH.message);
            }

        }
    }

    /**
     * Forwards playback events to a listener that may be null; errors use source code 10, with
     * what as the code and extra as the message text.
     */
    public class VideoPlayListenerAdapter implements KsNativeAd.VideoPlayListener {
        public NativeAd.NativeVideoListener listener;

        public VideoPlayListenerAdapter(NativeAd.NativeVideoListener listener) {
            this.listener = listener;
        }

        public void onVideoPlayStart() {
            if (listener != null) {
                listener.onVideoStart();
            }

        }

        public void onVideoPlayComplete() {
            if (listener != null) {
                listener.onVideoComplete();
            }

        }

        public void onVideoPlayError(int what, int extra) {
            if (listener != null) {
                listener.onVideoError(10, what, String.valueOf(extra));
            }

        }
    }

    /**
     * Also acts as the SDK's interaction and download listener for its own ad, so clicks,
     * impressions and download progress arrive here and are forwarded with this wrapper as the ad.
     */
    public class NativeAdWrapper extends NativeAdBase implements NativeAd, KsNativeAd.AdInteractionListener, KsAppDownloadListener {
        public int index;
        public KsNativeAd nativeAd;

        public NativeAdWrapper(int index, KsNativeAd nativeAd) {
            this.index = index;
            this.nativeAd = nativeAd;
        }

        public void resume() {
        }

        /**
         * The material type is ORed into the fixed 0xa000000 prefix before AdHelper.normalizeCode
         * maps it, so material type 1 gives 0xa000001.
         */
        public int getCreativeType() {
            int materialType = this.nativeAd.getMaterialType();
            return AdHelper.normalizeCode(0xa000000 | materialType);
        }

        /**
         * The title comes from the ad description, and getDesc below returns the action
         * description.
         */
        public String getTitle() {
            return this.nativeAd.getAdDescription();
        }

        public String getDesc() {
            return this.nativeAd.getActionDescription();
        }

        public String getIconUrl() {
            return this.nativeAd.getAppIconUrl();
        }

        public String getImageUrl() {
            String url = null;

            try {
                // Material type 1 uses the video cover as its only image. Any exception leaves url
                // null, and null is still passed to convertImageUrl.
                if (this.nativeAd.getMaterialType() == 1) {
                    url = this.nativeAd.getVideoCoverImage().getImageUrl();
                } else {
                    List<String> list = this.getImageUrls();
                    if (list != null && list.size() > 0) {
                        url = list.get(0);
                    }
                }
            } catch (Exception e) {
            }

            return KuaishouNativeAd.this.convertImageUrl(url);
        }

        public int getWidth() {
            return 0;
        }

        public int getHeight() {
            return 0;
        }

        public Bitmap getAdLogo() {
            return this.nativeAd.getSdkLogo();
        }

        /**
         * SDK type 1 becomes 2 and type 2 becomes 1; any other value, or a missing ad, gives 0.
         */
        public int getInteractionType() {
            int type = 0;
            if (this.nativeAd != null) {
                switch(this.nativeAd.getInteractionType()) {
                    case 1:
                        type = 2;
                        break;
                    case 2:
                        type = 1;
                }
            }

            return type;
        }

        /**
         * Material type 1 yields only the video cover URL; otherwise only non-null images that
         * report themselves valid are kept. An exception keeps whatever URLs were collected so
         * far, and the list always goes through convertImageUrls.
         */
        public List<String> getImageUrls() {
            List<String> urls = new ArrayList();

            try {
                if (this.nativeAd.getMaterialType() == 1) {
                    urls.add(this.nativeAd.getVideoCoverImage().getImageUrl());
                } else {
                    List<KsImage> list = this.nativeAd.getImageList();
                    if (list != null && list.size() > 0) {
                        for (KsImage image : list) {
                            if (image != null && image.isValid()) {
                                urls.add(image.getImageUrl());
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }

            return KuaishouNativeAd.this.convertImageUrls(urls);
        }

        public String getHtmlSnippet() {
            return null;
        }

        /**
         * Sound is on unless videoOption asks for muted autoplay; a missing option, or one that
         * throws, keeps sound on. dataFlowAutoStart is turned off in every case.
         */
        public View getVideoView() {
            boolean soundEnable = true;

            try {
                if (this.videoOption != null) {
                    soundEnable = !this.videoOption.isAutoPlayMuted();
                }
            } catch (Throwable e) {
            }
            KsAdVideoPlayConfig playConfig = (new KsAdVideoPlayConfig.Builder()).videoSoundEnable(soundEnable).dataFlowAutoStart(false).build();
            return this.nativeAd.getVideoView(KuaishouNativeAd.this.activity, playConfig);
        }

        public void registerViewForInteraction(ViewGroup vg, View clickView) {
            // Delegates with null layout params.
            this.registerViewForInteraction(vg, clickView, null);
        }

        public void registerViewForInteraction(ViewGroup vg, View clickView, FrameLayout.LayoutParams params) {

            // The container returned by unwrapContainer is the one registered. Only clickView is made
            // clickable.
            vg = AdHelper.unwrapContainer(KuaishouNativeAd.this.reporter, vg);

            List<View> list = new ArrayList();
            list.add(clickView);
            this.nativeAd.registerViewForInteraction(vg, list, this);
        }

        /**
         * Always returns false, so this wrapper never handles the download dialog itself.
         */
        public boolean handleDownloadDialog(DialogInterface.OnClickListener listener) {
            return false;
        }

        /**
         * This is the only place the wrapper registers itself as the SDK download listener, so the
         * download callbacks below reach updateDownloadStatus only after this call.
         */
        public void setNativeStatusChangeListener(NativeAd.NativeStatusChangeListener listener) {
            super.statusListener = listener;
            if (this.nativeAd != null) {
                this.nativeAd.setDownloadListener(this);
            }

        }

        /**
         * Each call wraps the given listener in a new VideoPlayListenerAdapter.
         */
        public void setNativeVideoListener(NativeAd.NativeVideoListener listener) {
            this.nativeAd.setVideoPlayListener(KuaishouNativeAd.this.new VideoPlayListenerAdapter(listener));
        }

        public void destroy() {
        }

        /**
         * Progress is stored before the status is updated. Progress updates and download start
         * both use status 4; failure resets progress to 0 with 16, and finishing sets it to 100
         * with 8.
         */
        public void onProgressUpdate(int progress) {
            this.setProgress(progress);
            this.updateDownloadStatus(4);
        }

        public void onIdle() {
            this.updateDownloadStatus(0);
        }

        public void onDownloadFailed() {
            this.setProgress(0);
            this.updateDownloadStatus(16);
        }

        public void onDownloadFinished() {
            this.setProgress(100);
            this.updateDownloadStatus(8);
        }

        public void onInstalled() {
            this.updateDownloadStatus(1);
        }

        public void onDownloadStarted() {
            this.updateDownloadStatus(4);
        }

        /**
         * Clicks and impressions go to the outer loader's listener, not to the wrapper's status
         * listener.
         */
        public void onAdClicked(View view, KsNativeAd ksNativeAd) {
            if (KuaishouNativeAd.this.listener != null) {
                KuaishouNativeAd.this.listener.onAdClicked2(this, view);
            }

        }

        public void onAdShow(KsNativeAd ksNativeAd) {
            if (KuaishouNativeAd.this.listener != null) {
                KuaishouNativeAd.this.listener.onAdShow3(this);
            }

        }
    }
}

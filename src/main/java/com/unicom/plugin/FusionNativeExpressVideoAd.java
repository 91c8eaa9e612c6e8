/*
 * Adapter for FusionAdSDK native express video ads. load requests ads through VideoAdListener,
 * which wraps each SDK ad in a VideoAdWrapper. The wrapper registers itself in videoAdMap, so
 * later per-ad callbacks can look up the wrapper for the SDK object and pass it to a
 * NativeExpressVideoCallback. The wrappers forward render, tag and destroy calls straight to the
 * SDK ad.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.view.View;

import com.pelvavik.fusionsdk.FusionAdSDK;
import com.pelvavik.fusionsdk.ads.video.NativeExpressVideoAd;
import com.pelvavik.fusionsdk.ads.video.NativeExpressVideoAdListener;
import com.unicom.xw08.ads.CommonListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusionNativeExpressVideoAd extends AdSessionBase {

    /**
     * Created on first use by the VideoAdWrapper constructor; maps each SDK ad to the wrapper the
     * listener was given.
     */
    public Map<NativeExpressVideoAd, com.unicom.xw08.ads.video.NativeExpressVideoAd> videoAdMap;

    public FusionNativeExpressVideoAd(Activity activity, AdConfig2 adConfig, VideoSlotListener listener) {
        super(activity, adConfig, listener);
    }

    @Override
    public void load() {
        // The ad code is built from the activity and the config by AdHelper.buildAdCode.
        FusionAdSDK.loadNativeExpressVideoAd(activity, AdHelper.buildAdCode(activity, adConfig),
                new VideoAdListener());
    }

    @Override
    public int getErrorCode() {
        // Source code 18 marks errors from this adapter.
        return 18;
    }

    /**
     * Returns null if the SDK ad is null, if no wrapper was ever built, or if this ad has no
     * entry.
     */
    public final com.unicom.xw08.ads.video.NativeExpressVideoAd toVideoAd(NativeExpressVideoAd videoAd) {
        if (null != videoAd && null != videoAdMap) {
            return videoAdMap.get(videoAd);
        }
        return null;
    }

    public class VideoAdWrapper implements com.unicom.xw08.ads.video.NativeExpressVideoAd {
        public NativeExpressVideoAd nativeExpressAd;

        public VideoAdWrapper(NativeExpressVideoAd nativeExpressAd) {
            this.nativeExpressAd = nativeExpressAd;
            if (null == videoAdMap) {
                videoAdMap = new HashMap<>();
            }
            // Adding the entry here means every wrapper can be looked up by its SDK ad as soon as
            // it exists.
            videoAdMap.put(nativeExpressAd, this);
        }

        @Override
        public View getNativeExpressView() {
            return nativeExpressAd.getNativeExpressView();
        }


        @Override
        public void render() {
            nativeExpressAd.render();
        }

        @Override
        public String getVideoTag() {
            return nativeExpressAd.getVideoTag();
        }

        @Override
        public void setVideoTag(String s) {
            nativeExpressAd.setVideoTag(s);
        }

        @Override
        public void destroy() {
            nativeExpressAd.destroy();
        }
    }

    public class VideoAdListener implements NativeExpressVideoAdListener {
        @Override
        public void onError(int type, int code, String message) {
            // The SDK's error code and message are forwarded, after the source code 18.
            if (null != listener) {
                listener.onError(getErrorCode(), code, message);
            }
        }

        @Override
        public void onNativeExpressVideoAdLoad(List<NativeExpressVideoAd> list) {
            // Null entries are skipped, so the callback can get fewer ads than the SDK returned,
            // or an empty list.
            List<com.unicom.xw08.ads.video.NativeExpressVideoAd> ads = new ArrayList<>();
            for (NativeExpressVideoAd ad : list) {
                if (null != ad) {
                    ads.add(new VideoAdWrapper(ad));
                }
            }
            if (null != listener) {
                ((NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onAdsLoaded(ads);
            }
        }

        @Override
        public void onAdShow(NativeExpressVideoAd nativeExpressVideoAd) {
            // If the SDK reports an ad that has no wrapper, the callback gets null for it; each
            // lookup below behaves the same way.
            if (null != listener) {
                ((NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onAdShow2(toVideoAd(nativeExpressVideoAd));
            }
        }

        @Override
        public void onAdClicked(NativeExpressVideoAd nativeExpressVideoAd, View view) {
            if (null != listener) {
                ((NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onAdClicked3(toVideoAd(nativeExpressVideoAd), view);
            }
        }

        @Override
        public void onVideoError(NativeExpressVideoAd nativeExpressVideoAd, int i, String s) {
            if (null != listener) {
                ((NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onVideoError2(toVideoAd(nativeExpressVideoAd), i, s);
            }
        }

        @Override
        public void onVideoLoad(NativeExpressVideoAd nativeExpressVideoAd) {
            if (null != listener) {
                ((NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onVideoReady(toVideoAd(nativeExpressVideoAd));
            }
        }

        @Override
        public void onVideoAdStartPlay(NativeExpressVideoAd nativeExpressVideoAd) {
            if (null != listener) {
                ((NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onVideoStartPlay(toVideoAd(nativeExpressVideoAd));
            }
        }

        @Override
        public void onVideoAdPaused(NativeExpressVideoAd nativeExpressVideoAd) {
            if (null != listener) {
                ((NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onVideoPaused(toVideoAd(nativeExpressVideoAd));
            }
        }

        @Override
        public void onVideoAdContinuePlay(NativeExpressVideoAd nativeExpressVideoAd) {
            if (null != listener) {
                ((NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onVideoContinuePlay(toVideoAd(nativeExpressVideoAd));
            }
        }

        @Override
        public void onVideoAdComplete(NativeExpressVideoAd nativeExpressVideoAd) {
            if (null != listener) {
                ((NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onVideoComplete(toVideoAd(nativeExpressVideoAd));
            }
        }

        @Override
        public void onRenderFail(NativeExpressVideoAd nativeExpressVideoAd) {
            if (null != listener) {
                ((NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onRenderFail2(toVideoAd(nativeExpressVideoAd));
            }
        }

        @Override
        public void onRenderSuccess(NativeExpressVideoAd nativeExpressVideoAd) {
            if (null != listener) {
                ((NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onRenderSuccess2(toVideoAd(nativeExpressVideoAd));
            }
        }

        @Override
        public void onVideoProgressUpdate(NativeExpressVideoAd nativeExpressVideoAd, long l, long l1) {
            if (null != listener) {
                ((NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onVideoProgressUpdate2(toVideoAd(nativeExpressVideoAd), l, l1);
            }
        }
    }
}

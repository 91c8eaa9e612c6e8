/*
 * Adapts Kuaishou full-screen video ads to the plugin's full-screen ad base. load initialises the
 * SDK with the application context, parses the slot id and requests between one and five ads.
 * FullScreenLoadListener keeps only the first ad, attaches FullScreenInteractionListener and
 * reports the ad as loaded and cached. showAd plays the kept ad, in landscape when the constructor
 * found a landscape screen. Every static getter returns the same listener field, so each null
 * check guards a call on that one listener.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.unicom.xw08.ads.CommonListener;

import java.util.List;

public class KuaishouFullScreenVideoAd extends FullScreenVideoAdBase {
    public KsFullScreenVideoAd fullScreenAd;
    public boolean landscape =false;

    public KuaishouFullScreenVideoAd(Activity activity, AdConfig2 adConfig, AdCallback listener) {
        super(activity, adConfig, listener);
        // A landscape screen selects landscape playback; a null config leaves portrait.
        if(this.adConfig!=null)landscape = DeviceUtil.getOrientation(activity)==2;
    }

    public static CommonListener getErrorListener(KuaishouFullScreenVideoAd ad) {
        return ad.listener;
    }

    public static CommonListener getClickListener(KuaishouFullScreenVideoAd ad) {
        return ad.listener;
    }

    public static CommonListener getDismissListener(KuaishouFullScreenVideoAd ad) {
        return ad.listener;
    }

    public static CommonListener getPlayErrorListener(KuaishouFullScreenVideoAd ad) {
        return ad.listener;
    }

    public static CommonListener getPlayEndListener(KuaishouFullScreenVideoAd ad) {
        return ad.listener;
    }

    public static CommonListener getPlayStartListener(KuaishouFullScreenVideoAd ad) {
        return ad.listener;
    }

    public static CommonListener getSkipListener(KuaishouFullScreenVideoAd ad) {
        return ad.listener;
    }

    public static CommonListener getLoadFailListener(KuaishouFullScreenVideoAd ad) {
        return ad.listener;
    }

    public void showAd(Activity activity) {
        // Calling this before a load succeeds does nothing.
        if (fullScreenAd != null) {
            if (landscape) {
                KsVideoPlayConfig playConfig  = new KsVideoPlayConfig.Builder()
                        .showLandscape(true)
                        .build();
                fullScreenAd.showFullScreenVideoAd(activity, playConfig);
            } else {
                // A null play config leaves playback options to the SDK.
                fullScreenAd.showFullScreenVideoAd(activity, null);
            }
        }
    }

    @Override
    public void load() {
        Context context = activity.getApplicationContext();
        AdSdkInitializer.initKuaishou(context, adConfig.appName, adConfig.slotKey);
        // An unparseable codeId is reported as a load error; no request is sent.
        long ksPosId = 0L;
        try {
            ksPosId = Long.parseLong(adConfig.codeId);
        } catch (Exception ignore) {
            new FullScreenLoadListener().onError(AdErrorCode.AD_LOAD_THROW_ERROR.code, ignore.getMessage());
            return;
        }
        // adConfig.adCount is clamped to 1..5: 0 becomes 1, 8 becomes 5, and 3 stays 3.
        int adCount = adConfig.adCount >= 1 ? adConfig.adCount : 1;
        adCount = adCount > 5 ? 5 : adCount;
        KsScene kuaishouPos = new KsScene.Builder(ksPosId)
                .adNum(adCount)
                .build();
        // Load results arrive on a fresh FullScreenLoadListener.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(kuaishouPos, new FullScreenLoadListener());
    }

    public class FullScreenInteractionListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        @Override
        public void onAdClicked() {
            if (getClickListener(KuaishouFullScreenVideoAd.this) != null) {
                listener.onVideoBarClicked();
            }
        }

        @Override
        public void onPageDismiss() {
            if (getDismissListener(KuaishouFullScreenVideoAd.this) != null) {
                listener.onFullScreenAdClosed();
            }
        }

        @Override
        public void onVideoPlayError(int code, int extra) {
            if (getPlayErrorListener(KuaishouFullScreenVideoAd.this) != null) {
                // Playback errors are reported with the reward-video load-fail code and message,
                // not the SDK's code and extra.
                getPlayErrorListener(KuaishouFullScreenVideoAd.this).onError(10, AdErrorCode.REWARD_VIDEO_LOAD_FAIL.code, AdErrorCode.REWARD_VIDEO_LOAD_FAIL.message);
            }
        }

        @Override
        public void onVideoPlayEnd() {
            // Play end is reported as video completion only; no reward event is raised here.
            if (getPlayEndListener(KuaishouFullScreenVideoAd.this) != null) {
                listener.onVideoCompleted();
            }
        }

        @Override
        public void onVideoPlayStart() {
            if (getPlayStartListener(KuaishouFullScreenVideoAd.this) != null) {
                listener.onFullScreenAdShown();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (getSkipListener(KuaishouFullScreenVideoAd.this) != null) {
                listener.onVideoSkipped();
            }
        }
    }

    public class FullScreenLoadListener implements KsLoadManager.FullScreenVideoAdListener {
        @Override
        public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
            if (adList != null && adList.size() > 0) {
                // Only the first ad is kept, even when up to five were requested; a later load
                // replaces it.
                fullScreenAd = adList.get(0);
                if (fullScreenAd != null) {
                    fullScreenAd.setFullScreenVideoAdInteractionListener(new FullScreenInteractionListener());
                    if (listener != null) {
                        listener.onFullScreenAdLoaded(KuaishouFullScreenVideoAd.this);
                        // Loaded and cached are reported back to back, with no separate cache
                        // callback.
                        listener.onVideoCached();
                    }
                    return;
                }
            }
            // An empty list, a null list or a null first element all fall through to the no-ad
            // error with code 1000.
            if (getLoadFailListener(KuaishouFullScreenVideoAd.this) != null) {
                getLoadFailListener(KuaishouFullScreenVideoAd.this).onError(10, 1000, "没有广告");
            }
        }

        /**
         * The request result code is ignored.
         */
        @Override
        public void onRequestResult(int code) {
        }

        @Override
        public void onError(int code, String msg) {
            if (getErrorListener(KuaishouFullScreenVideoAd.this) != null) {
                // Handles both SDK errors and an unparseable codeId, with 10 as the first argument
                // in either case.
                getErrorListener(KuaishouFullScreenVideoAd.this).onError(10, code, msg);
            }
        }
    }
}

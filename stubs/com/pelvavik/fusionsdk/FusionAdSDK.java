/* Stand-in for the Fusion ad SDK (com.pelvavik.fusionsdk): only the members the plug-in calls. */
package com.pelvavik.fusionsdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.pelvavik.fusionsdk.ads.nativ.NativeAd;
import com.pelvavik.fusionsdk.ads.nativ.NativeAdListener;
import com.pelvavik.fusionsdk.ads.nativ.NativeExpressAd;
import com.pelvavik.fusionsdk.ads.nativ.NativeExpressAdListener;
import com.pelvavik.fusionsdk.ads.notice.NoticeAd;
import com.pelvavik.fusionsdk.ads.notice.NoticeAdListener;
import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAd;
import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAdListener;
import com.pelvavik.fusionsdk.ads.splash.SplashAd;
import com.pelvavik.fusionsdk.ads.splash.SplashAdListener;
import com.pelvavik.fusionsdk.ads.video.FullScreenVideoAd;
import com.pelvavik.fusionsdk.ads.video.FullScreenVideoAdListener;
import com.pelvavik.fusionsdk.ads.video.NativeExpressVideoAd;
import com.pelvavik.fusionsdk.ads.video.NativeExpressVideoAdListener;
import com.pelvavik.fusionsdk.model.AdCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Every load answers its listener later on the main looper: an empty code id with onError,
 * otherwise with ads built from the AdCode (adCount of them where a list is answered).
 */
public class FusionAdSDK {
    /** First argument of onError: which kind of load failed. */
    private static final int TYPE_SPLASH = 1;
    private static final int TYPE_REWARD_VIDEO = 2;
    private static final int TYPE_FULL_SCREEN_VIDEO = 3;
    private static final int TYPE_NATIVE_EXPRESS = 4;
    private static final int TYPE_NATIVE_EXPRESS_VIDEO = 5;
    private static final int TYPE_NATIVE = 6;
    private static final int TYPE_NOTICE = 7;

    private static final int ERROR_UNKNOWN_CODE_ID = 40004;
    private static final int ERROR_NO_CONTAINER = 40005;

    public static String appId;

    public static void init(Context context, String appId) {
        FusionAdSDK.appId = appId;
    }

    public static void loadSplashAd(final Activity activity, final AdCode code, final ViewGroup container,
                                    final SplashAdListener listener) {
        AdViews.post(() -> {
            if (unknown(code)) {
                listener.onError(TYPE_SPLASH, ERROR_UNKNOWN_CODE_ID, unknownMessage(code));
            } else if (container == null) {
                listener.onError(TYPE_SPLASH, ERROR_NO_CONTAINER, "no container to show the splash in");
            } else {
                SplashAd ad = new SplashAd(activity, code, listener);
                listener.onSplashAdLoad(ad);
                ad.showIn(container);
            }
        });
    }

    public static void loadRewardVideoAd(final Activity activity, final AdCode code,
                                         final RewardVideoAdListener listener) {
        AdViews.post(() -> {
            if (unknown(code)) {
                listener.onError(TYPE_REWARD_VIDEO, ERROR_UNKNOWN_CODE_ID, unknownMessage(code));
            } else {
                listener.onRewardVideoAdLoad(new RewardVideoAd(code, listener));
            }
        });
    }

    public static void loadFullScreenVideoAd(final Activity activity, final AdCode code,
                                             final FullScreenVideoAdListener listener) {
        AdViews.post(() -> {
            if (unknown(code)) {
                listener.onError(TYPE_FULL_SCREEN_VIDEO, ERROR_UNKNOWN_CODE_ID, unknownMessage(code));
            } else {
                listener.onFullScreenVideoAdLoad(new FullScreenVideoAd(code, listener));
                listener.onFullScreenVideoCached();
            }
        });
    }

    public static void loadNativeExpressAd(final Activity activity, final AdCode code,
                                           final NativeExpressAdListener listener) {
        AdViews.post(() -> {
            if (unknown(code)) {
                listener.onError(TYPE_NATIVE_EXPRESS, ERROR_UNKNOWN_CODE_ID, unknownMessage(code));
                return;
            }
            List<NativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < count(code); i++) {
                ads.add(new NativeExpressAd(activity, code, i, listener));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public static void loadNativeExpressVideoAd(final Activity activity, final AdCode code,
                                                final NativeExpressVideoAdListener listener) {
        AdViews.post(() -> {
            if (unknown(code)) {
                listener.onError(TYPE_NATIVE_EXPRESS_VIDEO, ERROR_UNKNOWN_CODE_ID, unknownMessage(code));
                return;
            }
            List<NativeExpressVideoAd> ads = new ArrayList<>();
            for (int i = 0; i < count(code); i++) {
                ads.add(new NativeExpressVideoAd(activity, code, i, listener));
            }
            listener.onNativeExpressVideoAdLoad(ads);
        });
    }

    public static void loadNativeAd(final Activity activity, final AdCode code, final NativeAdListener listener) {
        AdViews.post(() -> {
            if (unknown(code)) {
                listener.onError(TYPE_NATIVE, ERROR_UNKNOWN_CODE_ID, unknownMessage(code));
                return;
            }
            List<NativeAd> ads = new ArrayList<>();
            for (int i = 0; i < count(code); i++) {
                ads.add(new NativeAd(code, i, listener));
            }
            listener.onNativeAdLoad(ads);
        });
    }

    public static void loadNoticeAd(final Activity activity, final AdCode code, final NoticeAdListener listener) {
        AdViews.post(() -> {
            if (unknown(code)) {
                listener.onError(TYPE_NOTICE, ERROR_UNKNOWN_CODE_ID, unknownMessage(code));
            } else {
                NoticeAd ad = new NoticeAd(activity, code, listener);
                listener.onNoticeAdLoad(ad);
                ad.show();
            }
        });
    }

    private static boolean unknown(AdCode code) {
        return code == null || code.codeId == null || code.codeId.trim().isEmpty();
    }

    private static String unknownMessage(AdCode code) {
        return "unknown code id: " + (code == null ? null : code.codeId);
    }

    private static int count(AdCode code) {
        return Math.max(1, code.adCount);
    }
}

/*
 * Loads and shows Sigmob rewarded videos, choosing between two SDK entry points at run time.
 * doLoad first tries a per-request WindRewardedVideoAd and sets state to 2. If construction or
 * loading throws, it falls back to the SDK's shared instance, reached by reflection, and sets
 * state to 1. doShow uses state to pick the matching show path, and WindRewardListener forwards
 * SDK events to the reward listener with error code 12.
 */
package com.unicom.plugin;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;
import com.unicom.xw08.ads.CommonListener;

import java.lang.reflect.Method;

public class SigmobRewardVideoAd extends RewardVideoAdBase {
    public WindRewardAdRequest rewardRequest;
    public WindRewardedVideoAd rewardVideoAd;
    /**
     * 0 before any load, 2 for the per-request ad, and 1 for the shared-instance path.
     */
    public int state =0;

    public SigmobRewardVideoAd(Activity activity, AdConfig2 adConfig, RewardVideoListener listener) {
        super(activity, adConfig, listener);
    }

    /**
     * Each getter returns the same listener field, so the checks below only test that a listener
     * is set.
     */
    public static CommonListener getLoadSuccessListener(SigmobRewardVideoAd ad) {
        return ad.listener;
    }

    public static CommonListener getPlayEndListener(SigmobRewardVideoAd ad) {
        return ad.listener;
    }

    public static CommonListener getClickListener(SigmobRewardVideoAd ad) {
        return ad.listener;
    }

    public static CommonListener getCloseListener(SigmobRewardVideoAd ad) {
        return ad.listener;
    }

    public static CommonListener getLoadErrorListener(SigmobRewardVideoAd ad) {
        return ad.listener;
    }

    public static CommonListener getPlayErrorListener(SigmobRewardVideoAd ad) {
        return ad.listener;
    }

    public static CommonListener getPreLoadSuccessListener(SigmobRewardVideoAd ad) {
        return ad.listener;
    }

    public static CommonListener getPreLoadFailListener(SigmobRewardVideoAd ad) {
        return ad.listener;
    }

    public static CommonListener getPlayStartListener(SigmobRewardVideoAd ad) {
        return ad.listener;
    }

    @Override
    public void doShow(Activity activity) {
        // With state 2 but an ad that is not ready, nothing is shown and the shared path is not
        // tried.
        if (state == 2 && rewardVideoAd != null && rewardVideoAd.isReady()) {
            rewardVideoAd.show(activity, null);
        } else if (state == 1 && rewardRequest != null) {
            WindRewardedVideoAd windRewardedVideoAd = getSharedRewardVideoAd();
            try {
                // A missing two-argument show surfaces here as NoSuchMethodException, which is
                // rethrown unchecked.
                Method show = WindRewardedVideoAd.class.getDeclaredMethod("show",
                        Activity.class, WindRewardAdRequest.class);

                show.invoke(windRewardedVideoAd, activity, rewardRequest);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }
    }

    @Override
    public void doLoad() {
        try{
            final String initConfig = adConfig.appName;
            // appName must hold a comma-separated init config; without a comma, the load fails
            // before the SDK is touched.
            if (!initConfig.contains(",")) {
                throw new Exception("reward sdk init error");
            }
            AdSdkInitializer.initWindAds(activity, initConfig);

            rewardRequest = new WindRewardAdRequest(adConfig.codeId, null, null);
            try {
                rewardVideoAd = new WindRewardedVideoAd(activity, rewardRequest);
                rewardVideoAd.setWindRewardedVideoAdListener(new WindRewardListener());
                rewardVideoAd.loadAd();
                // state is set only after loadAd returns, so a throwing load leaves it unchanged
                // and takes the fallback below.
                state = 2;
                return;
            } catch (Throwable ignore) {
            }

            // In the fallback, the listener is attached to the shared instance, then its
            // two-argument loadAd is called reflectively with the same request.
            WindRewardedVideoAd windRewardedVideoAd = getSharedRewardVideoAd();
            windRewardedVideoAd.setWindRewardedVideoAdListener(new WindRewardListener());
            try {
                Method loadAd = WindRewardedVideoAd.class.getDeclaredMethod("loadAd",
                        Activity.class, WindRewardAdRequest.class);

                loadAd.invoke(windRewardedVideoAd, activity, rewardRequest);
                state = 1;
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }catch (Throwable e) {
            // Every failure, including the checked exception thrown above, leaves doLoad unchecked
            // through rethrow.
            throw rethrow(e);
        }
    }

    public final WindRewardedVideoAd getSharedRewardVideoAd() {
        try {
            Method sharedInstance = WindRewardedVideoAd.class.getDeclaredMethod("sharedInstance");
            // sharedInstance is static, so it is invoked with a null receiver; an exception thrown
            // inside it arrives wrapped in InvocationTargetException.
            return (WindRewardedVideoAd) sharedInstance.invoke(null);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public int getErrorCode() {
        // Matches the 12 passed with every error this listener reports.
        return 12;
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call sites, so the cast is unchecked and the
        // original throwable propagates unchanged; the return type only lets callers write throw
        // rethrow(e).
        throw (T) thrown;
    }

    public class WindRewardListener implements WindRewardedVideoAdListener {
        @Override
        public void onVideoAdLoadSuccess(String placementId) {
            if (getLoadSuccessListener(SigmobRewardVideoAd.this) != null) {
                listener.onRewardVideoLoad(SigmobRewardVideoAd.this);
            }
        }

        @Override
        public void onVideoAdPreLoadSuccess(String placementId) {
            if (getPreLoadSuccessListener(SigmobRewardVideoAd.this) != null) {
                listener.onRewardVideoCached();
            }
        }

        @Override
        public void onVideoAdPreLoadFail(String placementId) {
            if (getPreLoadFailListener(SigmobRewardVideoAd.this) != null) {
                listener.onError(12, AdErrorCode.REWARD_VIDEO_PRE_ERROR.code, AdErrorCode.REWARD_VIDEO_PRE_ERROR.message);
            }
        }

        @Override
        public void onVideoAdLoadError(WindAdError error, String placementId) {
            if (getLoadErrorListener(SigmobRewardVideoAd.this) != null) {
                // Unlike pre-load failures, load errors pass on the SDK's own code and message.
                getLoadErrorListener(SigmobRewardVideoAd.this).onError(12, error.getErrorCode(), error.getMessage());
            }
        }

        @Override
        public void onVideoAdPlayStart(String placementId) {
            if (getPlayStartListener(SigmobRewardVideoAd.this) != null) {
                listener.onAdShow();
            }
            onClose();
        }

        @Override
        public void onVideoAdPlayError(WindAdError error, String placementId) {
            if (getPlayErrorListener(SigmobRewardVideoAd.this) != null) {
                listener.onVideoError(12, error.getErrorCode(), error.getMessage());
            }
        }

        @Override
        public void onVideoAdPlayEnd(String placementId) {
            if (getPlayEndListener(SigmobRewardVideoAd.this) != null) {
                // Play end reports both completion and the reward, so a reward is granted whenever
                // the video finishes.
                listener.onVideoComplete();
                listener.onReward();
            }
        }

        @Override
        public void onVideoAdClicked(String placementId) {
            if (getClickListener(SigmobRewardVideoAd.this) != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onVideoAdClosed(WindRewardInfo rewardInfo, String placementId) {
            if (getCloseListener(SigmobRewardVideoAd.this) != null) {
                listener.onAdClosed();
            }
        }
    }
}

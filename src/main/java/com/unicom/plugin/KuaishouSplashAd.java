/*
 * Shows a splash ad through KsAdSDK. load initializes the SDK, turns codeId into a scene and
 * requests the ad with a KuaishouSplashLoadListener; when the ad arrives, its view is built with a
 * KuaishouSplashInteractionListener, which forwards show, click, skip, end and show errors to
 * splashListener. Errors are cast to CommonListener and carry type 10, matching getErrorCode.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.unicom.xw08.ads.CommonListener;

/**
 * Splash ad through KsAdSDK, reported as ad type 10. The loaded ad is delivered as a View set on
 * this BaseSplashProvider.
 */
public class KuaishouSplashAd extends BaseSplashProvider {
    /**
     * Holds the ad from the last load callback; it is set before getView, so it is kept even if
     * building the view fails.
     */
    public KsSplashScreenAd splashAd;

    public class KuaishouSplashInteractionListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {
        public KuaishouSplashInteractionListener() {
        }

        public void onAdClicked() {
            if (KuaishouSplashAd.getClickTarget(KuaishouSplashAd.this) != null) {
                KuaishouSplashAd.this.splashListener.onAdClicked();
            }
        }

        /**
         * The end of display is reported to splashListener as a dismiss.
         */
        public void onAdShowEnd() {
            if (KuaishouSplashAd.getDismissTarget(KuaishouSplashAd.this) != null) {
                KuaishouSplashAd.this.splashListener.onAdDismiss();
            }
        }

        @Override
        public void onAdShowError(int code, String message) {
            // Show errors keep the SDK's code and message; splashListener must also be a
            // CommonListener, or the cast throws ClassCastException.
            if (KuaishouSplashAd.getShowErrorTarget(KuaishouSplashAd.this) != null) {
                ((CommonListener) KuaishouSplashAd.this.splashListener).onError(10, code, message);
            }
        }

        public void onAdShowStart() {
            if (KuaishouSplashAd.getShowTarget(KuaishouSplashAd.this) != null) {
                KuaishouSplashAd.this.splashListener.onAdShow();
            }
        }

        /**
         * Download tips dialog events are not forwarded.
         */
        public void onDownloadTipsDialogCancel() {
        }

        public void onDownloadTipsDialogDismiss() {
        }

        public void onDownloadTipsDialogShow() {
        }

        public void onSkippedAd() {
            if (KuaishouSplashAd.getSkipTarget(KuaishouSplashAd.this) != null) {
                // A skip is reported separately from the dismiss sent by onAdShowEnd.
                KuaishouSplashAd.this.splashListener.onAdSkip();
            }
        }
    }

    public class KuaishouSplashLoadListener implements KsLoadManager.SplashScreenAdListener {
        public KuaishouSplashLoadListener() {
        }

        public void onError(int code, String message) {
            // Load errors pass the SDK's code and message through unchanged, with type 10.
            if (KuaishouSplashAd.getLoadErrorTarget(KuaishouSplashAd.this) != null) {
                ((CommonListener) KuaishouSplashAd.this.splashListener).onError(10, code, message);
            }
        }

        @Override
        public void onRequestResult(int i) {
        }

        /**
         * Gets the view with the interaction listener attached. A null view is reported as error
         * 10100001 instead of ready, and so is any exception here, such as a null ad.
         */
        @Override
        public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
            try {
                KuaishouSplashAd.this.splashAd = ksSplashScreenAd;
                KuaishouSplashInteractionListener kuaishouSplashInteractionListener = new KuaishouSplashInteractionListener();
                View view = ksSplashScreenAd.getView(KuaishouSplashAd.this.activity, kuaishouSplashInteractionListener);
                // setView runs before the null check, so a null view is still stored on the
                // provider.
                KuaishouSplashAd.this.setView(view);
                boolean hasView = view != null;
                if (KuaishouSplashAd.this.splashListener != null) {
                    if (hasView) {
                        KuaishouSplashAd.this.splashListener.onSplashAdReady(KuaishouSplashAd.this);
                    } else {
                        ((CommonListener) KuaishouSplashAd.this.splashListener).onError(10, 10100001, "fail");
                    }
                }
            } catch (Exception e) {
                if (KuaishouSplashAd.this.splashListener != null) {
                    ((CommonListener) KuaishouSplashAd.this.splashListener).onError(10, 10100001, "fail");
                }
            }
        }
    }

    public KuaishouSplashAd(Activity activity, AdConfig2 adConfig2, ContainerHolder containerHolder, SplashSlotListener splashSlotListener) {
        super(activity, adConfig2, containerHolder, splashSlotListener);
    }

    /**
     * The six static getters all return splashListener; each callback uses its getter only as a
     * null check before calling the listener.
     */
    public static SplashSlotListener getLoadErrorTarget(KuaishouSplashAd kuaishouSplashAd) {
        return kuaishouSplashAd.splashListener;
    }

    public static SplashSlotListener getClickTarget(KuaishouSplashAd kuaishouSplashAd) {
        return kuaishouSplashAd.splashListener;
    }

    public static SplashSlotListener getShowErrorTarget(KuaishouSplashAd kuaishouSplashAd) {
        return kuaishouSplashAd.splashListener;
    }

    public static SplashSlotListener getDismissTarget(KuaishouSplashAd kuaishouSplashAd) {
        return kuaishouSplashAd.splashListener;
    }

    public static SplashSlotListener getShowTarget(KuaishouSplashAd kuaishouSplashAd) {
        return kuaishouSplashAd.splashListener;
    }

    public static SplashSlotListener getSkipTarget(KuaishouSplashAd kuaishouSplashAd) {
        return kuaishouSplashAd.splashListener;
    }

    @Override
    public int getErrorCode() {
        return 10;
    }

    /**
     * Any other exception during load is swallowed without calling the listener.
     */
    @Override
    public void load() {
        try {
            // The SDK is initialized with the application context on each load, before the request
            // is built.
            AdSdkInitializer.initKuaishou(this.activity.getApplicationContext(), this.adConfig.appName, this.adConfig.slotKey);
            long j = 0;
            // codeId is used as a numeric scene id; a value that does not parse is reported as a
            // load error.
            try {
                j = Long.parseLong(this.adConfig.codeId);
            } catch (Exception e) {
                // The parse failure reaches splashListener through a fresh load listener, with
                // AD_LOAD_THROW_ERROR's code and the exception message.
                new KuaishouSplashLoadListener().onError(AdErrorCode.AD_LOAD_THROW_ERROR.code, e.getMessage());
                return;
            }
            KsAdSDK.getLoadManager().loadSplashScreenAd(new KsScene.Builder(j).build(), new KuaishouSplashLoadListener());
        } catch (Exception e2) {
        }
    }
}

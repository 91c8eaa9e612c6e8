/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members the plug-in calls. */
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;

/**
 * A splash for one position. Its view, once attached, starts the show and ends it after
 * KsStandIn.SPLASH_MS; a click on it is a click, its skip control skips it.
 */
public class KsSplashScreenAd {
    public final KsScene scene;
    public boolean started;
    public boolean ended;

    public KsSplashScreenAd(KsScene scene) {
        this.scene = scene;
    }

    public View getView(Activity activity, final SplashScreenAdInteractionListener listener) {
        final View view = KsStandIn.page(activity, "Kuaishou splash " + scene.posId, "skip",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ended) {
                            ended = true;
                            listener.onSkippedAd();
                        }
                    }
                });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        KsStandIn.onAttach(view, new Runnable() {
            @Override
            public void run() {
                if (started) {
                    return;
                }
                started = true;
                listener.onAdShowStart();
                KsStandIn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!ended) {
                            ended = true;
                            listener.onAdShowEnd();
                        }
                    }
                }, KsStandIn.SPLASH_MS);
            }
        });
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}

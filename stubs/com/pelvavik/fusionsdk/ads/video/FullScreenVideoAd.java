/* Stand-in for the Fusion ad SDK (com.pelvavik.fusionsdk): only the members the plug-in calls. */
package com.pelvavik.fusionsdk.ads.video;

import android.app.Activity;

import com.pelvavik.fusionsdk.FullScreenPlay;
import com.pelvavik.fusionsdk.model.AdCode;

/** A full-screen video: played over the activity by showAd. */
public class FullScreenVideoAd {
    private final AdCode code;
    private final FullScreenVideoAdListener listener;

    public FullScreenVideoAd(AdCode code, FullScreenVideoAdListener listener) {
        this.code = code;
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        FullScreenPlay.play(activity, "full-screen video", code, new FullScreenPlay.Events() {
            @Override
            public void shown() {
                listener.onAdShow();
            }

            @Override
            public void clicked() {
                listener.onAdClicked();
            }

            @Override
            public void completed() {
                listener.onVideoComplete();
            }

            @Override
            public void skipped() {
                listener.onVideoSkipped();
            }

            @Override
            public void closed() {
                listener.onAdClosed();
            }
        });
    }
}

/* Stand-in for the Sigmob ad SDK (com.sigmob.windad): only the members the plug-in calls. */
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sigmob.windad.WindAdError;

/**
 * A rewarded video for one placement. A load answers on the main looper; show adds a full-screen
 * view to the activity's content, starts the play at once and ends it a second later.
 */
public class WindRewardedVideoAd {
    private static WindRewardedVideoAd shared;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public WindRewardAdRequest request;
    public WindRewardedVideoAdListener listener;
    public boolean ready;

    public WindRewardedVideoAd(Activity activity, WindRewardAdRequest request) {
        this.request = request;
    }

    private WindRewardedVideoAd() {
    }

    public static synchronized WindRewardedVideoAd sharedInstance() {
        if (shared == null) {
            shared = new WindRewardedVideoAd();
        }
        return shared;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Any non-empty placement id loads here at once, with no network request, and the
        // request's userId and options are never read, whereas the Sigmob SDK fetches the video
        // from its servers.
        final String placementId = request != null ? request.placementId : null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(placementId)) {
                    listener.onVideoAdLoadError(new WindAdError(WindAdError.ERROR_PLACEMENT_EMPTY,
                            "placement id is empty"), placementId);
                    return;
                }
                ready = true;
                listener.onVideoAdLoadSuccess(placementId);
                listener.onVideoAdPreLoadSuccess(placementId);
            }
        });
    }

    /** Loads for the given request; the shared instance is loaded this way. */
    public void loadAd(Activity activity, WindRewardAdRequest request) {
        this.request = request;
        loadAd();
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows the loaded ad; a null request means the one it was loaded with. */
    public void show(Activity activity, WindRewardAdRequest request) {
        WindRewardAdRequest used = request != null ? request : this.request;
        final String placementId = used != null ? used.placementId : null;
        if (!ready || activity == null) {
            if (listener != null) {
                listener.onVideoAdPlayError(new WindAdError(WindAdError.ERROR_NOT_READY,
                        "ad is not ready"), placementId);
            }
            return;
        }
        ready = false;
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        final FrameLayout adView = new FrameLayout(activity);
        final Runnable playEnd = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoAdPlayEnd(placementId);
                }
            }
        };
        TextView video = new TextView(activity);
        video.setText("Sigmob reward video " + placementId);
        video.setGravity(Gravity.CENTER);
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVideoAdClicked(placementId);
                }
            }
        });
        adView.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(playEnd);
                content.removeView(adView);
                if (listener != null) {
                    listener.onVideoAdClosed(new WindRewardInfo(), placementId);
                }
            }
        });
        adView.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        content.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onVideoAdPlayStart(placementId);
        }
        // No video plays in this stub: play end is reported after a fixed second, whereas the
        // Sigmob SDK reports it when its real video finishes.
        handler.postDelayed(playEnd, 1000);
    }
}

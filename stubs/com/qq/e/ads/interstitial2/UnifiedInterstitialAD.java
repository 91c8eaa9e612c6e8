/* Stand-in for the GDT ad SDK (com.qq.e): only the members the plug-in calls. */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GdtSdk;

/**
 * An interstitial. A load answers onADReceive (or onNoAD for an unknown placement); show adds a
 * view naming the placement over the activity's content and fires onADOpened and onADExposure at
 * once; a click on it fires onADClicked, and its close control removes it and fires onADClosed.
 */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private UnifiedInterstitialADListener listener;
    private VideoOption videoOption;
    private int maxVideoDuration;
    private boolean fullScreen;
    private boolean loaded;
    private ViewGroup shownView;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    /**
     * In this stub, the duration is only stored and never read, so it limits nothing. The real SDK
     * caps the length of the video it serves.
     */
    public void setMaxVideoDuration(int seconds) {
        this.maxVideoDuration = seconds;
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    public void show() {
        showIn(activity);
    }

    public void showFullScreenAD(Activity activity) {
        showIn(activity);
    }

    public void destroy() {
        listener = null;
        removeShownView();
    }

    /**
     * No request leaves the device here. After a post, the load fails only when GdtSdk.checkPosId
     * reports an error, and onVideoCached never fires. The real SDK fires it once a video ad's
     * video is cached.
     */
    private void load(boolean fullScreen) {
        this.fullScreen = fullScreen;
        final AdError error = GdtSdk.checkPosId(posId);
        GdtSdk.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onNoAD(error);
                    return;
                }
                loaded = true;
                listener.onADReceive();
            }
        });
    }

    private void showIn(Activity activity) {
        if (!loaded || shownView != null || listener == null) {
            return;
        }
        loaded = false;
        float density = activity.getResources().getDisplayMetrics().density;
        FrameLayout frame = new FrameLayout(activity);
        frame.setBackgroundColor(fullScreen ? Color.BLACK : 0x99000000);
        frame.setClickable(true);
        TextView ad = new TextView(activity);
        ad.setText(fullScreen ? "GDT full-screen interstitial " + posId : "GDT interstitial " + posId);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(fullScreen ? Color.WHITE : Color.BLACK);
        if (!fullScreen) {
            ad.setBackgroundColor(Color.WHITE);
        }
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onADClicked();
                }
            }
        });
        frame.addView(ad, fullScreen
                ? new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                : new FrameLayout.LayoutParams((int) (300 * density), (int) (250 * density), Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setText("\u00d7");
        close.setTextColor(Color.WHITE);
        close.setPadding((int) (12 * density), (int) (12 * density), (int) (12 * density), (int) (12 * density));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeShownView();
                if (listener != null) {
                    listener.onADClosed();
                }
            }
        });
        frame.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(frame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        shownView = frame;
        listener.onADOpened();
        listener.onADExposure();
    }

    private void removeShownView() {
        if (shownView != null) {
            ViewGroup parent = (ViewGroup) shownView.getParent();
            if (parent != null) {
                parent.removeView(shownView);
            }
            shownView = null;
        }
    }
}

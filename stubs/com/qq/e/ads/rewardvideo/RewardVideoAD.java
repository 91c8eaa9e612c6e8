/* Stand-in for the GDT ad SDK (com.qq.e): only the members the plug-in calls. */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GdtSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * A reward video. A load answers onADLoad then onVideoCached (or onError for an unknown
 * placement); showAD puts a page naming the placement over the activity's content and fires
 * onADShow and onADExpose; a second later the video completes (onVideoComplete, onReward); a click
 * fires onADClick and the close control removes the page and fires onADClose.
 */
public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        final AdError error = GdtSdk.checkPosId(posId);
        GdtSdk.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error);
                    return;
                }
                loaded = true;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public void showAD(Activity activity) {
        if (!loaded) {
            listener.onError(new AdError(4014, "the ad is not loaded"));
            return;
        }
        loaded = false;
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final FrameLayout page = new FrameLayout(activity);
        page.setBackgroundColor(Color.BLACK);
        TextView video = new TextView(activity);
        video.setText("GDT reward video " + posId);
        video.setTextColor(Color.WHITE);
        video.setGravity(Gravity.CENTER);
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClick();
            }
        });
        page.addView(video, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(activity);
        close.setText("\u00d7");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.removeView(page);
                listener.onADClose();
            }
        });
        page.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        content.addView(page, new FrameLayout.LayoutParams(-1, -1));
        listener.onADShow();
        listener.onADExpose();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                Map<String, Object> info = new HashMap<>();
                info.put("transId", posId);
                listener.onReward(info);
            }
        }, 1000L);
    }
}

/* Stand-in for the Huawei PPS ad SDK (com.huawei.openalliance.ad): only the members the plug-in calls. */
package com.huawei.openalliance.ad.inter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import java.util.List;
import java.util.Map;

/** The loading is AdLoader's. */
public class RewardAdLoader extends AdLoader<IRewardAd, RewardAdListener> {
    /**
     * The activity is ignored in this stub too; the ads come from the ids alone, not from a
     * request to the ad service.
     */
    public RewardAdLoader(Activity activity, String[] adIds) {
        super(adIds);
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    IRewardAd newAd(String adId) {
        return new Ad(adId);
    }

    @Override
    void failed(RewardAdListener target, int errorCode) {
        target.onAdFailed(errorCode);
    }

    @Override
    void loaded(RewardAdListener target, Map<String, List<IRewardAd>> ads) {
        target.onAdsLoaded(ads);
    }

    /**
     * show adds a full-screen view to the activity's content and reports it shown at once; the
     * video completes (and rewards) after a short delay. A click on the view reports a click, the
     * close control removes the view and reports the close.
     */
    private static class Ad implements IRewardAd {
        private static final long PLAY_MS = 1000L;

        private final String adId;

        Ad(String adId) {
            this.adId = adId;
        }

        /**
         * Unlike the real SDK, which plays the served video, this stub plays nothing: it reports
         * onAdShown at once, then completion and reward after the fixed PLAY_MS unless it is
         * closed first.
         */
        @Override
        public void show(Activity activity, final IRewardAdStatusListener listener) {
            final Handler handler = new Handler(Looper.getMainLooper());
            final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            final FrameLayout root = new FrameLayout(activity);
            TextView body = new TextView(activity);
            body.setText("Huawei reward video " + adId);
            body.setGravity(Gravity.CENTER);
            body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked();
                }
            });
            root.addView(body, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            final Runnable complete = new Runnable() {
                @Override
                public void run() {
                    listener.onAdCompleted();
                    listener.onRewarded();
                }
            };
            TextView close = new TextView(activity);
            close.setText("Close");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.removeCallbacks(complete);
                    content.removeView(root);
                    listener.onAdClosed();
                }
            });
            root.addView(close, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));

            content.addView(root, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdShown();
            handler.postDelayed(complete, PLAY_MS);
        }
    }
}

/*
 * Loads full-screen videos for a config group. loadAd picks one of four adapters by render type
 * for configs with ad format 8. Each adapter reports to a FullScreenSlotTask, which feeds loads
 * and errors into LoadTask and forwards show, click, completion and close to the host listener
 * only when report accepts the event code.
 */
package com.unicom.plugin;

import android.app.Activity;

import com.unicom.xw08.ads.video.FullScreenVideoAd;
import com.unicom.xw08.ads.video.FullScreenVideoAdListener;

/**
 * Loads full-screen videos (ad format 8) group by group and hands the first that loads to the
 * host, which shows it.
 */
public class FullScreenAdLoader extends AdLoaderBase<FullScreenVideoAd, FullScreenVideoAdListener> {

    public FullScreenAdLoader(Activity activity, FullScreenVideoAdListener listener) {
        super(activity, listener);
    }

    @Override
    public void loadAd(AdConfig2 config) {
        // Configs of any other format are dropped before a slot is counted.
        if (config.adFormat != 8) {
            return;
        }
        FullScreenSlotTask slot = new FullScreenSlotTask(groupIndex, matchCount, config);
        FullScreenVideoAdBase video;
        // Render types 3, 8, 10 and 18 each select their own adapter.
        switch (config.renderType) {
            case 3:
                video = new CsjFullScreenVideoAd(activity, config, slot);
                break;
            case 8:
                video = new BaiduFullScreenVideoAd(activity, config, slot);
                break;
            case 10:
                video = new KuaishouFullScreenVideoAd(activity, config, slot);
                break;
            case 18:
                video = new FusionFullScreenVideoAd(activity, config, slot);
                break;
            default:
                // An unknown render type returns before the timeout or count, so it leaves no
                // trace in the group.
                return;
        }
        // The timeout starts before the load, and matchCount advances so the next slot gets the
        // next position.
        slot.startTimeout();
        matchCount++;
        video.execute();
    }

    @Override
    public int getAdType() {
        return -2008001;
    }

    /** One full-screen slot, the listener every full-screen adapter reports to. */
    public class FullScreenSlotTask extends LoadTask implements AdCallback {
        public FullScreenSlotTask(int groupIndex, int sourceId, AdConfig2 config) {
            super(groupIndex, sourceId, config);
        }

        @Override
        public void showAd() {
            // Unlike the other callbacks, this one has no null check, so a null listener fails
            // here.
            listener.onFullScreenVideoAdLoad(adCache.get(adIndex));
        }

        @Override
        public void onFullScreenAdLoaded(FullScreenVideoAd ad) {
            onLoaded(ad);
        }

        @Override
        public void onVideoCached() {
        }

        @Override
        public void onFullScreenAdShown() {
            // The host hears of the show only when report(2000) returns true. Clicks, completion
            // and close follow the same rule with 3000, 9000 and 11000.
            if (report(2000)) {
                listener.onAdShow();
            }
        }

        @Override
        public void onVideoBarClicked() {
            if (report(3000)) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onVideoCompleted() {
            if (report(9000)) {
                listener.onVideoComplete();
            }
        }

        @Override
        public void onVideoSkipped() {
            // A skip is not reported and is gated only by isShown().
            if (isShown()) {
                listener.onVideoSkipped();
            }
        }

        @Override
        public void onFullScreenAdClosed() {
            if (report(11000)) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onError(int type, int code, String msg) {
            // Errors from any adapter go to LoadTask's onFail with their type, code and message
            // unchanged.
            onFail(type, code, msg);
        }

        @Override
        public int getSourceId() {
            return -2008002;
        }
    }
}

/* Stand-in for the Huawei PPS ad SDK (com.huawei.openalliance.ad): only the members the plug-in calls. */
package com.huawei.openalliance.ad.inter;

import android.app.Activity;

import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The loading is AdLoader's. */
public class NativeAdLoader extends AdLoader<INativeAd, NativeAdListener> {
    /**
     * The activity is ignored in this stub, which builds one ad per non-empty id with no request;
     * the real loader fetches its ads from the ad service.
     */
    public NativeAdLoader(Activity activity, String[] adIds) {
        super(adIds);
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    INativeAd newAd(String adId) {
        return new Ad(adId);
    }

    @Override
    void failed(NativeAdListener target, int errorCode) {
        target.onAdFailed(errorCode);
    }

    @Override
    void loaded(NativeAdListener target, Map<String, List<INativeAd>> ads) {
        target.onAdsLoaded(ads);
    }

    /** A text ad for one ad id: no images, no app to download. */
    private static class Ad implements INativeAd {
        private final String adId;

        Ad(String adId) {
            this.adId = adId;
        }

        @Override
        public boolean isVideoAd() {
            return false;
        }

        @Override
        public int getCreativeType() {
            return 1;
        }

        @Override
        public AppInfo getAppInfo() {
            return null;
        }

        @Override
        public String getTitle() {
            return "Huawei native ad " + adId;
        }

        @Override
        public ImageInfo getIcon() {
            return null;
        }

        @Override
        public String getDescription() {
            return "Huawei native ad for ad id " + adId;
        }

        @Override
        public List<ImageInfo> getImageInfos() {
            return Collections.emptyList();
        }
    }
}

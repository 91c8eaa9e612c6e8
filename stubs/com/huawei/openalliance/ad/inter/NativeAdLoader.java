/* Stand-in for the Huawei PPS ad SDK (com.huawei.openalliance.ad): only the members the plug-in calls. */
package com.huawei.openalliance.ad.inter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.openalliance.ad.PpsAdSdk;
import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdLoader {
    private final String[] adIds;
    private NativeAdListener listener;

    public NativeAdLoader(Activity activity, String[] adIds) {
        this.adIds = adIds;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Answers on the main looper with one ad per known ad id, or onAdFailed when there is none. */
    public void loadAds(int deviceType, boolean test) {
        final NativeAdListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Map<String, List<INativeAd>> ads = new HashMap<>();
                if (adIds != null) {
                    for (String adId : adIds) {
                        if (!TextUtils.isEmpty(adId)) {
                            List<INativeAd> list = new ArrayList<>();
                            list.add(new Ad(adId));
                            ads.put(adId, list);
                        }
                    }
                }
                if (target == null) {
                    return;
                }
                if (ads.isEmpty()) {
                    target.onAdFailed(PpsAdSdk.ERROR_UNKNOWN_AD_ID);
                } else {
                    target.onAdsLoaded(ads);
                }
            }
        });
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

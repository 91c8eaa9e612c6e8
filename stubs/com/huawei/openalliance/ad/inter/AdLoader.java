/* Stand-in for the Huawei PPS ad SDK (com.huawei.openalliance.ad): only the members the plug-in calls. */
package com.huawei.openalliance.ad.inter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.openalliance.ad.PpsAdSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Loads ads of type A for a set of ad ids and answers a listener of type L. */
abstract class AdLoader<A, L> {
    private final String[] adIds;
    L listener;

    AdLoader(String[] adIds) {
        this.adIds = adIds;
    }

    /** The ad for one known ad id. */
    abstract A newAd(String adId);

    abstract void failed(L target, int errorCode);

    abstract void loaded(L target, Map<String, List<A>> ads);

    /** Answers on the main looper with one ad per known ad id, or onAdFailed when there is none. */
    public void loadAds(int deviceType, boolean test) {
        final L target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Map<String, List<A>> ads = new HashMap<>();
                if (adIds != null) {
                    for (String adId : adIds) {
                        if (!TextUtils.isEmpty(adId)) {
                            List<A> list = new ArrayList<>();
                            list.add(newAd(adId));
                            ads.put(adId, list);
                        }
                    }
                }
                if (target == null) {
                    return;
                }
                if (ads.isEmpty()) {
                    failed(target, PpsAdSdk.ERROR_UNKNOWN_AD_ID);
                } else {
                    loaded(target, ads);
                }
            }
        });
    }
}

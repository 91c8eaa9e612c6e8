/* Stand-in for the Fusion ad SDK (com.pelvavik.fusionsdk): only the members the plug-in calls. */
package com.pelvavik.fusionsdk.ads.nativ;

import android.view.View;

import java.util.List;

public interface NativeAdListener {
    void onNativeAdLoad(List<NativeAd> ads);

    void onError(int type, int code, String message);

    void onAdShow(NativeAd ad);

    void onAdClicked(NativeAd ad, View view);
}

/* Stand-in for the host SDK (com.unicom.xw08), which loads this plug-in; only the members the plug-in uses. */
package com.unicom.xw08.ads.nativ;

import android.view.View;

import com.unicom.xw08.ads.CommonListener;

import java.util.List;

public interface NativeAdListener extends CommonListener {
    void onNativeAdLoad(List<NativeAd> ads);

    void onAdShow(NativeAd ad);

    void onAdClicked(NativeAd ad, View view);
}

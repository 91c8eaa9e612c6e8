/*
 * Listener for native ad loading, display and click events, adding these to the CommonListener
 * callbacks.
 */
package com.unicom.plugin;

import android.view.View;

import com.unicom.xw08.ads.CommonListener;
import com.unicom.xw08.ads.nativ.NativeAd;

import java.util.List;

public interface NativeAdCallback extends CommonListener {

    void onNativeAdLoad(List<NativeAd> ads);

    void onAdShow3(NativeAd ad);

    void onAdClicked2(NativeAd ad, View view);

}

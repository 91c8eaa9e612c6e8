/* Stand-in for the host SDK (com.unicom.xw08), which loads this plug-in; only the members the plug-in uses. */
package com.unicom.xw08.ads.nativ;

import android.view.View;

import com.unicom.xw08.ads.CommonListener;

import java.util.List;

public interface NativeExpressAdListener extends CommonListener {
    void onNativeExpressAdLoad(List<NativeExpressAd> ads);

    void onAdShow(NativeExpressAd ad);

    void onAdClicked(NativeExpressAd ad, View view);

    void onAdClosed(NativeExpressAd ad);

    void onRenderSuccess(NativeExpressAd ad);

    void onRenderFail(NativeExpressAd ad);
}

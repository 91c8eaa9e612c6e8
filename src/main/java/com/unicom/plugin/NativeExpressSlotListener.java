/*
 * Callback contract for native express ad slots: along with CommonListener errors, it receives the
 * loaded ads as a list and, for each ad, render success or failure, show, click with the view, and
 * close.
 */
package com.unicom.plugin;

import android.view.View;

import com.unicom.xw08.ads.CommonListener;
import com.unicom.xw08.ads.nativ.NativeExpressAd;

import java.util.List;

public interface NativeExpressSlotListener extends CommonListener {
    void onAdClicked(NativeExpressAd nativeExpressAd, View view);

    void onAdClosed(NativeExpressAd nativeExpressAd);

    void onAdShow(NativeExpressAd nativeExpressAd);

    void onNativeExpressAdLoad(List<NativeExpressAd> list);

    void onRenderFail(NativeExpressAd nativeExpressAd);

    void onRenderSuccess(NativeExpressAd nativeExpressAd);
}

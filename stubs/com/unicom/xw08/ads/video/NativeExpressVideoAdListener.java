/* Stand-in for the host SDK (com.unicom.xw08), which loads this plug-in; only the members the plug-in uses. */
package com.unicom.xw08.ads.video;

import android.view.View;

import com.unicom.xw08.ads.CommonListener;

import java.util.List;

public interface NativeExpressVideoAdListener extends CommonListener {
    void onNativeExpressVideoAdLoad(List<NativeExpressVideoAd> ads);

    void onVideoLoad(NativeExpressVideoAd ad);

    void onVideoAdStartPlay(NativeExpressVideoAd ad);

    void onVideoAdPaused(NativeExpressVideoAd ad);

    void onVideoAdContinuePlay(NativeExpressVideoAd ad);

    void onVideoAdComplete(NativeExpressVideoAd ad);

    void onVideoError(NativeExpressVideoAd ad, int code, String msg);

    void onVideoProgressUpdate(NativeExpressVideoAd ad, long current, long duration);

    void onRenderSuccess(NativeExpressVideoAd ad);

    void onRenderFail(NativeExpressVideoAd ad);

    void onAdShow(NativeExpressVideoAd ad);

    void onAdClicked(NativeExpressVideoAd ad, View view);
}

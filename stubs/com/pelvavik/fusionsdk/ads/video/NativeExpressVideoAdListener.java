/* Stand-in for the Fusion ad SDK (com.pelvavik.fusionsdk): only the members the plug-in calls. */
package com.pelvavik.fusionsdk.ads.video;

import android.view.View;

import java.util.List;

public interface NativeExpressVideoAdListener {
    void onNativeExpressVideoAdLoad(List<NativeExpressVideoAd> ads);

    void onError(int type, int code, String message);

    void onRenderSuccess(NativeExpressVideoAd ad);

    void onRenderFail(NativeExpressVideoAd ad);

    void onAdShow(NativeExpressVideoAd ad);

    void onAdClicked(NativeExpressVideoAd ad, View view);

    void onVideoLoad(NativeExpressVideoAd ad);

    void onVideoError(NativeExpressVideoAd ad, int code, String message);

    void onVideoAdStartPlay(NativeExpressVideoAd ad);

    void onVideoAdPaused(NativeExpressVideoAd ad);

    void onVideoAdContinuePlay(NativeExpressVideoAd ad);

    void onVideoProgressUpdate(NativeExpressVideoAd ad, long current, long duration);

    void onVideoAdComplete(NativeExpressVideoAd ad);
}

/* Stand-in for the host SDK (com.unicom.xw08), which loads this plug-in; only the members the plug-in uses. */
package com.unicom.xw08.ads.banner;

import android.view.View;

import com.unicom.xw08.ads.CommonListener;

public interface BannerAdListener extends CommonListener {
    void onBannerAdLoad(BannerAd ad);

    void onAdShow();

    void onAdClicked(View view);
}

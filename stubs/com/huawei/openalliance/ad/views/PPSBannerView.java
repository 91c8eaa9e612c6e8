/* Stand-in for the Huawei PPS ad SDK (com.huawei.openalliance.ad): only the members the plug-in calls. */
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.huawei.openalliance.ad.PpsAdSdk;
import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;

/**
 * A banner that is its own view. loadAd fills it with a text banner of the set size; it reports
 * shown when attached to a window, a click when clicked, closed when its close control is clicked.
 * The showing, clicking and filling are AdFrame's.
 */
public class PPSBannerView extends AdFrame {
    private String adId;
    private BannerSize bannerSize = BannerSize.BANNER;
    private long refreshSeconds;
    private BannerAdListener listener;

    public PPSBannerView(Context context) {
        super(context);
    }

    @Override
    void showed() {
        if (listener != null) {
            listener.onAdShowed();
        }
    }

    @Override
    void clicked() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerSize(BannerSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    /** Kept only: the stand-in does not refresh. */
    public void setBannerRefresh(long refreshSeconds) {
        this.refreshSeconds = refreshSeconds;
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /** Empties the banner and forgets its listener. */
    public void destroy() {
        removeAllViews();
        listener = null;
    }

    /** Answers on the main looper: onAdLoaded with the banner in place, or onAdFailedToLoad for an empty ad id. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adId)) {
                    if (listener != null) {
                        listener.onAdFailedToLoad(PpsAdSdk.ERROR_UNKNOWN_AD_ID);
                    }
                    return;
                }
                fill();
                loaded = true;
                shown = false;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    private void fill() {
        float density = getResources().getDisplayMetrics().density;
        fill("Huawei banner " + adId, new LayoutParams((int) (bannerSize.getWidth() * density),
                (int) (bannerSize.getHeight() * density)), "Close", new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAllViews();
                loaded = false;
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }
}

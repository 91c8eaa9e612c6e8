/* Stand-in for the Huawei PPS ad SDK (com.huawei.openalliance.ad): only the members the plug-in calls. */
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.openalliance.ad.PpsAdSdk;
import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.listeners.AdActionListener;
import com.huawei.openalliance.ad.inter.listeners.AdListener;

import java.util.List;

/**
 * A splash that is its own view. loadAd fills it for the slot's first ad id; it reports shown when
 * attached to a window, a click when clicked, and dismissed when its skip control is clicked or
 * its display time has run out. The showing, clicking and filling are AdFrame's.
 */
public class PPSSplashView extends AdFrame {
    private static final long DISPLAY_MS = 5000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeOver = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
    private AdSlotParam adSlotParam;
    private AdActionListener actionListener;
    private AdListener adListener;
    private boolean dismissed;

    public PPSSplashView(Context context) {
        super(context);
    }

    @Override
    void showed() {
        if (actionListener != null) {
            actionListener.onAdShowed();
        }
        handler.postDelayed(timeOver, DISPLAY_MS);
    }

    @Override
    void detached() {
        handler.removeCallbacks(timeOver);
    }

    @Override
    void clicked() {
        if (actionListener != null) {
            actionListener.onAdClick();
        }
    }

    public void setAdSlotParam(AdSlotParam adSlotParam) {
        this.adSlotParam = adSlotParam;
    }

    public void setAdActionListener(AdActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Answers on the main looper: onAdLoaded with the splash in place, or onAdFailedToLoad for an empty ad id. */
    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<String> adIds = adSlotParam != null ? adSlotParam.getAdIds() : null;
                String adId = adIds != null && !adIds.isEmpty() ? adIds.get(0) : null;
                if (TextUtils.isEmpty(adId)) {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(PpsAdSdk.ERROR_UNKNOWN_AD_ID);
                    }
                    return;
                }
                fill(adId);
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    private void fill(String adId) {
        fill("Huawei splash " + adId, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT), "Skip", new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void dismiss() {
        handler.removeCallbacks(timeOver);
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (adListener != null) {
            adListener.onAdDismissed();
        }
    }
}

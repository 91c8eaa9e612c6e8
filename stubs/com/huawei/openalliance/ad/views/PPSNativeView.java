/* Stand-in for the Huawei PPS ad SDK (com.huawei.openalliance.ad): only the members the plug-in calls. */
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.openalliance.ad.inter.data.INativeAd;

/** The wrapper a native ad's views are put in: a click on it, once an ad is registered, is reported. */
public class PPSNativeView extends FrameLayout {
    private OnNativeAdClickListener clickListener;
    private INativeAd nativeAd;

    public PPSNativeView(Context context) {
        super(context);
    }

    public void setOnNativeAdClickListener(OnNativeAdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void register(INativeAd nativeAd) {
        this.nativeAd = nativeAd;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PPSNativeView.this.nativeAd != null && clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    public void unregister() {
        this.nativeAd = null;
        setOnClickListener(null);
        setClickable(false);
    }

    public interface OnNativeAdClickListener {
        void onClick(View view);
    }
}

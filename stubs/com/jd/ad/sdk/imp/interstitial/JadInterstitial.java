/* Stand-in for the JD ad SDK (com.jd.ad.sdk): only the members the plug-in calls. */
package com.jd.ad.sdk.imp.interstitial;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.ad.sdk.imp.JadAd;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

/** An interstitial: showInterstitialAd centres the rendered view over the activity's content. */
public class JadInterstitial extends JadAd {
    public JadInterstitial(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
    }

    @Override
    protected String kind() {
        return "interstitial";
    }

    /** Does nothing before the ad has rendered or while it is shown. */
    public void showInterstitialAd(Activity activity) {
        if (view == null || view.getParent() != null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup.LayoutParams size = view.getLayoutParams();
        content.addView(view, new FrameLayout.LayoutParams(size.width, size.height, Gravity.CENTER));
        listener.onAdExposure();
    }
}

/* Stand-in for the JD ad SDK (com.jd.ad.sdk): only the members the plug-in calls. */
package com.jd.ad.sdk.imp.banner;

import android.app.Activity;
import android.view.View;

import com.jd.ad.sdk.imp.JadAd;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

/** A banner ad whose view reports exposure when it is attached to a window. */
public class JadBanner extends JadAd {
    public JadBanner(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
    }

    @Override
    protected String kind() {
        return "banner";
    }

    @Override
    protected View createView() {
        return exposeOnAttach(super.createView());
    }
}

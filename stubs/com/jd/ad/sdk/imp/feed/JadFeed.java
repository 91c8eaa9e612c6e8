/* Stand-in for the JD ad SDK (com.jd.ad.sdk): only the members the plug-in calls. */
package com.jd.ad.sdk.imp.feed;

import android.app.Activity;
import android.view.View;

import com.jd.ad.sdk.imp.JadAd;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

/** A feed ad whose view reports exposure when it is attached to a window. */
public class JadFeed extends JadAd {
    public JadFeed(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
    }

    @Override
    protected String kind() {
        return "feed";
    }

    @Override
    protected View createView() {
        return exposeOnAttach(super.createView());
    }
}

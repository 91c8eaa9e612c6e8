/* Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): only the members the plug-in calls. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** The SDK's view of a feed ad: a label with the ad's title. */
public class FeedNativeView extends FrameLayout {

    public FeedNativeView(Context context) {
        super(context);
    }

    public void setAdData(XAdNativeResponse response) {
        removeAllViews();
        addView(BaiduStandIn.label(getContext(), response.getTitle()));
    }

    /** The view to register for interaction: this view itself. */
    public ViewGroup getContainerView() {
        return this;
    }
}

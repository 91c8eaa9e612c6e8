/*
 * Detaches an ad from its parent: when the view sits inside an AdContainerView the whole container
 * is removed, otherwise the view alone. A null view still returns true; false means an exception
 * occurred.
 */
package com.unicom.plugin;

import android.view.View;
import android.view.ViewGroup;

public class AdCloseListener extends ViewBase {

    public boolean closeView(View adView) {
        try {
            if (adView != null) {
                final ViewGroup group = ((ViewGroup) adView.getParent());
                if (group != null && (group instanceof AdContainerView)) {
                    ViewUtils.removeFromParent(group);
                } else {
                    ViewUtils.removeFromParent(adView);
                }
            }
            return true;
        } catch (Exception ignore) {}
        return false;
    }
}

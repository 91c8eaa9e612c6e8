/*
 * Turns an express ad's dislike callback into a close event for the native-ad loader. A dislike
 * choice detaches the ad's express view and reports onAdClosed to the loader's listener if one is
 * set, while show, cancel and refuse do nothing.
 */
package com.unicom.plugin;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public class DislikeCallbackAdapter implements TTAdDislike.DislikeInteractionCallback {
    public final CsjNativeExpressLoader.CsjNativeAd adHolder;

    public DislikeCallbackAdapter(CsjNativeExpressLoader.CsjNativeAd csjNativeAd) {
        this.adHolder = csjNativeAd;
    }

    /**
     * Any dislike choice removes the express view and reports onAdClosed. Errors are swallowed.
     */
    @Override
    public void onSelected(int position, String value, boolean enforce) {
        try {
            ViewUtils.removeFromParent(this.adHolder.getNativeExpressView());
            if (this.adHolder.loader.listener != null) {
                this.adHolder.loader.listener.onAdClosed(this.adHolder);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onCancel() {
    }

    /**
     * The two-argument form delegates with enforce set to true, so it behaves exactly like the
     * three-argument one.
     */
    public void onSelected(int i, String str) {
        onSelected(i, str, true);
    }

    public void onRefuse() {
    }
}

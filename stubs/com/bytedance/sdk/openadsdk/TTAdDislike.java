/* Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk): only the members the plug-in calls. */
package com.bytedance.sdk.openadsdk;

public class TTAdDislike {

    public interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onSelected(int position, String value, boolean flag);

        void onCancel();

        void onRefuse();

        void onShow();
    }
}

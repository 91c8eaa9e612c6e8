/* Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): only the members the plug-in calls. */
package com.baidu.mobads.sdk.api;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Loads feed ads for one code id: one ad a load, answered on the main looper. */
public class BaiduNativeManager {
    public final Activity activity;
    public final String codeId;

    public BaiduNativeManager(Activity activity, String codeId) {
        this.activity = activity;
        this.codeId = codeId;
    }

    /** An empty code id answers onNativeFail. */
    public void loadFeedAd(RequestParameters parameters, final FeedAdListener listener) {
        BaiduStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (BaiduStandIn.isUnknown(codeId)) {
                    listener.onNativeFail(BaiduStandIn.ERROR_CODE_ID, BaiduStandIn.ERROR_MESSAGE);
                    return;
                }
                List<NativeResponse> ads = new ArrayList<>();
                ads.add(new XAdNativeResponse(codeId, 0));
                listener.onNativeLoad(ads);
            }
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String msg);

        void onNoAd(int code, String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}

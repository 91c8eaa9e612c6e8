/*
 * Passes the ad SDK's download-confirm event on to the plugin's DownloadAdConfirmListener. The SDK
 * callback is wrapped in a DownloadConfirmAdapter so the listener can answer it. With no listener
 * set, the event is dropped and the SDK callback is never called.
 */
package com.unicom.plugin;

import android.app.Activity;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.unicom.xw08.ads.download.DownloadAdConfirmListener;

public class DownloadConfirmListenerAdapter implements DownloadConfirmListener {
    public DownloadAdConfirmListener adListener;

    public DownloadConfirmListenerAdapter(DownloadAdConfirmListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void onDownloadConfirm(Activity activity, int i, String str, DownloadConfirmCallBack downloadConfirmCallBack) {
        DownloadAdConfirmListener downloadAdConfirmListener = this.adListener;
        if (downloadAdConfirmListener != null) {
            downloadAdConfirmListener.onDownloadConfirm(activity, i, str, new DownloadConfirmAdapter(downloadConfirmCallBack));
        }
    }
}

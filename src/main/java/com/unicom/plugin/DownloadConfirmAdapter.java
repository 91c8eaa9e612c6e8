/*
 * Adapts the plug-in's DownloadAdConfirmCallBack to a com.qq.e DownloadConfirmCallBack and
 * forwards confirm and cancel; a null target makes both do nothing.
 */
package com.unicom.plugin;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.unicom.xw08.ads.download.DownloadAdConfirmCallBack;

public class DownloadConfirmAdapter implements DownloadAdConfirmCallBack {
    public DownloadConfirmCallBack callback;

    public DownloadConfirmAdapter(DownloadConfirmCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        if (callback != null) {
            callback.onConfirm();
        }
    }

    @Override
    public void onCancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }
}

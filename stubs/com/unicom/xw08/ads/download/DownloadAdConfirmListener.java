/* Stand-in for the host SDK (com.unicom.xw08), which loads this plug-in; only the members the plug-in uses. */
package com.unicom.xw08.ads.download;

import android.app.Activity;

public interface DownloadAdConfirmListener {
    void onDownloadConfirm(Activity activity, int type, String info, DownloadAdConfirmCallBack callBack);
}

/*
 * Fetches a file on a background thread via VideoCacheUtil.fetchFile, reading a Context, an
 * Integer and a String from params and passing 8000.
 */
package com.unicom.plugin;

import android.content.Context;
import android.os.AsyncTask;

public final class PingTask extends AsyncTask<Object, Void, Void> {
    @Override
    public final Void doInBackground(Object[] params) {
        try {
            VideoCacheUtil.fetchFile((Context) params[0], ((Integer) params[1]).intValue(), (String) params[2], 8000);
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }
}

/*
 * Drives one APK download through the download queue in AdHelper and acts on its outcome. start
 * stores the url, enqueues it with pkgName and key, registers a DownloadReceiver that gets this
 * object as its LoadCallback, and moves state to 1. Later, onLoadedWithUri (state 2, install,
 * cache eviction) or onFailed (state 3, receiver unregistered) updates the state and passes the
 * event to listener. A later start on the same object branches on state instead of enqueueing
 * again.
 */
package com.unicom.plugin;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public class ApkDownloader implements LoadCallback {
    public WeakReference<Object> ownerRef;
    public Context context;
    public String title;
    public LoadCallback listener;
    public long downloadId = -1L;
    /**
     * 0 means idle, 1 enqueued, 2 finished (set in onLoadedWithUri), 3 failed (set in onFailed);
     * start chooses its branch from this value.
     */
    public int state = 0;
    public String url;
    public DownloadReceiver downloadTask;
    public long startTime = System.currentTimeMillis();
    public String key;
    public String pkgName;

    public String checksumAlgo = "ADLER";

    /**
     * Keeps only the application context, so no Activity is held; with a null context, start
     * returns at once.
     */
    public ApkDownloader(Context context) {
        if (context != null)
            this.context = context.getApplicationContext();
    }

    /**
     * A null config leaves title, pkgName and key unchanged. Call this before start, which passes
     * pkgName and key to the enqueue and title to the receiver.
     */
    public void setConfig(DownloadConfig config) {
        if (config != null) {
            title = config.title;
            pkgName = config.pkgName;
            key = config.key;
        }
    }

    @Override
    public void onFailed(String msg) {
        // The receiver is unregistered but downloadTask stays set, and a later start in state 3
        // returns from its branch without enqueueing.
        state = 3;
        if (downloadTask != null) {
            downloadTask.unregister(context);
        }

        if (listener != null) {
            listener.onFailed(msg);
        }
    }

    public void start(String url) {
        try {
            this.url = url;
            // url is stored before the checks so that onLoadedWithUri can find this download's
            // cache entry by it.
            if (context == null || TextUtils.isEmpty(url)) return;
            if (state == 1 || state == 2 || state == 3) {
                if (context == null) {
                    return;
                }
                switch (state) {
                    case 1:
                        Toast.makeText(context, "正在下载", Toast.LENGTH_LONG).show();
                        return;
                    case 2:
                        // If the finished download's URI can no longer be found, state drops to 0
                        // and the recursive call enqueues a new download.
                        Uri uri = AdHelper.getDownloadedApkUri(context, downloadId);
                        if (uri == null) {
                            state = 0;
                            start(url);
                            return;
                        }
                        AdHelper.installApk(context, uri);
                        return;
                    case 3:
                        // This local shadows the field and is read from the downloaded file; if
                        // the lookup throws or the URI has no path, it stays null and is still
                        // passed to launchAppByPackage.
                        String pkgName = null;
                        try {
                            Uri uri1 = AdHelper.getDownloadedFileUri(context, downloadId);
                            if (uri1 != null && uri1.getPath() != null) {
                                pkgName = AdHelper.getApkPackageName(context, uri1.getPath());
                            }
                        } catch (Exception x) {
                        }
                        AdHelper.launchAppByPackage(context, pkgName);
                        return;
                    default:
                        return;
                }
            }

            // A non-positive id means the enqueue failed; state and the receiver then stay as they
            // were.
            downloadId = AdHelper.enqueueDownload(context, url, pkgName, key);
            if (downloadId > 0L) {
                // Only the first successful enqueue registers a receiver; a re-enqueue after case
                // 2 reuses it and just gets the new id.
                if (downloadTask == null) {
                    downloadTask = new DownloadReceiver(downloadId, title, this);
                    downloadTask.register(context);
                }
                if (downloadTask != null) {
                    downloadTask.downloadId = downloadId;
                }
                if (listener != null)
                    listener.onLoaded(title);
                Toast.makeText(context, "开始下载", Toast.LENGTH_LONG).show();
                // state is set last, so an exception earlier in this block leaves it unchanged;
                // the outer catch swallows every exception.
                state = 1;
            }
        } catch (Exception x) {

        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    public void setOwner(Object owner) {
        if (owner == null) {
            ownerRef = null;
            return;
        }
        // Weak, so this downloader does not keep the owner alive.
        ownerRef = new WeakReference(owner);
    }

    @Override
    public void onLoadedWithUri(String title, Uri pkgUri) {
        state = 2;
        AdHelper.installApk(context, pkgUri);
        if (listener != null) {
            listener.onLoadedWithUri(title, pkgUri);
        }

        // Removes the cache entry keyed by this url and releases it. That entry may be this
        // object, and its listener is cleared only after the callback above has run.
        ApkDownloaderCache acMgr2 = ApkDownloaderCache.getInstance();
        String url = this.url;
        acMgr2.ensureCache();
        if (!TextUtils.isEmpty(url)) {
            if (acMgr2.cache != null && acMgr2.cache.containsKey(url)) {
                ApkDownloader adl2 = acMgr2.cache.remove(url);
                if (adl2 != null) {
                    adl2.release();
                }
            }
        }

    }

    @Override
    public void onLoaded(String url) {

    }

    /**
     * Unregisters the receiver and drops the receiver, listener and owner; context and state are
     * kept.
     */
    public void release() {
        try {
            if (downloadTask != null) {
                downloadTask.unregister(context);
            }
            downloadTask = null;
            listener = null;
            ownerRef = null;
        } catch (Exception x) {
        }
    }

    public static class DownloadConfig {
        public String title;
        public String pkgName;
        public String key;
    }
}

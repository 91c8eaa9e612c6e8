/*
 * Opens one shared on-disk LRU cache on first use and downloads URLs into it, returning the local
 * file that holds the body. initCache opens the cache at most once, using a check, then a lock on
 * the class, then a second check. It picks the external files directory when the storage
 * permission state is zero or more, and the app's private directory otherwise. getCachedFile calls
 * initCache first. On a miss it performs an HTTP GET and writes the body into the cache entry, but
 * only for a 200 response. Every exception is swallowed, so callers see only a null result.
 */
package com.unicom.plugin;

import android.content.Context;

import com.github.kevinsawicki.http.HttpRequest;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.net.HttpURLConnection;

@Deprecated
public class AdFileCache {

    /**
     * Shared by all callers. It stays null until an open succeeds, so a failed open is tried again
     * on the next call.
     */
    public static DiskLruCache diskCache;

    public static void initCache(Context context) {
        try {
            if (context != null) {
                if (diskCache == null) {
                    synchronized (AdFileCache.class) {
                        if (diskCache == null) {
                            try {
                                File dir = null;
                                int permission = AdHelper.getStoragePermissionState(context);
                                // A state of 0 or more selects the "adx/cache" folder under
                                // external app storage; a negative state selects the private "adx"
                                // directory instead.
                                if (permission >= 0) {
                                    dir = new File(context.getExternalFilesDir
                                            ("adx"), "cache");
                                } else {
                                    dir = new File(context.getDir("adx", Context.MODE_PRIVATE), "cache");
                                }
                                //build cache
                                diskCache = DiskLruCache.open(dir, 0, 1, 10 * 1024 * 1024);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public static File getCachedFile(Context context, String url) {
        File cachedFile = null;
        try {
            initCache(context);
            if (diskCache != null) {
                DiskLruCache.Snapshot s = null;
                // The entry key is the MD5 of the URL, so repeated calls for the same URL hit the
                // same entry.
                String key = AdHelper.md5(url);
                s = diskCache.get(key);
                if (s == null) {
                    HttpRequest req = null;
                    DiskLruCache.Editor editor = null;
                    try {
                        req = HttpRequest.get((CharSequence) url);
                        // Any status other than 200 writes nothing and leaves s null, so the
                        // method returns null.
                        boolean ok = (HttpURLConnection.HTTP_OK == req.code());
                        if (ok) {
                            editor = diskCache.edit(key);
                            req.receive(editor.newOutputStream(0));
                            editor.commit();
                            // Flushing and reading the entry again gives a non-null snapshot after
                            // the commit, which is what makes the file path below get returned.
                            diskCache.flush();
                            s = diskCache.get(key);
                        } else {
                            int code = req.code();
                        }
                    } catch (Exception e) {
                        if (editor != null) {
                            // Discards a partly written entry, so a download that breaks off does
                            // not leave a truncated file behind.
                            editor.abortUnlessCommitted();
                        }
                    } finally {
                        if (req != null) {
                            req.disconnect();
                        }
                    }
                }

                if (s != null) {
                    // Value index 0 of an entry is stored as a file named key plus ".0" in the
                    // cache directory, so the path is rebuilt here rather than read from the
                    // snapshot.
                    cachedFile = new File(diskCache.getDirectory(), key + ".0");
                }

            }
        } catch (Exception e) {
        }
        // Null if the context is null, the cache could not be opened, the response was not 200, or
        // anything threw.
        return cachedFile;
    }

}

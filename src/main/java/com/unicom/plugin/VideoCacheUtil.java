/*
 * Keeps disk LRU caches keyed by an integer id and stores downloaded files in them under the MD5
 * of their URL. fetchFile returns the cached file and downloads it on a miss, getCachedFile only
 * looks it up, and prefetchAsync runs fetchFile on an AsyncTask and reports the result on the main
 * thread. Each lookup creates the cache for its id on first use, and failures end in a null file
 * rather than an exception.
 */
package com.unicom.plugin;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import com.github.kevinsawicki.http.HttpRequest;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;

public class VideoCacheUtil {
    /**
     * Shared by all callers; entries are added only inside createCache, under the class lock, and
     * never removed.
     */
    public static SparseArray<DiskLruCache> caches = new SparseArray<>();

    public static void ensureCache(Context context, int id) {
        if (context != null && (caches == null || caches.get(id) == null)) {
            // Only id 1 is known: a 100 MB "video" cache under a "cache" folder. Any other id
            // creates nothing, so fetches for it return null.
            switch (id) {
                case 1: {
                    createCache(context, id, "cache", "video", 100);
                }
                break;
            }
        }
    }

    public static void createCache(Context context, int id, String folder, String name, int maxSize) {
        // If opening throws, the error is swallowed and no cache is stored, so later lookups find
        // none.
        try {
            // The check runs once outside the lock and again inside it, so two threads racing on
            // the same id open only one cache.
            if (context != null && (caches == null || caches.get(id) == null)) {
                synchronized (VideoCacheUtil.class) {
                    if (caches == null || caches.get(id) == null) {
                        // With a storage permission state of 0 or above the cache goes under the
                        // external files dir; otherwise it goes under a private directory from
                        // getDir.
                        if (AdHelper.getStoragePermissionState(context) >= 0) {
                            // Version 0 with one value per entry maps each key to a single file;
                            // 100 MB comes to 104857600 bytes.
                            DiskLruCache diskCache = DiskLruCache.open(new File(context.getExternalFilesDir(folder), name), 0, 1, 1024 * 1024 * (maxSize <= 0 ? 10 : maxSize)); //单位MB，默认10M
                            caches.put(id, diskCache);
                        } else {
                            DiskLruCache diskCache = DiskLruCache.open(new File(context.getDir(folder, 0), name), 0, 1, 1024 * 1024 * (maxSize <= 0 ? 10 : maxSize)); //单位MB，默认10M
                            caches.put(id, diskCache);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The arguments reach doInBackground as execute varargs, so the order context, type, url,
     * callback, timeout must match indices 0 to 4.
     */
    public static void prefetchAsync(final Context context, final int type, final String url, final TypedCallback<File> callback, final int timeout) {
        AsyncTask<Object, Void, Object[]> task = new AsyncTask<Object, Void, Object[]>() {
            @Override
            public Object[] doInBackground(Object[] params) {
                // callback is read first so it can still be returned when a later cast or
                // fetchFile throws.
                TypedCallback<File> callback = null;
                try {
                    callback = (TypedCallback<File>) params[3];
                    Context context = (Context) params[0];
                    int type = (int) params[1];
                    String url = (String) params[2];

                    int timeout = (int) params[4];
                    File file = fetchFile(context, type, url, timeout);
                    return new Object[]{file, callback};
                } catch (Exception ignored) {
                }
                return new Object[]{null, callback};
            }

            @Override
            public void onPostExecute(Object[] result) {
                try {
                    if (null != result) {
                        File file = (File) result[0];
                        TypedCallback<File> callback = (TypedCallback<File>) result[1];
                        if (null != callback) {
                            // On the main thread the callback receives a null file when fetching
                            // failed; the second argument is always 0.
                            callback.onLoad(file, 0);
                        }
                    }
                } catch (Exception ignored) {

                }
            }
        };
        task.execute(context, type, url, callback, timeout);
    }

    public static File fetchFile(Context context, int what, String url, int timeout) {
        try {
            ensureCache(context, what);
            DiskLruCache cache = (caches != null) ? caches.get(what) : null;

            // The key is the URL's MD5, and value index 0 of an entry is stored as key + ".0",
            // which is the path returned below.
            String key = AdHelper.md5(url);
            // If no cache could be created, cache is null, this throws into the outer catch, and
            // the method returns null.
            DiskLruCache.Snapshot snapshot = cache.get(key);

            if (snapshot == null) {
                HttpRequest request = null;
                DiskLruCache.Editor editor = null;
                try {
                    request = FileDownloader.createRequest(url);
                    // The timeout applies both to connecting and to each read.
                    request.getConnection().setConnectTimeout(timeout);
                    request.getConnection().setReadTimeout(timeout);
                    // Only a 200 response is stored; any other status leaves the cache unchanged
                    // and the method returns null.
                    boolean finished = 200 == request.code();
                    if (finished) {
                        editor = cache.edit(key);
                        // The body streams straight into the entry; commit and flush make it
                        // readable, and the fresh snapshot confirms it.
                        request.receive(editor.newOutputStream(0));
                        editor.commit();
                        cache.flush();
                        snapshot = cache.get(key);
                    } else {
                        request.code();
                    }
                } catch (Exception e) {
                    if (editor != null) {
                        // A failed download discards the half-written entry so no partial file is
                        // served as a hit.
                        editor.abortUnlessCommitted();
                    }
                } finally {
                    if (request != null) {
                        request.disconnect();
                    }
                }
            }
            if (snapshot != null) {
                return new File(cache.getDirectory(), key + ".0");
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Works like fetchFile but never downloads: a miss returns null.
     */
    public static File getCachedFile(Context context, int what, String url) {
        try {
            ensureCache(context, what);
            DiskLruCache cache = (caches != null) ? caches.get(what) : null;
            String key = AdHelper.md5(url);
            DiskLruCache.Snapshot snapshot = cache.get(key);
            if (snapshot != null) {
                return new File(cache.getDirectory(), key + ".0");
            }
        } catch (Exception e) {
        }
        return null;
    }
}

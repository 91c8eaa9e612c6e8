/*
 * Keeps one ApkDownloader per string key in a process-wide singleton map. getOrCreate hands out
 * the stored downloader or makes and stores a new one. cleanExpired, limited to one pass per ten
 * minutes, releases and drops downloaders whose startTime is more than 18 minutes old. Both call
 * ensureCache first because the public cache field can be replaced with null.
 */
package com.unicom.plugin;

import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ApkDownloaderCache {
    public static ApkDownloaderCache instance;
    public ConcurrentHashMap<String, ApkDownloader> cache = new ConcurrentHashMap<>();
    public long lastCleanupTime = -1;

    /**
     * Double-checked locking creates the instance once; later calls return it without taking the
     * lock.
     */
    public static ApkDownloaderCache getInstance() {
        if (instance == null) {
            synchronized (ApkDownloaderCache.class) {
                if (instance == null) {
                    instance = new ApkDownloaderCache();
                }
            }
        }
        return instance;
    }

    public final void ensureCache() {
        if (cache == null) {
            cache = new ConcurrentHashMap<>();
        }
    }

    /**
     * Example: after a pass at time T, any call up to T plus 600000 ms returns at once, and the
     * first later call runs. The timestamp is set before the scan, so a pass over an empty map, or
     * one that throws, still restarts the wait. Entries stored under an empty key are never
     * released, and any exception is swallowed.
     */
    public void cleanExpired() {
        try {
            // Run at most once every ten minutes
            if (lastCleanupTime != -1) {
                long elapsed = System.currentTimeMillis() - lastCleanupTime;
                if (elapsed <= 10 * 60 * 1000) {
                    Long remaining = 10 * 60 * 1000 - elapsed;
                    return;
                }
            }
            lastCleanupTime = System.currentTimeMillis();
            ensureCache();
            if (cache.size() != 0) {
                Iterator<Map.Entry<String, ApkDownloader>> iterator = cache.entrySet().iterator();
                boolean changed = false;
                while (iterator.hasNext()) {
                    Map.Entry<String, ApkDownloader> entry = iterator.next();
                    String key = entry.getKey();
                    if (!TextUtils.isEmpty(key)) {
                        ApkDownloader releasable = entry.getValue();
                        if (releasable == null) {
                            iterator.remove();
                            continue;
                        }
                        // Release entries older than 18 minutes
                        long age = System.currentTimeMillis() - releasable.startTime;
                        if (age > 18 * 60 * 1000L) {
                            releasable.release();
                            iterator.remove();
                            changed = true;
                        }
                    }
                }
                if (changed) {
                    int sizeAfter = cache.size();
                    Set<String> kkeys = cache.keySet();
                    for (String kk : kkeys) {

                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns the stored downloader for cacheKey, or creates one with context and stores it. A
     * null cacheKey makes the ConcurrentHashMap lookup throw NullPointerException.
     */
    public ApkDownloader getOrCreate(Context context, String cacheKey) {
        ensureCache();
        ApkDownloader repository = null;
        if (cache != null) {
            if (cache.containsKey(cacheKey)) {
                repository = cache.get(cacheKey);
                if (repository == null) {
                    repository = new ApkDownloader(context);
                    cache.put(cacheKey, repository);
                }
            } else {
                repository = new ApkDownloader(context);
                cache.put(cacheKey, repository);
            }
        }
        return repository;
    }

}

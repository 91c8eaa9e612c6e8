package com.unicom.plugin;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SdkEnvironment {
    public static Context appContext;
    public static String channel;
    /**
     * Core size 0 with a hand-off queue: each task runs at once, on an idle worker or a new one.
     * Workers end after 60 s idle.
     */
    public static ExecutorService cachedPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
            60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>());
    public static ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();
    public static boolean initialized = false;

    /**
     * The plug-in's start: the file cache, crash reports, the OAID, the device info and the ad
     * networks' SDKs the server lists, once.
     * context must be non-null. The flag is set only after the cache init returns, so if that init
     * throws, a later call tries again.
     */
    public static void init(Context context) {
        if (initialized) {
            return;
        }

        appContext = context.getApplicationContext();
        AdFileCache.initCache(appContext);
        CrashHandler.getInstance().init(appContext);
        OaidHandler.initOaid(appContext);
        AdHelper.initDeviceInfo(appContext);
        AdHelper.runAsync(new AdEventDispatcher(AdHelper.getSupportedSdkCodes(0), appContext), new AppListParser(appContext));
        initialized = true;
    }
}

/*
 * Keeps device values in static fields shared across the process and runs a throttled background
 * report. getOaid fills oaid lazily from SessionIdManager.appId, and getDeviceId resolves a
 * session id from the MAC address or else a UUID. reportDeviceInfo builds the device JSON on a
 * single worker thread, keeps it in reportedInfo and writes it through InitConfigCache.
 */
package com.unicom.plugin;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeviceInfoCache {
    public static String oaid;
    public static String macAddress;
    public static String deviceId;
    public static String reportedInfo;
    /**
     * Starts at -1 so the first call always passes the five-minute check, since now minus -1 is
     * far above 300000.
     */
    public static long lastReportTime = -1;
    /**
     * A single thread, so queued reports run one at a time in the order they were submitted.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();



    /**
     * oaid is filled only while empty. An empty appId or a failure leaves it unchanged, so this
     * can still return null.
     */
    public static String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            try {
                String oaidSafe = SessionIdManager.appId;
                if (!TextUtils.isEmpty(oaidSafe)) {
                    oaid = oaidSafe;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return oaid;
    }



    public static String getDeviceId(Context context) {
        String deviceId = null;

        try {
            // The MAC address is used when it is non-empty and differs from 02:00:00:00:00:00;
            // otherwise the UUID is used. It is read up to three times per call.
            deviceId = SessionIdManager.resolveSessionId(
                    context,
                    !TextUtils.isEmpty(DeviceInfo.getMacAddress(context)) && !"02:00:00:00:00:00".equals(DeviceInfo.getMacAddress(context))
                            ? DeviceInfo.getMacAddress(context)
                            : DeviceInfo.getUuid(context));
        } catch (Exception e) {
            try {
                e.printStackTrace();
                // A failure yields "", so null comes back only if resolveSessionId itself returned
                // null.
                deviceId = "";
            } catch (Exception ignored) {
            }
        }

        return deviceId;
    }


    public static void reportDeviceInfo(Context context) {
        if (context != null) {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }

            long now = System.currentTimeMillis();
            // Report at most once every five minutes
            if (now - lastReportTime >= 300000L) {
                // The time is stored before the task runs, so a report that fails or yields empty
                // JSON still blocks the next one for five minutes. For example, a call at 1000 ms
                // blocks every call until 301000 ms.
                lastReportTime = now;
                // Only the application context goes to the background task, so no activity is held
                // by it.
                final Context appContext = context.getApplicationContext();
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            RequestBuilder info = new RequestBuilder(appContext);
                            String json = info.toDeviceJson().toString();
                            // Empty JSON skips both the reportedInfo update and the cache write.
                            if (TextUtils.isEmpty(json)) {
                                return;
                            }

                            try {
                                reportedInfo = json;
                            } catch (Exception ignored) {
                            }

                            InitConfigCache.writeCache(appContext, json);
                        } catch (Exception ignored) {
                        }

                    }
                });
            }

        }
    }
}

/*
 * Static helpers for view sizing and removal, a shared main-thread Handler, JSON puts that ignore
 * failures, resource and Base64 lookups, and reading the current process name.
 */
package com.unicom.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ViewUtils {
    /**
     * Created on the first getMainHandler call and reused afterwards.
     */
    public static Handler mainHandler;

    public ViewUtils() {
    }

    public static int dipToPx(Context context, int dp) {
        // The int cast truncates toward zero rather than rounding.
        int px = (int)TypedValue.applyDimension(1, (float)dp, context.getResources().getDisplayMetrics());
        return px;
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        return mainHandler;
    }

    public static String getSkipText(int secs) {
        return "跳过 " + secs;
    }

    /**
     * Does nothing when the reference is null or already cleared.
     */
    public static void removeViewRef(WeakReference<View> ref) {
        if (ref != null && ref.get() != null) {
            removeFromParent(ref.get());
        }

    }

    public static void removeFromParent(View view) {
        // Assumes the parent is a ViewGroup; any exception, including a failed cast, is swallowed.
        try {
            if (view != null && view.getParent() != null) {
                ((ViewGroup)view.getParent()).removeView(view);
            }
        } catch (Exception e) {
        }

    }

    public static int pxToDp(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest value: px 99 at density 2.0 gives
        // 49.5 + 0.5 = 50.
        return (int)((float)px / density + 0.5F);
    }

    /**
     * Null or empty names are skipped and any exception is swallowed, so callers never see a
     * failure.
     */
    public static void putJsonObject(JSONObject json, String name, Object value) {
        try {
            if (!TextUtils.isEmpty(name)) {
                json.put(name, value);
            }
        } catch (Exception e) {
        }

    }

    public static int getResourceId(Context context, String name) {
        // Looks up an id-type resource in the app's own package; Android returns 0 when no such
        // name exists.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static byte[] decodeBase64(byte[] data) {
        // Null input is returned as null without decoding.
        if (data != null) {
            data = Base64.decode(data, 2);
        }

        return data;
    }

    // reads the current process name from /proc/<pid>/cmdline
    public static String getProcessName() {
        BufferedReader reader = null;

        String processName;
        try {
            int pid = android.os.Process.myPid();
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // cmdline pads its content with NUL characters, and trim removes them at the ends
            // because it strips every character at or below U+0020.
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
        } catch (Throwable e) {
            processName = null;
            e.printStackTrace();
            return processName;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return processName;
    }

    public static void putJsonString(JSONObject json, String name, String value) {
        try {
            if (!TextUtils.isEmpty(name)) {
                json.put(name, value);
            }
        } catch (Exception e) {
        }

    }
}

/*
 * Static helpers that read device state: permissions, battery, screen, network type, operator, the
 * last Wi-Fi scan and the resumed activity. Each helper asks the Context or a system service
 * afresh on every call, and nothing is cached between calls. Several helpers return a sentinel
 * such as -1, 0, "" or "NONE" instead of failing when a service, sticky intent or setting is
 * missing. Each battery reading fetches the sticky battery intent again.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads of the device's state: permissions, battery, screen, network and operator.
 */
public class DeviceUtils {
    public static TelephonyManager telephonyManager;
    public static WifiManager wifiManager;

    public static void putString(SharedPreferences preferences, String key, String value) {
        // apply() commits in memory and writes to disk asynchronously, so this returns before the
        // value is persisted.
        preferences.edit().putString(key, value).apply();
    }

    public static boolean hasPermission(Context context, String permission) {
        // True when either the process of the current IPC caller or this app holds the permission.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The device id as the telephony service gives it, "" when it has none. */
    public static String getDeviceId(String deviceId) {
        // Both null and "" give "". Any other value loses its surrounding whitespace.
        return TextUtils.isEmpty(deviceId) ? "" : deviceId.trim();
    }

    public static String getOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null ? manager.getNetworkOperatorName() : "";
    }

    public static Intent batteryIntent(Context context) {
        // Registering a null receiver only returns the last sticky ACTION_BATTERY_CHANGED intent,
        // or null, without subscribing, so nothing needs unregistering.
        return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** The battery level in percent, -1 when unknown. */
    public static int getBatteryLevel(Context context) {
        Intent battery = batteryIntent(context);
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // The level is scaled to percent with integer division. For example, level 45 with scale
        // 50 gives 45*100/50 = 90. A missing scale defaults to 100, so the level is taken as a
        // percentage already.
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    /** The battery temperature in tenths of a degree Celsius. */
    public static int getBatteryTemperature(Context context) {
        Intent battery = batteryIntent(context);
        // With no sticky intent this returns 0, which looks the same as a real 0 °C reading. A
        // value of 315 means 31.5 °C.
        return battery != null ? battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) : 0;
    }

    /** BatteryManager's charging status (2 charging, 3 discharging, 5 full ...). */
    public static int getChargingState(Context context) {
        Intent battery = batteryIntent(context);
        return battery != null ? battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
                : BatteryManager.BATTERY_STATUS_UNKNOWN;
    }

    /** The resumed activity of this process, null when there is none or it can't be read. */
    public static Activity getCurrentActivity() {
        try {
            // Reads the hidden ActivityThread's mActivities map through reflection. Any failure,
            // such as a missing field or blocked access, is caught as Throwable and gives null.
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            for (Object record : ((Map<?, ?>) activitiesField.get(thread)).values()) {
                Field pausedField = record.getClass().getDeclaredField("paused");
                pausedField.setAccessible(true);
                // The first record whose paused flag is false wins. If several are unpaused, the
                // map's iteration order decides which one is returned.
                if (!pausedField.getBoolean(record)) {
                    Field activityField = record.getClass().getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(record);
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /** The screen brightness setting (0 to 255), -1 when it can't be read. */
    public static int getScreenBrightness(Context context) {
        // The overload with a default avoids SettingNotFoundException and returns -1 when the
        // setting is absent.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    /** The screen's diagonal in inches, from DeviceUtil's squared width and height; 0 when unknown. */
    public static double getScreenSize(Context context) {
        double[] squares = DeviceUtil.getScreenSizeInches(context);
        // squares holds the squared width and height in inches, so the diagonal is their summed
        // root. For example, 9 + 16 gives 5.0.
        return squares != null ? Math.sqrt(squares[0] + squares[1]) : 0;
    }

    /** The names of the Wi-Fi networks of the last scan, comma-separated. */
    public static String getWifiSsids(Context context) {
        try {
            // Any exception, including a null manager or scan results refused for lack of
            // permission, gives "".
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            List<String> names = new ArrayList<>();
            for (ScanResult result : manager.getScanResults()) {
                // SSIDs are added as reported, with no removal of duplicates or of empty names.
                // Three networks give "a,b,c".
                names.add(result.SSID);
            }
            return TextUtils.join(",", names);
        } catch (Exception e) {
            return "";
        }
    }

    public static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no connectivity service or no default network.
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    /** 2 to 5 for a 2G to 5G mobile network, 100 Wi-Fi, 101 Ethernet, 0 none or unknown. */
    public static int getConnectionType(Context context) {
        NetworkInfo network = activeNetwork(context);
        if (network == null || !network.isConnected()) {
            return 0;
        }
        if (network.getType() == ConnectivityManager.TYPE_WIFI) {
            return 100;
        }
        if (network.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return 101;
        }
        // Connected networks of any other type, such as Bluetooth or VPN, count as 0.
        if (network.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 0;
        }
        // The mobile subtype picks the generation. LTE and IWLAN both give 4, and NR gives 5.
        switch (network.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            default:
                // An unlisted subtype gives 0, the same as no network.
                return 0;
        }
    }

    public static String getConnectionTypeString(Context context) {
        NetworkInfo network = activeNetwork(context);
        // The type name reported by the system, such as "WIFI" or "MOBILE", or "NONE" when
        // disconnected.
        return network != null && network.isConnected() ? network.getTypeName() : "NONE";
    }

    public static String join(Set<String> values) {
        // Null and empty entries are dropped, and the order follows the set's iteration. For
        // example, {"a", "", "b"} gives "a,b".
        List<String> present = new ArrayList<>();
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                present.add(value);
            }
        }
        return TextUtils.join(",", present);
    }
}

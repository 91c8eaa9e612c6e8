/*
 * Gathers device and environment values into fields on top of AdRequestInfo and writes them out as
 * two JSON objects. The one-argument constructor fills the device fields, wrapping risky probes in
 * their own try blocks, so one failure leaves only that field at its fallback. A failure outside
 * those inner blocks silently skips the rest of the first block. The two-argument constructor only
 * loads extra parameters from DeviceInfoCache.reportedInfo or the init config cache and then
 * triggers a device report. toReportJson merges the base fields with those extras, and
 * toDeviceJson writes the fields that the first constructor gathered.
 */
package com.unicom.plugin;

import static com.unicom.plugin.RequestKeys.*;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Proxy;
import android.os.BatteryManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONObject;

public class RequestBuilder extends AdRequestInfo {

    // 是否大屏 1：否；2：是
    public Integer networkType2;
    //保留字段
    public String extraId;
    //运营商  imsi
    public String carrier;
    //设备屏幕宽度
    public Integer screenWidth;
    //设备屏幕高度
    public Integer screenHeight;
    /**
     * Filled from DeviceUtil.getOrientation.
     */
    public Integer density;

    //设备唯一标识符
    public String androidId;
    /**
     * Holds a two-decimal string computed from DeviceUtil.getScreenSizeInches, or null.
     */
    public String accelerationMagnitude;
    public String networkName;
    /**
     * Filled from DeviceUtil.getOperatorType.
     */
    public Integer signalStrength;
    /**
     * longitude and latitude stay null unless both coordinates are positive.
     */
    public String longitude;
    public String latitude;
    // 是否开启代理模式，默认：关闭0；开启1
    public int proxyEnabled;
    //是否锁屏 默认：未锁定0；已锁定:1
    public int screenLocked;

    // 若无法获取，则为-1
    public Integer batteryLevel;
    // 电池充电状态(plugged)
    public int chargingState;
    /**
     * These four are set to 0 in the one-argument constructor and keep the int default 0
     * otherwise.
     */
    public int rooted;
    public int emulator;
    public int debugMode;
    public int vpnActive;
    /**
     * Set only by the two-argument constructor; its keys are merged into toReportJson.
     */
    public JSONObject extraParams;

    public RequestBuilder(Context context) {
        super(context, null);
        try {
            // 2 for a large screen, otherwise 1.
            networkType2 = DeviceUtil.isLargeScreen(context) ? 2 : 1;
            extraId = null;
            carrier = DeviceUtil.getImsi(context);
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            density = DeviceUtil.getOrientation(context);
            androidId = DeviceInfo.getAndroidId(context);

            try {
                double[] inches = DeviceUtil.getScreenSizeInches(context);
                // Example: inches {3.0, 6.0} gives sqrt(9.0), formatted as "3.00". String.format
                // uses the default locale, so the decimal separator may be a comma.
                accelerationMagnitude = inches == null ? null : String.format("%.2f", Math.sqrt(inches[0] + inches[1]));

            } catch (Exception e) {
                accelerationMagnitude = null;
            }
            try {
                // A failure records an empty string here, not null.
                networkName = DeviceInfo.getIpAddress2(context);
            } catch (Exception e) {
                e.printStackTrace();
                networkName = "";
            }
            signalStrength = DeviceUtil.getOperatorType(context);
            try {
                // Holds the result of DeviceUtils.getScreenBrightness, or -1 if that call throws.
                batteryLevel = DeviceUtils.getScreenBrightness(context);
            } catch (Exception e) {
                e.printStackTrace();
                batteryLevel = -1;
            }
            // Any failure while reading the keyguard leaves the flag false, so 0 (unlocked) is
            // reported.
            boolean kgLockFlag = false;
            try {
                KeyguardManager kgManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                if (kgManager != null) kgLockFlag = kgManager.inKeyguardRestrictedInputMode();
            } catch (Exception ignore) {
            }
            screenLocked = kgLockFlag ? 1 : 0;

            boolean boo;
            int port;
            // On API 14 and above the proxy comes from system properties, and a missing port
            // becomes -1, meaning no proxy. Example: host set and port "8080" gives 1. A
            // non-numeric port makes parseInt throw, which exits the outer try and skips the
            // coordinate step.
            if (Build.VERSION.SDK_INT >= 14) {
                String host = System.getProperty("http.proxyHost");
                String portStr = System.getProperty("http.proxyPort");
                port = Integer.parseInt(portStr != null ? portStr : "-1");
                boo = (!TextUtils.isEmpty(host) && port != -1);
            } else {
                boo = (!TextUtils.isEmpty(Proxy.getHost(context)) && Proxy.getPort(context) != -1);
            }
            proxyEnabled = boo ? 1 : 0;

            double coordinateY = DeviceUtil.getCoordinateY(context);
            double coordinateX = DeviceUtil.getCoordinateX(context);
            // Y goes to longitude and X to latitude; both must be strictly positive, so a zero or
            // negative value leaves both null.
            if (coordinateX > 0 && coordinateY > 0) {
                longitude = String.valueOf(coordinateY);
                latitude = String.valueOf(coordinateX);
            }
        } catch (Exception ignore) {
        }
        // This is a separate try, so the battery read still runs after a failure in the block
        // above.
        try {
            BatteryStatus batteryStatus;
            try {
                // registerReceiver with a null receiver returns the current sticky battery intent,
                // and a missing plugged extra reads as -1.
                Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                int charge = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                batteryStatus = new BatteryStatus();
                batteryStatus.plugged = charge;
            } catch (Exception ignore) {
                batteryStatus = null;
            }
            chargingState = batteryStatus.plugged;
            rooted = 0;
            emulator = 0;
            debugMode = 0;
            vpnActive = 0;
        } catch (Throwable ignore) {
        }
    }

    public RequestBuilder(Context context, String placementId) {
        super(context, placementId);
        try {
            // The in-memory reportedInfo takes priority over the cache. A JSON parse failure jumps
            // to the catch, leaving extraParams null and skipping reportDeviceInfo.
            if (!TextUtils.isEmpty(DeviceInfoCache.reportedInfo)) {
                extraParams = new JSONObject(DeviceInfoCache.reportedInfo);
            } else {
                String update = InitConfigCache.readCache(context);
                if (!TextUtils.isEmpty(update)) {
                    extraParams = new JSONObject(update);
                }
            }
            // Runs after the values above were read, so this request uses the info stored before
            // the call.
            DeviceInfoCache.reportDeviceInfo(context);
        } catch (Exception ignore) {
        }
    }

    /**
     * Writes the base request fields, then every extraParams key, then the android id, so later
     * writes come after earlier ones on any shared key.
     */
    public JSONObject toReportJson() {
        JSONObject commentJson = new JSONObject();
        try {
            ViewUtils.putJsonObject(commentJson, KEY_MAC_ADDRESS, macAddress);
            ViewUtils.putJsonObject(commentJson, KEY_SDK_VERSION_CODE, sdkVersionCode);
            ViewUtils.putJsonObject(commentJson, KEY_SESSION_ID, sessionId);
            ViewUtils.putJsonObject(commentJson, KEY_BOOT_TIME, bootTime);
            ViewUtils.putJsonObject(commentJson, KEY_BRAND, brand);
            ViewUtils.putJsonObject(commentJson, KEY_PLACEMENT_ID, placementId);
            ViewUtils.putJsonObject(commentJson, KEY_SDK_TYPE, sdkType);
            ViewUtils.putJsonObject(commentJson, KEY_OS_TYPE, osType);
            ViewUtils.putJsonObject(commentJson, KEY_OS_VERSION, osVersion);
            ViewUtils.putJsonObject(commentJson, KEY_NETWORK_TYPE, networkType);
            ViewUtils.putJsonObject(commentJson, KEY_OAID, oaid);
            ViewUtils.putJsonObject(commentJson, KEY_SERIAL_NUMBER, serialNumber);
            ViewUtils.putJsonObject(commentJson, KEY_MODEL, model);
            ViewUtils.putJsonObject(commentJson, KEY_DEVICE_MAKER, deviceMaker);
            ViewUtils.putJsonObject(commentJson, KEY_IMEI, imei);
            ViewUtils.putJsonObject(commentJson, KEY_USER_AGENT, userAgent);
            ViewUtils.putJsonObject(commentJson, KEY_MANUFACTURER, manufacturer);
            ViewUtils.putJsonObject(commentJson, KEY_SDK_VERSION_CODE, sdkVersionCode);
            ViewUtils.putJsonObject(commentJson, KEY_APP_INFO, appInfo);
            ViewUtils.putJsonObject(commentJson, KEY_USER_ID, userId);
            ViewUtils.putJsonObject(commentJson, KEY_SESSION_TOKEN, sessionToken);
        } catch (Exception ignore) {
        }
        try {
            JSONObject data = extraParams;
            // A null or empty extras object skips the merge; an exception partway through keeps
            // the keys copied so far.
            if (data != null && data.length() > 0) {
                try {
                    Iterator<String> keys = data.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        ViewUtils.putJsonObject(commentJson, key, data.get(key));
                    }
                } catch (Exception ignore) {
                }
            }
            // androidId is set only by the one-argument constructor, so this key is added only
            // when that constructor found a non-empty value.
            if (!TextUtils.isEmpty(androidId)) {
                commentJson.putOpt(KEY_ANDROID_ID, androidId);
            }
        } catch (Exception ignore) {
        }
        return commentJson;
    }

    /**
     * Writes out the fields filled by the one-argument constructor; after the two-argument
     * constructor they hold only Java defaults.
     */
    public JSONObject toDeviceJson() {
        JSONObject json = new JSONObject();
        try {
            ViewUtils.putJsonObject(json, KEY_EXTRA_ID, extraId);
            ViewUtils.putJsonObject(json, KEY_CARRIER, carrier);
            ViewUtils.putJsonObject(json, KEY_NETWORK_TYPE2, networkType2);
            ViewUtils.putJsonObject(json, KEY_SCREEN_WIDTH, screenWidth);
            ViewUtils.putJsonObject(json, KEY_SCREEN_HEIGHT, screenHeight);
            ViewUtils.putJsonObject(json, KEY_DENSITY, density);
            ViewUtils.putJsonObject(json, KEY_ANDROID_ID, androidId);
            ViewUtils.putJsonObject(json, KEY_ACCELERATION_MAGNITUDE, accelerationMagnitude);
            ViewUtils.putJsonObject(json, KEY_NETWORK_NAME, networkName);
            ViewUtils.putJsonObject(json, KEY_SIGNAL_STRENGTH, signalStrength);
            ViewUtils.putJsonObject(json, KEY_LONGITUDE, longitude);
            ViewUtils.putJsonObject(json, KEY_LATITUDE, latitude);
            ViewUtils.putJsonObject(json, KEY_BATTERY_LEVEL, batteryLevel);
            ViewUtils.putJsonObject(json, KEY_PROXY_ENABLED, proxyEnabled);
            ViewUtils.putJsonObject(json, KEY_SCREEN_LOCKED, screenLocked);

            ViewUtils.putJsonObject(json, KEY_CHARGING_STATE, chargingState);
            ViewUtils.putJsonObject(json, KEY_PROXY_ENABLED, proxyEnabled);
            ViewUtils.putJsonObject(json, KEY_ROOTED, rooted);
            ViewUtils.putJsonObject(json, KEY_EMULATOR, emulator);
            ViewUtils.putJsonObject(json, KEY_DEBUG_MODE, debugMode);
            ViewUtils.putJsonObject(json, KEY_VPN_ACTIVE, vpnActive);

        } catch (Exception ignore) {
        }
        return json;
    }

}

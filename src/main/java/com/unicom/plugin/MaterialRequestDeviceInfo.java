/*
 * Builds a device-profile payload for a material request. The constructor reads Build constants,
 * display metrics and a run of DeviceInfo, DeviceUtil and DeviceUtils lookups into public fields.
 * toJson then maps each field to a ConfigStrings key through ViewUtils.putJsonObject. The fields
 * are plain public state, so toJson emits whatever they hold at that moment and never re-reads the
 * device. Near its end the constructor calls loadOaid, which reads and may set the static
 * SdkEnvironment.channel, so the first non-empty value stored there becomes the oaid of later
 * instances. Several fields are filled by lookups whose names differ from the field name, and the
 * field comments give each source.
 */
package com.unicom.plugin;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * Device, screen, network and app details collected once in the constructor and serialized by
 * toJson.
 */
public class MaterialRequestDeviceInfo {
    public String uniqueId;//oaid
    /**
     * Set to 101 by the constructor and sent as an integer under KEY_PLATFORM.
     */
    public int platformCode;
    public String osVersion;
    public String model;
    public String brand;
    public String manufacturer;
    public String imei;
    public int apiLevel;
    /**
     * Filled from DeviceUtil.getOrientation and sent under KEY_BATTERY.
     */
    public int batteryLevel;
    public int screenWidth;
    public int screenHeight;
    /**
     * Rounded to one decimal by the constructor, and 0.0 when the size lookup fails.
     */
    public double screenInches;
    public double screenDensity;
    public String serialNumber;
    public String appId;
    public String osName;
    /**
     * Filled from DeviceInfo.getAndroidId, or "" or null when that call throws.
     */
    public String macAddress;
    /**
     * Filled from DeviceInfo.getMcc, and stays null if printing the failure trace throws.
     */
    public String wifiMac;
    /**
     * Filled from DeviceInfo.getIpAddress2.
     */
    public String wifiSsid;
    /**
     * Filled from DeviceInfo.getSsid.
     */
    public String iccid;
    /**
     * Filled from DeviceInfo.getMacAddress.
     */
    public String imsi;
    /**
     * Filled from DeviceInfo.getBssid.
     */
    public String simSerial;
    /**
     * Filled from DeviceUtil.getImsi.
     */
    public String ipAddress;
    public int clientType;
    /**
     * Always one of CMCC, CUCC, CTCC or OTHER after construction.
     */
    public String operatorName;
    public String deviceIdentifier;
    /**
     * Always one of 2G, 3G, 4G, 5G, WIFI, ETHERNET or UNKNOWN after construction.
     */
    public String networkName;
    public int densityDpi;
    public int appPlatform;
    /**
     * Filled from DeviceUtil.getCoordinateX.
     */
    public double longitude;
    /**
     * Filled from DeviceUtil.getCoordinateY.
     */
    public double latitude;
    /**
     * Filled from DeviceInfo.getMnc, and stays null if printing the failure trace throws.
     */
    public String ipv4;
    public String userId;
    public String sdkType;
    public String sdkVersion;
    /**
     * 2 when DeviceUtil.isLargeScreen returns true, otherwise 1.
     */
    public int deviceType;
    /**
     * Written only by loadOaid, from SdkEnvironment.channel or from DeviceUtil.getUserAgent.
     */
    public String oaid;

    /**
     * Each lookup that can throw is wrapped, so one failure leaves that field "" (or null/0) and
     * the remaining fields still fill.
     */
    public MaterialRequestDeviceInfo(Context context, String appId, String sdkVersion) {
        uniqueId = DeviceInfoCache.getOaid();
        this.appId = appId;
        // If printing the stack trace itself throws, the inner catch sets the field to null
        // instead of "".
        try {
            this.userId = DeviceInfo.getUuid(context);
        } catch (Exception e) {
            try {
                this.userId = "";
                e.printStackTrace();
            } catch (Exception e2) {
                this.userId = null;
            }
        }
        this.sdkType = "SDK";
        this.sdkVersion = sdkVersion;
        this.deviceType = DeviceUtil.isLargeScreen(context) ? 2 : 1;
        this.osName = "ANDROID";
        // platformCode 101, osName ANDROID, sdkType SDK, clientType 1 and appPlatform 1 are fixed
        // values sent with every request.
        this.platformCode = 101;
        this.osVersion = Build.VERSION.RELEASE;
        this.imei = DeviceUtil.getEncodedImei(context);
        // Order matters: uniqueId and imei are both assigned above, because deviceIdentifier
        // copies uniqueId on API 29 and up and imei below that.
        if (Build.VERSION.SDK_INT >= 29) {
            this.deviceIdentifier = uniqueId;
        } else {
            this.deviceIdentifier = imei;
        }
        try {
            this.macAddress = DeviceInfo.getAndroidId(context);
        } catch (Exception e) {
            try {
                this.macAddress = "";
                e.printStackTrace();
            } catch (Exception e2) {
                this.macAddress = null;
            }
        }
        this.apiLevel = Build.VERSION.SDK_INT;
        // Display values are read once, here and below, so a later rotation or resize does not
        // change these fields.
        this.densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // Build fields are static values, so these reads sit outside the try blocks that guard the
        // lookups around them.
        this.serialNumber = Build.SERIAL;
        this.clientType = 1;
        try {
            this.imsi = DeviceInfo.getMacAddress(context);
        } catch (Exception e) {
            try {
                this.imsi = "";
                e.printStackTrace();
            } catch (Exception e2) {
                this.imsi = null;
            }
        }
        try {
            this.iccid = DeviceInfo.getSsid(context);
        } catch (Exception e) {
            try {
                this.iccid = "";
                e.printStackTrace();
            } catch (Exception e2) {
                this.iccid = null;
            }
        }
        try {
            this.simSerial = DeviceInfo.getBssid(context);
        } catch (Exception e) {
            try {
                this.simSerial = "";
                e.printStackTrace();
            } catch (Exception e2) {
                this.simSerial = null;
            }
        }
        this.manufacturer = Build.MANUFACTURER;
        this.brand = Build.BRAND;
        this.model = Build.MODEL;
        this.batteryLevel = DeviceUtil.getOrientation(context);
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        this.screenDensity = context.getResources().getDisplayMetrics().density;
        // A local variable, so that the field is written exactly once after each branch has picked
        // a value.
        double screenInches;
        try {
            // Only indexes 0 and 1 are read, so an array shorter than two throws inside the try
            // and also yields 0.0.
            double[] screens = DeviceUtil.getScreenSizeInches(context);
            if (screens != null) {
                // This is sqrt(screens[0] + screens[1]) rounded to one decimal with BigDecimal
                // mode 0 (round up, away from zero). For example, 12.0 and 17.2 give sqrt(29.2) ≈
                // 5.404, which becomes 5.5. A null array or any exception gives 0.0.
                screenInches = new BigDecimal(Math.sqrt((screens[0] + screens[1]))).setScale(1, 0).doubleValue();
            } else {
                screenInches = 0.0D;
            }
        } catch (Exception e) {
            screenInches = 0.0D;
        }
        this.screenInches = screenInches;
        try {
            this.wifiSsid = DeviceInfo.getIpAddress2(context);
        } catch (Exception e) {
            try {
                this.wifiSsid = "";
                e.printStackTrace();
            } catch (Exception e2) {
                this.wifiSsid = null;
            }
        }
        // loadOaid writes this.oaid and may also set the shared SdkEnvironment.channel.
        loadOaid(context);
        // Stays 0 if getConnectionType throws, and 0 maps to "UNKNOWN" below.
        int networkType = 0;
        try {
            networkType = DeviceUtils.getConnectionType(context);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
            }
        }
        String networkLabel = "UNKNOWN";
        // Codes other than 2 to 5, 100 and 101 keep the "UNKNOWN" label.
        switch (networkType) {
            case 2:
                networkLabel = "2G";
                break;
            case 3:
                networkLabel = "3G";
                break;
            case 4:
                networkLabel = "4G";
                break;
            case 5:
                networkLabel = "5G";
                break;
            case 100:
                networkLabel = "WIFI";
                break;
            case 101:
                networkLabel = "ETHERNET";
                break;
        }
        // Set even when the lookup failed, so networkName is never null.
        this.networkName = networkLabel;
        // Only codes 1, 2 and 3 get an operator label; everything else is "OTHER".
        int operatorType = DeviceUtil.getOperatorType(context);
        String operatorLabel;
        switch (operatorType) {
            case 1:
                operatorLabel = "CMCC";
                break;
            case 2:
                operatorLabel = "CUCC";
                break;
            case 3:
                operatorLabel = "CTCC";
                break;
            default:
                operatorLabel = "OTHER";
        }
        // operatorName likewise always receives one of the four labels.
        this.operatorName = operatorLabel;
        this.ipAddress = DeviceUtil.getImsi(context);
        // The outer catch also swallows Errors, which leaves the field null.
        try {
            try {
                this.wifiMac = DeviceInfo.getMcc(context);
            } catch (Exception e) {
                e.printStackTrace();
                // Unlike the earlier fallbacks, "" is assigned after the trace is printed, so a
                // failing print leaves wifiMac at its default null.
                this.wifiMac = "";
            }
        } catch (Throwable t) {
        }
        try {
            try {
                this.ipv4 = DeviceInfo.getMnc(context);
            } catch (Exception e) {
                e.printStackTrace();
                // Same ordering as for wifiMac: ipv4 stays null if printing the trace throws.
                this.ipv4 = "";
            }
        } catch (Throwable t) {
        }
        this.appPlatform = 1;
        this.latitude = DeviceUtil.getCoordinateY(context);
        this.longitude = DeviceUtil.getCoordinateX(context);
    }

    /**
     * The lock is this instance, while SdkEnvironment.channel is static, so separate instances do
     * not exclude each other. An exception leaves oaid unchanged.
     */
    public synchronized void loadOaid(Context context) {
        try {
            // A null channel is filled from getUserAgent when that value is non-empty. A channel
            // of "" is never replaced, so it is re-fetched on every call.
            if (TextUtils.isEmpty(SdkEnvironment.channel)) {
                // oaid is assigned before the emptiness check, so an empty or null user-agent
                // value still replaces any earlier oaid.
                this.oaid = DeviceUtil.getUserAgent(context);
                String ua = this.oaid;
                if (SdkEnvironment.channel == null && !TextUtils.isEmpty(ua)) {
                    SdkEnvironment.channel = ua;
                }
            } else {
                // Because a non-empty channel wins, every instance built after it is stored gets
                // that same oaid.
                this.oaid = SdkEnvironment.channel;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Keys come from ConfigStrings. An exception stops adding further entries, but the entries
     * already put are still returned.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // String fields may be "" or null after the constructor's fallbacks, and
            // ViewUtils.putJsonObject decides how a null is stored.
            ViewUtils.putJsonObject(json, ConfigStrings.userIdKey, this.userId);
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_PLATFORM, Integer.valueOf(this.platformCode));
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_SDK_TYPE, this.sdkType);
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_APP_ID, this.appId);
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_SDK_VERSION, this.sdkVersion);
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_DEVICE_TYPE, Integer.valueOf(this.deviceType));
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_OS, this.osName);
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_OS_VERSION, this.osVersion);
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_DEVICE_ID, this.deviceIdentifier);
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_IMEI, this.imei);
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_UNIQUE_ID, this.uniqueId);
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_MAC, this.macAddress);
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_API_LEVEL, Integer.valueOf(this.apiLevel));
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_SERIAL, this.serialNumber);
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_DPI, Integer.valueOf(this.densityDpi));
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_CLIENT_TYPE, Integer.valueOf(this.clientType));
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_IMSI, this.imsi);
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_ICCID, this.iccid);
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_SIM_SERIAL, this.simSerial);
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_MANUFACTURER, this.manufacturer);
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_BRAND, this.brand);
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_MODEL, this.model);
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_BATTERY, Integer.valueOf(this.batteryLevel));
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_SCREEN_WIDTH, Integer.valueOf(this.screenWidth));
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_SCREEN_HEIGHT, Integer.valueOf(this.screenHeight));
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_DENSITY, Double.valueOf(this.screenDensity));
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_INCHES, Double.valueOf(this.screenInches));
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_SSID, this.wifiSsid);
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_OAID, this.oaid);
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_NETWORK, this.networkName);
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_OPERATOR, this.operatorName);
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_IP, this.ipAddress);
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_WIFI_MAC, this.wifiMac);
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_IPV4, this.ipv4);
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_APP_PLATFORM, Integer.valueOf(this.appPlatform));
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_LATITUDE, Double.valueOf(this.latitude));
            ViewUtils.putJsonObject(json, ConfigStrings.KEY_LONGITUDE, Double.valueOf(this.longitude));
        } catch (Exception e) {
        }
        // If the very first put throws, nothing has been added and the result is "{}".
        return json.toString();
    }

}

/*
 * Holds only string constants, each the JSON key under which a device, network, environment or
 * session value is put into a request. Each constant's name mirrors its value. Changing a value
 * changes the field the server receives, while code that uses the constant still compiles
 * unchanged.
 */
package com.unicom.plugin;

/**
 * JSON keys of the device and request fields that RequestBuilder sends.
 */
public class RequestKeys {
    /**
     * Keys are sent verbatim, so any edit must still match the field names the server reads.
     */
    public static final String KEY_SESSION_TOKEN = "sessionToken";
    /**
     * A key of its own, distinct from networkType further down; changing one leaves the other as
     * it is.
     */
    public static final String KEY_NETWORK_TYPE2 = "networkType2";
    public static final String KEY_OS_TYPE = "osType";
    public static final String KEY_OS_VERSION = "osVersion";
    public static final String KEY_EXTRA_ID = "extraId";
    public static final String KEY_OAID = "oaid";
    public static final String KEY_CARRIER = "carrier";
    public static final String KEY_SERIAL_NUMBER = "serialNumber";
    public static final String KEY_MAC_ADDRESS = "macAddress";
    public static final String KEY_MODEL = "model";
    public static final String KEY_DEVICE_MAKER = "deviceMaker";
    public static final String KEY_SCREEN_WIDTH = "screenWidth";
    public static final String KEY_SCREEN_HEIGHT = "screenHeight";
    public static final String KEY_DENSITY = "density";
    public static final String KEY_BRAND = "brand";
    public static final String KEY_ANDROID_ID = "androidId";
    public static final String KEY_ACCELERATION_MAGNITUDE = "accelerationMagnitude";
    public static final String KEY_NETWORK_NAME = "networkName";
    public static final String KEY_NETWORK_TYPE = "networkType";
    public static final String KEY_SIGNAL_STRENGTH = "signalStrength";
    public static final String KEY_LONGITUDE = "longitude";
    /**
     * Longitude and latitude are separate keys, so each coordinate goes out as its own field.
     */
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_BATTERY_LEVEL = "batteryLevel";
    public static final String KEY_PROXY_ENABLED = "proxyEnabled";
    public static final String KEY_SCREEN_LOCKED = "screenLocked";
    public static final String KEY_IMEI = "imei";
    public static final String KEY_USER_AGENT = "userAgent";
    public static final String KEY_ROOTED = "rooted";
    public static final String KEY_MANUFACTURER = "manufacturer";
    /**
     * debugMode, vpnActive, chargingState and emulator each name one device-state flag under a
     * separate key.
     */
    public static final String KEY_DEBUG_MODE = "debugMode";
    public static final String KEY_VPN_ACTIVE = "vpnActive";
    public static final String KEY_CHARGING_STATE = "chargingState";
    public static final String KEY_EMULATOR = "emulator";
    /**
     * From sdkType down, the keys name SDK, session, placement, app and user values rather than
     * hardware readings.
     */
    public static final String KEY_SDK_TYPE = "sdkType";
    public static final String KEY_SESSION_ID = "sessionId";
    public static final String KEY_PLACEMENT_ID = "placementId";
    public static final String KEY_SDK_VERSION_CODE = "sdkVersionCode";
    public static final String KEY_APP_INFO = "appInfo";
    public static final String KEY_BOOT_TIME = "bootTime";
    public static final String KEY_USER_ID = "userId";
}

package com.unicom.plugin;

/**
 * JSON keys of the device and request fields that RequestBuilder sends.
 */
public class RequestKeys {
    public static final String a017 = "sessionToken";
    public static final String a019 = "networkType2";
    public static final String a020 = "osType";
    public static final String a021 = "osVersion";
    public static final String a022 = "extraId";
    public static final String a023 = "oaid";
    public static final String a024 = "carrier";
    public static final String a025 = "serialNumber";
    public static final String a026 = "macAddress";
    public static final String a027 = "model";
    public static final String a028 = "deviceMaker";
    public static final String a029 = "screenWidth";
    public static final String a030 = "screenHeight";
    public static final String a031 = "density";
    public static final String a032 = "brand";
    public static final String a033 = "androidId";
    public static final String a034 = "accelerationMagnitude";
    public static final String a035 = "networkName";
    public static final String a036 = "networkType";
    public static final String a037 = "signalStrength";
    public static final String a038 = "longitude";
    public static final String a039 = "latitude";
    public static final String a040 = "batteryLevel";
    public static final String a042 = "proxyEnabled";
    public static final String a043 = "screenLocked";
    public static final String a044 = "imei";
    public static final String a064 = "userAgent";
    public static final String a082 = "rooted";
    public static final String a083 = "manufacturer";
    public static final String a084 = "debugMode";
    public static final String a085 = "vpnActive";
    public static final String a090 = "chargingState";
    public static final String a091 = "emulator";
    public static final String b018 = "sdkType";
    public static final String b047 = "sessionId";
    public static final String b048 = "placementId";
    public static final String b086 = "sdkVersionCode";
    public static final String b092 = "appInfo";
    public static final String b093 = "bootTime";
    public static final String b095 = "userId";
}

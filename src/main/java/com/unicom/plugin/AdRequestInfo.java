/*
 * Abstract base for one ad request. The constructor fills every public field once, from the app
 * id, the given placement id, Build constants and the DeviceUtil, AdHelper and DeviceInfoCache
 * helpers. Nothing in this class changes the fields afterwards.
 */
package com.unicom.plugin;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.unicom.xw08.XWAdSdk;
import com.unicom.xw08.XWNative;

public abstract class AdRequestInfo {

    public String sessionId;
    public String placementId;
    public Integer sdkType;
    public String imei;
    public String oaid;
    public String serialNumber;
    public String manufacturer;
    public String brand;
    public String model;
    public String deviceMaker;
    public String osType;
    public String osVersion;
    public String userAgent;
    public Integer networkType;
    public String bootTime;
    public String macAddress;
    public String appInfo;
    public Integer sdkVersionCode;
    public String userId;
    public String sessionToken;

    public AdRequestInfo(Context context, String placementId) {
        this.sessionId = AdSdkInitializer.getAppId();
        this.placementId = placementId;
        // Every request built here carries the constant SDK type 101.
        this.sdkType = 101;
        this.imei = DeviceUtil.getUuid(context);
        this.oaid = DeviceUtil.getEncodedImei(context);
        this.serialNumber = DeviceUtil.getMacAddress(context);
        this.manufacturer = Build.MANUFACTURER;
        this.brand = Build.BRAND;
        this.model = Build.MODEL;
        this.deviceMaker = Build.MANUFACTURER;
        this.osType = "ANDROID";
        this.osVersion = Build.VERSION.RELEASE;
        this.userAgent = AdHelper.getPackageName(context);
        this.networkType = DeviceUtil.getAppVersionCode(context);
        // Wall-clock time minus time since boot gives the boot instant in epoch milliseconds, cut
        // down to a multiple of 10: 1000012347 - 5000 = 1000007347, which /10 gives 100000734 and
        // *10 gives 1000007340.
        this.bootTime = String.valueOf(((System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 10) * 10);
        this.macAddress = DeviceUtil.getDeviceId(context);
        this.appInfo = DeviceInfoCache.getDeviceId(context);
        this.sdkVersionCode = Build.VERSION.SDK_INT;
        // utid stays null if the version lookup or the field reads throw; the Throwable is
        // swallowed, so this block cannot make construction fail.
        String utid = null;
        try {
            int sdkVersion = XWAdSdk.getSdkVersion();
            // From this version on, XWNative.sTempUserId replaces DeviceInfoCache.deviceId before it
            // is read.
            if (sdkVersion >= 2812) {
                DeviceInfoCache.deviceId = XWNative.sTempUserId;
            }
            utid = DeviceInfoCache.deviceId;
        } catch (Throwable e) {
        }
        this.userId = utid;
        // sessionToken is read after the block above, so it is set whether or not that block
        // threw.
        this.sessionToken = DeviceInfoCache.getOaid();
    }
}

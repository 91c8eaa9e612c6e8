/*
 * Collects a snapshot of device, SIM, network, battery, storage, CPU and locale properties into
 * public static fields, and serializes them into a JSON string. Static getters such as getImei,
 * getImsi, getIpAddress2, getMacAddress, getCellInfo and getUuid each compute one value lazily,
 * cache it in its static field, and most also write it through DeviceUtils.putString.
 * collectDeviceInfo calls those getters and reads many other sources directly to fill the
 * remaining fields. toJson then reads the same static fields, so it reflects whatever the last
 * collectDeviceInfo run stored. The WifiManager and TelephonyManager are created on first use and
 * shared through DeviceUtils.
 */
package com.unicom.plugin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Has no instance state: every field is static, so collectDeviceInfo and toJson on any instance
 * read and write the same values.
 */
public class DeviceInfo {
    public static String requestId;          //请求id
    public static String cpuAbi;             //CPU架构
    public static String cpuSerial;          //CPU序列号
    public static String cpuHardware;        //CPU硬件
    public static String cpuProcessor;       //处理器
    public static String cpuMaxFreq;         //CPU最大频率
    public static String cpuCoresNumber;     //CPU核心数量
    public static String radioVersion;       //基带版本
    public static String romProduct;         //产品名称
    public static String linuxVersion;       //Linux版本
    public static String macAddress;         //mac地址
    public static String vendor;             //厂商
    public static Integer isSupportNfc;      //是否支持nfc（1支持 0不支持）
    public static Integer isSupportCamera;   //是否有摄像头（1有 0无）
    public static String osVersion;          //Os版本
    public static String brand;              //品牌
    public static String model;              //型号
    /**
     * Nothing in this class assigns the sensor fields, so they keep whatever other code stores in
     * them; while null, toJson leaves them out.
     */
    public static String attitudeSensor;     //姿态传感器
    public static String accelerometer;      //加速度传感器
    public static String magneticSensor;     //磁力传感器
    public static String light;              //光照感应器
    public static String otherSensor;        //其他传感器
    public static String refreshRate;        //屏幕刷新率
    public static String localTime;          //本地时间
    public static String timeZone;           //时区
    public static String mobileBootTime;     //手机开机时间
    public static String mobileElapsedRealtime;//SystemClock.elapsedRealtime()
    public static String mobileUptimeMillis; //SystemClock.uptimeMillis()
    public static String frequency;          //CPU频率
    public static String wifiList;           //附近WiFi列表
    //device
    public static String pkgName;            //应用包名
    public static String deviceId;           //设备id(imei)
    /**
     * collectDeviceInfo sets 2 when the configuration's screen size class is LARGE or bigger, and
     * 1 otherwise.
     */
    public static Integer deviceType;        //设备类型 1：手机 2：平板
    public static String osType;             //操作系统标记 ANDROID
    public static String androidId;          //安卓id
    public static String apiLevel;           //安卓版本号
    public static String serialNo;           //设备序列号
    public static Integer dpi;               //屏幕dpi
    public static String romVersion;         //rom版本
    public static Long sysCompilingTime;     //系统编译时间
    public static Integer screenWidth;       //屏幕宽
    public static Integer screenHeight;      //屏幕高
    public static Double density;            //density
    public static Double screenSize;         //屏幕尺寸
    public static String ip;                 //ip地址(ipv4)
    public static String ipV6;               //ipv6地址
    public static String ua;                 //UA
    public static String connectionType;     //网络类型
    public static String operatorType;       //运营商类型
    public static String imsi;               //imsi
    public static String mcc;                //MCC编码
    public static String mnc;                //MNC编码
    public static String cid;                //CID编码
    public static String lac;                //LAC编码
    public static String mno;                //运营商名称
    public static Integer coordinateType;    //坐标系类型
    public static Double lng;                //经度
    public static Double lat;                //纬度
    public static Double locationAccuracy;   //位置精度
    public static Long coordTime;            //坐标时间
    /**
     * collectDeviceInfo resets idfa and idfv to null on every run.
     */
    public static String idfa;               //idfa（IOS专用）
    public static String idfv;               //idfv（IOS专用）
    public static String openudid;           //openudid
    public static Integer ppi;               //ppi
    public static String country;            //国家编码 ISO3166 三字代码
    /**
     * Holds the same default time zone ID as timeZone; toJson emits it under both "timeZone" and
     * "timezone".
     */
    public static String timezone;           //时区
    public static String sysUpdateTime;      //系统更新时间
    public static String sysBootTime;        //系统启动时间
    public static String bid;                //Bundle ID（IOS专用）
    public static String sysName;            //系统名称（IOS专用）
    public static Integer sysDiskSize;       //硬盘总容量
    public static Integer sysMemorySize;     //手机总内存
    public static Integer sysCpuNum;         //CPU个数（IOS专用）
    public static Double sysCpuFreq;         //CPU频率（IOS专用）
    public static Integer sysIdfaPolicy;     //系统个性化广告策略
    /**
     * Computed from StatFs on the external storage directory, in whole megabytes, and kept as a
     * string ("" if the query fails).
     */
    public static String totalMemory;        //外部存储总容量 MB为单位
    public static String availableMemory;    //外部存储可用容量 MB为单位
    public static String angle;              //手机方位角
    public static String hardware;           //手机硬件
    /**
     * battery and batterySurplusCapacity both come from DeviceUtils.getBatteryLevel, read in two
     * separate calls.
     */
    public static Integer battery;           //电量
    public static Integer rooted;            //是否ROOT：0:否 1：是
    public static Integer proxy;             //是否设置代理：0:否 1：是
    public static Integer debugFlag;         //是否DEBUG：0:否 1：是
    public static Integer emulator;          //是否模拟器：0:否 1：是
    //用户设备使用场景
    public static Integer usbState;          //充电方式
    public static Integer batteryState;      //充电状态
    public static Integer batteryHealthState;//电池健康状态
    public static Integer batterySurplusCapacity;//电池剩余电量
    public static Integer batteryTemperature;//电池温度
    public static String batteryTechnology;  //电池技术 如：Li-ion
    //扩展
    public static NearCellInfo cellInfo;
    /**
     * These flags make each lookup run at most once per process, even when it produced null; later
     * calls then return the cached field unchanged.
     */
    public static boolean imeiFetched;      //imei是否已经请求过
    public static boolean imsiFetched;      //imsi是否已经请求过
    public static boolean ipFetched;        //ip是否已经请求过
    public static boolean macFetched;       //mac是否已经请求过
    /**
     * Receives the same value as macAddress, because collectDeviceInfo assigns it the result of
     * getMacAddress.
     */
    public static String connectedDeviceMac;//mac地址
    public static Integer bluetoothIsOpen;//手机的蓝牙是否开启	0：关闭 1：开启
    public static Integer isNetworkRoaming;//是否漫游	0：关闭；1：开启
    public static String language;//手机语言
    public static String voiceMailNumber;//语音信箱号码
    public static String volumeAlarms;//闹钟
    public static String volumeMusic;//音乐
    public static String volumeNotifications;//通知
    public static String volumeRing;//铃声
    public static String volumeSystem;//系统音

    public static String bluetoothDeviceName; //蓝牙设备名称
    public static String iccId;           // Sim卡序列号
    /**
     * Filled lazily by getBssid, getSsid and getUuid; an empty or null value makes the next call
     * query again.
     */
    public static String bssid;
    public static String ssid;
    public static String uuid;

    /**
     * 获取AndroidId
     */
    public static String getAndroidId(Context ctx) {
        // No fetched flag guards this lookup, so an empty result is queried again on every call;
        // the value, even null, is still written under "android_id".
        if (TextUtils.isEmpty(androidId)) {
            String aid = null;
            try {
                aid = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception ignored) {
            }
            androidId = aid;
            DeviceUtils.putString(PreferenceStore.getInstance(ctx, "").preferences,
                    "android_id", androidId);
        }
        return androidId;
    }

    /**
     * 获取BSSID
     */
    public static String getBssid(Context ctx) {
        // The BSSID is read only when ACCESS_WIFI_STATE is granted and Wi-Fi is enabled; otherwise
        // null is stored, and the next call repeats the lookup.
        if (TextUtils.isEmpty(bssid)) {
            String bid = null;
            try {
                if (ctx.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
                    // The WifiManager is created only once and kept in DeviceUtils.wifiManager,
                    // where getSsid and getIpAddress2 reuse it.
                    if (DeviceUtils.wifiManager == null) {
                        DeviceUtils.wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
                    }
                    if (DeviceUtils.wifiManager != null && DeviceUtils.wifiManager.isWifiEnabled()) {
                        bid = DeviceUtils.wifiManager.getConnectionInfo().getBSSID();
                    }
                }
            } catch (Exception e) {
            }
            bssid = bid;
            DeviceUtils.putString(PreferenceStore.getInstance(ctx, "").preferences,
                    "bssid", bssid);
        }
        return bssid;
    }

    /**
     * 获取IMEI
     */
    public static String getImei(Context ctx) {
        // imeiFetched is set before the lookup, so a null result is never retried.
        // collectDeviceInfo calls this method three times, and only the first call does any work.
        if (TextUtils.isEmpty(deviceId) && !imeiFetched) {
            imeiFetched = true;
            String imei = null;
            try {
                if (ctx.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    if (DeviceUtils.telephonyManager == null) {
                        DeviceUtils.telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                    }
                    // The raw TelephonyManager value goes through DeviceUtils.getDeviceId before
                    // it is cached.
                    imei = DeviceUtils.getDeviceId(DeviceUtils.telephonyManager.getDeviceId());
                } else {
                    // Without READ_PHONE_STATE, builds a 15-character value: "35" followed by 13
                    // digits. Because % binds tighter than + and the chain starts with a string,
                    // each term adds one digit rather than being summed. Each digit is the last
                    // digit of one Build string's length; for example, a BRAND of "google" (length
                    // 6) contributes 6.
                    imei = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                            + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10
                            + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10
                            + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10
                            + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10
                            + Build.TAGS.length() % 10 + Build.TYPE.length() % 10
                            + Build.USER.length() % 10;
                }
            } catch (Exception ignored) {
            }

            deviceId = imei;
            DeviceUtils.putString(PreferenceStore.getInstance(ctx, "").preferences,
                    "imei", deviceId);
        }
        return deviceId;
    }

    /**
     * 获取IMSI
     */
    public static String getImsi(Context ctx) {
        // Catches Throwable, so a SecurityException or a missing platform method leaves imsi null,
        // and imsiFetched stops any retry.
        if (TextUtils.isEmpty(imsi) && !imsiFetched) {
            imsiFetched = true;
            String i = null;
            try {
                if (DeviceUtils.hasPermission(ctx, Manifest.permission.READ_PHONE_STATE)) {
                    // On SDK above 28, the value is built from the first active subscription's MCC
                    // and MNC strings; for example, "310" and "26" give "31026". It is used only
                    // when both strings are non-empty.
                    if (Build.VERSION.SDK_INT > 28) {
                        SubscriptionManager mSubscriptionManager = SubscriptionManager.from(ctx);
                        // 获取手机插入sim卡的相关信息，列表，因为可能有双卡，存在多个sim卡信息
                        List sir = mSubscriptionManager.getActiveSubscriptionInfoList();
                        if (sir != null && !sir.isEmpty()) {
                            // Only the first entry of the list is used, so on a dual-SIM device
                            // the first subscription listed wins.
                            SubscriptionInfo sir0 = (SubscriptionInfo) sir.get(0);
                            String mcc = sir0.getMccString();
                            String mnc = sir0.getMncString();
                            if (!TextUtils.isEmpty(mcc) && !TextUtils.isEmpty(mnc)) {
                                i = mcc + mnc;
                            }
                        }
                    }
                    // 未从SIM卡信息取到时读取SubscriberId
                    if (i == null) {
                        // This branch runs when the subscription path is skipped (SDK 28 or lower)
                        // or produced nothing.
                        if (DeviceUtils.telephonyManager == null) {
                            DeviceUtils.telephonyManager = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE));
                        }
                        i = DeviceUtils.telephonyManager.getSubscriberId();
                    }
                }
            } catch (Throwable e) {
                i = null;
            }
            imsi = i;
            DeviceUtils.putString(PreferenceStore.getInstance(ctx, "").preferences,
                    "imsi", imsi);
        }
        return imsi;
    }

    /**
     * 获取当前IPV4
     */
    public static String getIpAddress2(Context ctx) {
        // ipFetched means a null result (no Wi-Fi address and no matching interface) is not looked
        // up again later in the process.
        if (TextUtils.isEmpty(ip) && !ipFetched) {
            ipFetched = true;
            String i = null;
            try {
                if (ctx.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
                    if (DeviceUtils.wifiManager == null) {
                        DeviceUtils.wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
                    }
                    if (DeviceUtils.wifiManager != null && DeviceUtils.wifiManager.isWifiEnabled()) {
                        int ipAddress = DeviceUtils.wifiManager.getConnectionInfo().getIpAddress();
                        // 0 means Wi-Fi is on but not connected, so the interfaces are searched.
                        if (ipAddress != 0) i = (ipAddress & 0xFF) + "." +
                                ((ipAddress >> 8) & 0xFF) + "." +
                                ((ipAddress >> 16) & 0xFF) + "." +
                                (ipAddress >> 24 & 0xFF);
                    }
                }
                // WiFi不可用时遍历网络接口
                if (i == null) {
                    // Interfaces are scanned in the order NetworkInterface enumerates them. The
                    // first address that is IPv4, not loopback and not link-local wins, and the
                    // labelled break leaves both loops at once.
                    Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                    search:
                    while (interfaces.hasMoreElements()) {
                        NetworkInterface networkInterface = interfaces.nextElement();
                        Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                        while (inetAddresses.hasMoreElements()) {
                            InetAddress inetAddress = inetAddresses.nextElement();
                            if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress() && inetAddress instanceof Inet4Address) {
                                i = inetAddress.getHostAddress();
                                break search;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception during the Wi-Fi read or the interface scan discards a partial
                // result, so ip ends up null.
                i = null;
            }
            ip = i;
            DeviceUtils.putString(PreferenceStore.getInstance(ctx, "").preferences,
                    "ip", ip);
        }
        return ip;
    }

    /**
     * 获取MAC地址
     */
    public static String getMacAddress(Context ctx) {
        if (TextUtils.isEmpty(macAddress) && !macFetched) {
            macFetched = true;
            String m = null;
            try {
                if (ctx.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
                    // The address is read from the "wlan0" interface's hardware address. This
                    // happens only when ACCESS_WIFI_STATE is granted, and the result is null if
                    // that interface does not exist.
                    NetworkInterface wlan0 = NetworkInterface.getByName("wlan0");
                    if (wlan0 != null) {
                        byte[] macBytes = wlan0.getHardwareAddress();
                        if (macBytes != null && macBytes.length > 0) {
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < macBytes.length; i++) {
                                if (i != 0) {
                                    sb.append(':');
                                }
                                String s = Integer.toHexString(macBytes[i] & 0xFF);
                                // In 0 + s, the int 0 is concatenated with the string, which pads
                                // single hex digits. For example, byte 0x0A gives "a", which
                                // becomes "0a", so every byte takes two characters.
                                sb.append(s.length() == 1 ? 0 + s : s);
                            }
                            m = sb.toString();
                        }
                    }
                }
            } catch (Exception e) {
            }
            // A null result is replaced by the fixed string "02:00:00:00:00:00". A real address is
            // uppercased, so "ac:de:48:00:11:22" becomes "AC:DE:48:00:11:22".
            macAddress = m == null ? "02:00:00:00:00:00" : m.toUpperCase();
            DeviceUtils.putString(PreferenceStore.getInstance(ctx, "").preferences,
                    "mac", macAddress);
        }
        return macAddress;
    }

    /**
     * 获取MCC
     */
    public static String getMcc(Context ctx) {
        // getCellInfo is called twice. The second call returns the object cached by the first,
        // since that call was non-null. When no cell info exists, mcc keeps its old value.
        if (TextUtils.isEmpty(mcc) && getCellInfo(ctx) != null) {
            mcc = getCellInfo(ctx).mcc;
            DeviceUtils.putString(PreferenceStore.getInstance(ctx, "").preferences,
                    "mcc", mcc);
        }
        return mcc;
    }

    /**
     * 获取MNC
     */
    public static String getMnc(Context ctx) {
        // Same pattern as getMcc: reads the cached NearCellInfo and stores mnc only while it is
        // empty.
        if (TextUtils.isEmpty(mnc) && getCellInfo(ctx) != null) {
            mnc = getCellInfo(ctx).mnc;
            DeviceUtils.putString(PreferenceStore.getInstance(ctx, "").preferences,
                    "mnc", mnc);
        }
        return mnc;
    }

    /**
     * Builds a NearCellInfo from the network operator string and the current cell location. Both
     * are read only when fine or coarse location permission is granted.
     */
    public static NearCellInfo getCellInfo(Context ctx) {
        if (cellInfo == null) {
            NearCellInfo info = null;
            try {
                if ((ctx.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) || (ctx.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                    if (DeviceUtils.telephonyManager == null) {
                        DeviceUtils.telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                    }
                    String operator = DeviceUtils.telephonyManager.getNetworkOperator();
                    if (!TextUtils.isEmpty(operator)) {
                        // The operator string is split after its third character. For example,
                        // "31026" gives MCC "310" and MNC "26".
                        String mccStr = operator.substring(0, 3);
                        String mncStr = operator.substring(3);
                        CellLocation cellLocation = DeviceUtils.telephonyManager.getCellLocation();
                        int cellId, stationId;
                        // Phone type 2 is TelephonyManager.PHONE_TYPE_CDMA, which uses base
                        // station id and network id; any other type uses GSM cid and lac. A null
                        // location, or one of the other class, throws from the cast or the call,
                        // and the Throwable handler turns that into null.
                        if (DeviceUtils.telephonyManager.getPhoneType() == 2) {
                            CdmaCellLocation cdmaCellLocation = ((CdmaCellLocation) cellLocation);
                            cellId = cdmaCellLocation.getBaseStationId();
                            stationId = cdmaCellLocation.getNetworkId();
                        } else {
                            GsmCellLocation gsmCellLocation = ((GsmCellLocation) cellLocation);
                            cellId = gsmCellLocation.getCid();
                            stationId = gsmCellLocation.getLac();
                        }
                        // The two ints are passed in the order cell id then station id, whichever
                        // pair was read above.
                        info = new NearCellInfo(mccStr, mncStr, cellId, stationId);
                    }
                }
            } catch (Throwable e) {
                info = null;
            }
            // Storing null here leaves cellInfo null, so the next caller retries the whole lookup.
            cellInfo = info;
        }
        return cellInfo;
    }

    /**
     * 获取SSID
     */
    public static String getSsid(Context ctx) {
        // Same conditions as getBssid: ACCESS_WIFI_STATE must be granted and Wi-Fi enabled;
        // otherwise null is cached and written under "ssid".
        if (TextUtils.isEmpty(ssid)) {
            String sid = null;
            try {
                if (ctx.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
                    if (DeviceUtils.wifiManager == null) {
                        DeviceUtils.wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
                    }
                    if (DeviceUtils.wifiManager != null && DeviceUtils.wifiManager.isWifiEnabled()) {
                        sid = DeviceUtils.wifiManager.getConnectionInfo().getSSID();
                    }
                }
            } catch (Exception e) {
            }
            ssid = sid;
            DeviceUtils.putString(PreferenceStore.getInstance(ctx, "").preferences,
                    "ssid", ssid);
        }
        return ssid;
    }

    /**
     * 获取UUID
     */
    public static String getUuid(Context ctx) {
        if (TextUtils.isEmpty(uuid)) {
            UUID uuidTemp;
            String u;
            // Uses its own preferences file, named after the package with "_shared" appended. It
            // is separate from the PreferenceStore that the other getters write to.
            SharedPreferences sp = ctx.getSharedPreferences(ctx.getPackageName() + "_shared", Context.MODE_PRIVATE);
            // A stored, non-empty "uuid" is reused as is. Only when it is missing or empty is a
            // new value derived and saved.
            if (!sp.contains("uuid") || TextUtils.isEmpty(u = sp.getString("uuid", null))) {
                String aid = null;
                try {
                    aid = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
                } catch (Exception e) {
                }
                if (aid == null || "9774d56d682e549c".equals(aid)) { //android_id 为null或 9774d56d682e549c 时改用imei
                    String imei = getImei(ctx);
                    // nameUUIDFromBytes is deterministic, so the same android id or IMEI string
                    // always yields the same UUID. A random UUID is used only when both are
                    // unavailable. Calling getImei here also sets imeiFetched.
                    uuidTemp = imei != null ? UUID.nameUUIDFromBytes(imei.getBytes()) : UUID.randomUUID();
                } else {
                    uuidTemp = UUID.nameUUIDFromBytes(aid.getBytes());
                }
                u = uuidTemp.toString();
                // apply() writes asynchronously, while the in-memory uuid field is set right away
                // below.
                sp.edit().putString("uuid", u).apply();
            }
            uuid = u;
            DeviceUtils.putString(PreferenceStore.getInstance(ctx, "").preferences,
                    "uuid", uuid);
        }
        return uuid;
    }

    /**
     * 是否已ROOT
     */
    public boolean isRooted() {
        boolean root = false;
        String buildTags = null;
        try {
            // Reads the hidden android.os.SystemProperties.get through reflection. Any failure
            // leaves buildTags null, which is handled like a value other than "0".
            Object ro_secure = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, "ro.secure");
            if (ro_secure != null) {
                buildTags = (String) ro_secure;
            }
        } catch (Exception ignored) {
        } catch (Throwable ignored) {
        }
        try {
            // A missing or non-"0" value leads to the file scan, which returns at the first
            // existing path. Only a "0" value reaches root = true without checking files.
            if (buildTags == null || !"0".equals(buildTags)) {
                //check for su in various paths
                String[] paths = {"/sbin/su", "/system/bin/su", "/system/xbin/su",
                        "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su"};
                for (String path : paths) {
                    if (new File(path).exists()) {
                        return true;
                    }
                }
                return false;
            }
            root = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root;
    }

    @SuppressLint("HardwareIds")
    public void collectDeviceInfo(Context ctx) {
        try {
            pkgName = ctx.getPackageName();
            // The identifier getters cache their results, so repeated runs reuse earlier values.
            // IMEI, IMSI, IP and MAC are fetched at most once even when empty.
            ssid = getSsid(ctx);
            imsi = getImsi(ctx);
            mcc = getMcc(ctx);
            mnc = getMnc(ctx);
            // lac and cid are kept if already set. Otherwise they come from the NearCellInfo that
            // getMcc has just cached, and stay unchanged when none exists.
            lac = !TextUtils.isEmpty(lac) ? lac : getCellInfo(ctx) != null ? String.valueOf(getCellInfo(ctx).lac) : lac;
            cid = !TextUtils.isEmpty(cid) ? cid : getCellInfo(ctx) != null ? String.valueOf(getCellInfo(ctx).cid) : cid;
            mno = DeviceUtils.getOperatorName(ctx);
            country = Locale.getDefault().getISO3Country();
            timezone = TimeZone.getDefault().getID();
            battery = DeviceUtils.getBatteryLevel(ctx);
            batterySurplusCapacity = DeviceUtils.getBatteryLevel(ctx);
            batteryTemperature = DeviceUtils.getBatteryTemperature(ctx);
            // Passing a null receiver returns the current sticky battery intent without
            // registering anything; usb and health state below query it again in the same way.
            Intent batteryStatus = ctx.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            //电池技术
            batteryTechnology = batteryStatus != null ? batteryStatus.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY) : "";
            romVersion = Build.getRadioVersion();
            //超级用户权限
            rooted = isRooted() ? 1 : 0;
            // Set to 1 when the app's manifest flags it debuggable or when a debugger is attached
            // right now.
            debugFlag = (0 != (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) || Debug.isDebuggerConnected() ? 1 : 0;
            emulator = EmulatorChecker.Holder.INSTANCE.isEmulator(ctx, new EmulatorCheckCallback()) ? 1 : 0;
            //代理
            try {
                // On ICE_CREAM_SANDWICH and later, the JVM properties http.proxyHost and
                // http.proxyPort are read; older releases use android.net.Proxy.
                String proxyHost = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? System.getProperty("http.proxyHost") : android.net.Proxy.getHost(ctx);
                String portStr = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? System.getProperty("http.proxyPort") : String.valueOf(android.net.Proxy.getPort(ctx));
                int proxyPort = Integer.parseInt(portStr != null ? portStr : "-1");
                proxy = ((!TextUtils.isEmpty(proxyHost)) && (proxyPort != -1)) ? 1 : 0;
            } catch (Exception e) {
                e.printStackTrace();
                proxy = 0;
            }
            //USB充电
            Intent intent = ctx.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            // EXTRA_PLUGGED is 0 on battery power; non-zero values are the BatteryManager
            // plug-type constants.
            usbState = intent != null ? intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) : 0;
            //电池充电状态
            batteryState = DeviceUtils.getChargingState(ctx);
            Intent status = ctx.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            batteryHealthState = status != null ? status.getIntExtra(BatteryManager.EXTRA_HEALTH, 0) : 0;
            //运营商名称
            operatorType = DeviceUtils.getOperatorName(ctx);
            //手机方向
            Integer oriStr = 0;
            try {
                Configuration conf = ctx.getResources().getConfiguration();
                // Orientation maps landscape to 2, portrait to 1 and anything else to 0.
                oriStr = conf.orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 :
                        conf.orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 0;
            } catch (Exception e) {
            }
            angle = String.valueOf(oriStr);
            osType = "ANDROID";
            osVersion = Build.VERSION.RELEASE;
            ppi = ctx.getResources().getDisplayMetrics().densityDpi;
            radioVersion = Build.getRadioVersion();

            // refreshRate is set only when DeviceUtils reports a current activity; otherwise it
            // keeps its previous value.
            Activity activeAct = DeviceUtils.getCurrentActivity();
            if (activeAct != null) {
                refreshRate = String.valueOf(activeAct.getWindowManager().getDefaultDisplay().getRefreshRate());
            }

            // requestId is cleared on every run.
            requestId = "";
            //产品名称
            romProduct = Build.PRODUCT;

            //手机屏幕亮度
            String.valueOf(DeviceUtils.getScreenBrightness(ctx));

            //手机屏幕尺寸
            screenSize = Double.valueOf(DeviceUtils.getScreenSize(ctx));
            serialNo = Build.SERIAL;
            timeZone = TimeZone.getDefault().getID();

            String res = "";
            try {
                // Example: a block size of 4096 with 15,000,000 blocks is 61,440,000,000 bytes.
                // Dividing by 1024 twice gives 58593 MB, because integer division truncates.
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long totalBlocks = stat.getBlockCount();
                res = String.valueOf((blockSize * totalBlocks) / 1024 / 1024);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //外部存储总容量（MB）
            totalMemory = res;

            // The user agent is fetched only while ua is empty, then written under "ua". A failed
            // lookup caches "", so the next run tries again.
            if (TextUtils.isEmpty(ua)) {
                String u = "";
                try {
                    // From SDK 17, WebSettings.getDefaultUserAgent is used; older releases fall
                    // back to the http_agent system property, which may be null.
                    if (Build.VERSION.SDK_INT >= 17) {
                        u = WebSettings.getDefaultUserAgent(ctx);
                    } else {
                        u = System.getProperty("http_agent");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ua = u;
                DeviceUtils.putString(PreferenceStore.getInstance(ctx, "").preferences,
                        "ua", ua);
            }

            vendor = Build.MANUFACTURER;

            //语音信箱号码
            String simNumber = "";
            try {
                // The voicemail number is read only with READ_PHONE_STATE; otherwise, or on error,
                // it stays "".
                if (ctx.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    if (DeviceUtils.telephonyManager == null) {
                        DeviceUtils.telephonyManager =
                                (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                    }
                    simNumber = DeviceUtils.telephonyManager.getVoiceMailNumber();
                }
            } catch (Exception e) {
            }
            voiceMailNumber = simNumber;

            //alarms
            volumeAlarms = String.valueOf(((AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_ALARM));
            //music
            volumeMusic = String.valueOf(((AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
            //Notifications
            volumeNotifications = String.valueOf(((AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_NOTIFICATION));
            // Ring
            volumeRing = String.valueOf(((AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_RING));
            //SystemVolume
            volumeSystem = String.valueOf(((AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_SYSTEM));
            //屏幕宽度
            screenWidth = ctx.getResources().getDisplayMetrics().widthPixels;
            // The nearby network list comes from DeviceUtils.getWifiSsids, and the Android id from
            // the cached getAndroidId.
            wifiList = DeviceUtils.getWifiSsids(ctx);
            androidId = getAndroidId(ctx);
            apiLevel = Build.VERSION.RELEASE;
            String sdcardSpace = "";
            try {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                // Same megabyte arithmetic as totalMemory, but counting only the blocks available
                // to apps.
                sdcardSpace = String.valueOf((blockSize * availableBlocks) / 1024 / 1024);
            } catch (Exception e) {
                e.printStackTrace();
            }
            availableMemory = sdcardSpace;
            // Both Bluetooth fields need the BLUETOOTH permission and a default adapter; without
            // them they become "" and 0.
            bluetoothDeviceName = DeviceUtils.hasPermission(ctx, Manifest.permission.BLUETOOTH) && BluetoothAdapter.getDefaultAdapter() != null ?
                    BluetoothAdapter.getDefaultAdapter().getName() : "";
            bluetoothIsOpen = DeviceUtils.hasPermission(ctx, Manifest.permission.BLUETOOTH) && BluetoothAdapter.getDefaultAdapter() != null ?
                    (BluetoothAdapter.getDefaultAdapter().isEnabled() ? 1 : 0) : 0;
            brand = Build.BRAND;
            model = Build.MODEL;

            // getMacAddress also fills macAddress, which toJson emits as "mac", so "mac" and
            // "connectedDeviceMac" carry the same value.
            bssid = getBssid(ctx);
            connectedDeviceMac = getMacAddress(ctx);
            connectionType = DeviceUtils.getConnectionTypeString(ctx);
            // The coordinate system type is fixed at 1; no other value is assigned here.
            coordinateType = 1;
            String cpuabi = "";
            try {
                // On LOLLIPOP and later, every supported ABI is joined with a trailing comma. For
                // example, {"arm64-v8a", "armeabi-v7a"} gives "arm64-v8a,armeabi-v7a,". An empty
                // array falls back to Build.CPU_ABI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    StringBuilder supportedABi = new StringBuilder();
                    String SUPPORTED_ABIS[] = Build.SUPPORTED_ABIS;
                    if (SUPPORTED_ABIS != null && SUPPORTED_ABIS.length > 0) {
                        for (String cpuAbi : SUPPORTED_ABIS) {
                            supportedABi.append(cpuAbi).append(",");
                        }
                        cpuabi = supportedABi.toString();
                    } else {
                        cpuabi = Build.CPU_ABI;
                    }
                } else {
                    cpuabi = Build.CPU_ABI;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            cpuAbi = cpuabi;
            // Reports the JVM's available processor count on JELLY_BEAN_MR1 and later, and 0 on
            // older releases.
            cpuCoresNumber = String.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? Runtime.getRuntime().availableProcessors() : 0);
            cpuHardware = AdHelper.getCpuInfoField("Hardware");
            cpuMaxFreq = AdHelper.getMaxCpuFreq();
            cpuProcessor = AdHelper.getCpuInfoField("Processor");
            String cpuserialno = "default";
            try {
                // Runs "cat /proc/cpuinfo" and takes the first line containing "Serial", keeping
                // the text after its first colon, trimmed. The result is "default" when no such
                // line exists and "exception" on failure.
                Process pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
                InputStreamReader ir = new InputStreamReader(pp.getInputStream());
                LineNumberReader input = new LineNumberReader(ir);
                String result = null;
                while ((result = input.readLine()) != null) {
                    if (result.indexOf("Serial") > -1) {
                        result = result.substring(result.indexOf(":") + 1, result.length());
                        cpuserialno = result.trim();
                        break;
                    }
                }
                input.close();
                pp.destroy();
            } catch (Exception ex) {
                cpuserialno = "exception";
            }
            cpuSerial = cpuserialno;
            density = (double) ctx.getResources().getDisplayMetrics().density;
            deviceId = getImei(ctx);
            // The SCREENLAYOUT_SIZE_MASK bits hold the size class, so LARGE and XLARGE give 2 and
            // smaller classes give 1.
            deviceType = (ctx.getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 2 : 1;
            dpi = ctx.getResources().getDisplayMetrics().densityDpi;
            String fre = "";
            try {
                // Reads the first line of cpu0's scaling_cur_freq, which Linux cpufreq reports in
                // kHz. "N/A" is stored when the file is missing or unreadable.
                FileReader fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
                BufferedReader br = new BufferedReader(fr);
                String text = br.readLine().trim();
                br.close();
                fre = text;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                fre = "N/A";
            } catch (IOException e) {
                e.printStackTrace();
                fre = "N/A";
            }
            frequency = fre;


            screenHeight = ctx.getResources().getDisplayMetrics().heightPixels;
            String iccID = "";
            try {
                // The SIM serial number is read only with READ_PHONE_STATE, reusing the shared
                // TelephonyManager; otherwise iccId stays "".
                if (DeviceUtils.hasPermission(ctx, Manifest.permission.READ_PHONE_STATE)) {
                    if (DeviceUtils.telephonyManager == null) {
                        DeviceUtils.telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                    }
                    iccID = DeviceUtils.telephonyManager.getSimSerialNumber();
                }
            } catch (Exception ignored) {
            }
            iccId = iccID;
            idfa = null;
            idfv = null;
            // Returns the cached IPv4 address; ipV6 is always set to "" here.
            ip = getIpAddress2(ctx);
            ipV6 = "";
            String.valueOf(AdHelper.isAutoBrightness(ctx.getContentResolver()));
            if (DeviceUtils.telephonyManager == null) {
                DeviceUtils.telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            }
            // The TelephonyManager is created here if no earlier step needed it, because the
            // roaming check does not go through a permission-gated getter.
            isNetworkRoaming = DeviceUtils.telephonyManager.isNetworkRoaming() ? 1 : 0;
            isSupportCamera = ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) ? 1 : 0;
            isSupportNfc = ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC) ? 1 : 0;
            Locale deflocale = null;
            try {
                deflocale = Locale.getDefault();
            } catch (Exception e) {
            }
            language = deflocale != null ? deflocale.getLanguage() : null;
            linuxVersion = System.getProperty("os.version");

            // lng and lat are updated only when AdHelper returns a non-null value; otherwise they
            // keep their earlier values.
            if (AdHelper.getLongitude(ctx) != null) {
                lng = Double.valueOf(AdHelper.getLongitude(ctx));
            }

            if (AdHelper.getLatitude(ctx) != null) {
                lat = Double.valueOf(AdHelper.getLatitude(ctx));
            }

            // The pattern uses the default locale and time zone, so localTime and mobileBootTime
            // are in device-local time.
            SimpleDateFormat sm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            localTime = sm.format(new Date());
            // Boot time is the current time minus elapsedRealtime, truncated to 10 ms by dividing
            // and multiplying by 10. For example, 5,000,127 ms becomes 5,000,120 ms.
            mobileBootTime = sm.format(new Date(((System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 10) * 10));
            mobileElapsedRealtime = String.valueOf(SystemClock.elapsedRealtime());
            mobileUptimeMillis = String.valueOf(SystemClock.uptimeMillis());
            // openudid reuses the cached IMEI value, so it is null whenever deviceId is null.
            openudid = getImei(ctx);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the JSON from the static fields. Keys mix camelCase and snake_case, and some differ
     * from the field names. With org.json, putting a null value removes the key, so unset fields
     * are absent rather than null.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cpuAbi", cpuAbi);
            jsonObject.put("cpuSerial", cpuSerial);
            jsonObject.put("cpuHardware", cpuHardware);
            jsonObject.put("cpuProcessor", cpuProcessor);
            jsonObject.put("cpuMaxFreq", cpuMaxFreq);
            jsonObject.put("cpuCoresNumber", cpuCoresNumber);
            jsonObject.put("radioVersion", radioVersion);
            jsonObject.put("romProduct", romProduct);
            jsonObject.put("linuxVersion", linuxVersion);
            // The key is spelled "isSupportNFC", unlike the field isSupportNfc.
            jsonObject.put("isSupportNFC", isSupportNfc);
            jsonObject.put("isSupportCamera", isSupportCamera);
            jsonObject.put("attitudeSensor", attitudeSensor);
            jsonObject.put("accelerometer", accelerometer);
            jsonObject.put("magneticSensor", magneticSensor);
            jsonObject.put("light", light);
            jsonObject.put("otherSensor", otherSensor);
            jsonObject.put("refreshRate", refreshRate);
            jsonObject.put("localTime", localTime);
            jsonObject.put("timeZone", timeZone);
            jsonObject.put("mobileBootTime", mobileBootTime);
            jsonObject.put("mobileElapsedRealtime", mobileElapsedRealtime);
            jsonObject.put("mobileUptimeMillis", mobileUptimeMillis);
            jsonObject.put("frequency", frequency);
            jsonObject.put("wifiList", wifiList);
            jsonObject.put("language", language);
            jsonObject.put("isNetworkRoaming", isNetworkRoaming);
            jsonObject.put("volumeSystem", volumeSystem);
            jsonObject.put("volumeRing", volumeRing);
            jsonObject.put("volumeAlarms", volumeAlarms);
            jsonObject.put("volumeMusic", volumeMusic);
            jsonObject.put("volumeNotifications", volumeNotifications);
            jsonObject.put("connectedDeviceMac", connectedDeviceMac);
            jsonObject.put("bluetoothIsOpen", bluetoothIsOpen);
            jsonObject.put("bluetoothDeviceName", bluetoothDeviceName);
            jsonObject.put("iccId", iccId);
            jsonObject.put("voiceMailNumber", voiceMailNumber);
            jsonObject.put("totalMemory", totalMemory);
            jsonObject.put("availableMemory", availableMemory);
            // From here on, keys use snake_case, such as request_id and pkg_name.
            jsonObject.put("request_id", requestId);
            jsonObject.put("pkg_name", pkgName);
            jsonObject.put("device_id", deviceId);
            jsonObject.put("device_type", deviceType);
            jsonObject.put("os_type", osType);
            jsonObject.put("os_version", osVersion);
            // macAddress always holds either a real address or the fixed placeholder once
            // getMacAddress has run, so this key is present after collectDeviceInfo.
            jsonObject.put("mac", macAddress);
            jsonObject.put("ssid", ssid);
            jsonObject.put("bssid", bssid);
            jsonObject.put("android_id", androidId);
            jsonObject.put("api_level", apiLevel);
            jsonObject.put("serialno", serialNo);
            jsonObject.put("dpi", dpi);
            jsonObject.put("rom_version", romVersion);
            jsonObject.put("sys_compiling_time", sysCompilingTime);
            jsonObject.put("vendor", vendor);
            jsonObject.put("brand", brand);
            jsonObject.put("model", model);
            // Screen width and height are emitted under the short keys "w" and "h".
            jsonObject.put("w", screenWidth);
            jsonObject.put("h", screenHeight);
            jsonObject.put("density", density);
            jsonObject.put("screen_size", screenSize);
            jsonObject.put("ip", ip);
            jsonObject.put("ip_v6", ipV6);
            jsonObject.put("ua", ua);
            jsonObject.put("connection_type", connectionType);
            jsonObject.put("operator_type", operatorType);
            jsonObject.put("imsi", imsi);
            jsonObject.put("mcc", mcc);
            jsonObject.put("mnc", mnc);
            jsonObject.put("cid", cid);
            jsonObject.put("lac", lac);
            jsonObject.put("mno", mno);
            jsonObject.put("coordinate_type", coordinateType);
            jsonObject.put("lng", lng);
            jsonObject.put("lat", lat);
            jsonObject.put("location_accur", locationAccuracy);
            jsonObject.put("coord_time", coordTime);
            jsonObject.put("idfa", idfa);
            jsonObject.put("idfv", idfv);
            jsonObject.put("openudid", openudid);
            jsonObject.put("ppi", ppi);
            jsonObject.put("country", country);
            jsonObject.put("timezone", timezone);
            jsonObject.put("sys_update_time", sysUpdateTime);
            jsonObject.put("sys_boot_time", sysBootTime);
            jsonObject.put("bid", bid);
            jsonObject.put("sys_name", sysName);
            jsonObject.put("sys_disk_size", sysDiskSize);
            jsonObject.put("sys_memory_size", sysMemorySize);
            jsonObject.put("sys_cpu_num", sysCpuNum);
            jsonObject.put("sys_cpu_freq", sysCpuFreq);
            jsonObject.put("sys_idfa_policy", sysIdfaPolicy);
            jsonObject.put("angle", angle);
            jsonObject.put("hardware", hardware);
            jsonObject.put("battery", battery);
            jsonObject.put("rooted", rooted);
            jsonObject.put("proxy", proxy);
            // debugFlag is emitted under the key "debug".
            jsonObject.put("debug", debugFlag);
            jsonObject.put("emulator", emulator);
            jsonObject.put("usb_state", usbState);
            jsonObject.put("battery_state", batteryState);
            jsonObject.put("battery_health_state", batteryHealthState);
            jsonObject.put("battery_surplus_capacity", batterySurplusCapacity);
            jsonObject.put("battery_temperature", batteryTemperature);
            // A JSONException from any put, such as a non-finite Double, skips the remaining keys,
            // and the partial object is still returned.
            jsonObject.put("battery_technology", batteryTechnology);
        } catch (Exception e) {
        }
        // Returns the compact single-line JSON text; it is "{}" if nothing was added.
        return jsonObject.toString();
    }

}

/*
 * Static helpers for an ad plugin: device and network facts (location, tokens, gateway, CPU, VPN
 * address), ad-SDK detection and version reporting, APK download and install through
 * DownloadManager, click-URL macro filling, and asynchronous report requests. Location and device
 * fields are filled lazily from getDeviceInfo, whose array is cached in deviceInfoCache. Reports
 * go through runAsync, which hands an AsyncRequest to a shared cached thread pool kept in
 * AdTaskFactory. An APK moves through enqueueDownload, then getDownloadedApkUri (built on
 * getDownloadedFileUri) once the download has finished, then installApk. The ad and template
 * caches are keyed by code id and are not created in this class, so lookups return null until the
 * maps are assigned.
 */
package com.unicom.plugin;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mobads.sdk.api.AdSettings;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.pelvavik.fusionsdk.model.AdCode;
import com.sigmob.windad.WindAds;
import com.tencent.klevin.KlevinManager;
import com.unicom.xw08.content.FileProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdHelper {
    /**
     * Keyed by code id in insertion order; null until assigned, which is why every accessor checks
     * for null first.
     */
    public static LinkedHashMap<String, RewardVideoListener> adCache; //广告缓存
    /**
     * Parallel to adCache under the same code ids; removeCache clears an id from both maps
     * together.
     */
    public static LinkedHashMap<String, AdMaterial> templateCache; //广告缓存

    /**
     * Reads index 1 of the cached device-info array only while the field is null or empty, then
     * stores it under "lat" in the default preference store. If the array slot is null the field
     * stays empty, so the lookup and the store run again on the next call.
     */
    public static String getLatitude(Context context) {
        if(TextUtils.isEmpty(latitude)) {
            latitude = getDeviceInfo(context)[1];
            PreferenceStore spUtils = PreferenceStore.getInstance(context, "");
            DeviceUtils.putString(spUtils.preferences, "lat", latitude);
        }
        return latitude;
    }

    /**
     * Same lazy pattern as getLatitude but reads index 0 and stores the result under "lng".
     */
    public static String getLongitude(Context context) {
        if(TextUtils.isEmpty(longitude)) {
            longitude = getDeviceInfo(context)[0];
            PreferenceStore spUtils = PreferenceStore.getInstance(context, "");
            DeviceUtils.putString(spUtils.preferences, "lng", longitude);
        }
        return longitude;
    }

    /**
     * Filled by getLatitude or initDeviceInfo; an empty value makes the next getLatitude call
     * refetch it.
     */
    public static String latitude;//纬度
    public static String longitude;//经度
    /**
     * Index 2 of the device-info array; set once and kept while it is non-empty.
     */
    public static String deviceToken;

    /**
     * Index 3 of the device-info array; set once and kept while it is non-empty.
     */
    public static String deviceNumber;

    /**
     * Returns null for a missing map, an empty id or an unknown id, so callers need only one null
     * check.
     */
    public static RewardVideoListener getCachedAd(String codeId) {
        if(adCache != null && !TextUtils.isEmpty(codeId) && adCache.containsKey(codeId)) {
            return adCache.get(codeId);
        }
        return null;
    }

    /**
     * The digest is read as a positive BigInteger and printed with %032x, which left-pads with
     * zeros; a digest whose first byte is zero would otherwise give fewer than 32 hex digits. Any
     * failure, including a null input, yields "".
     */
    public static String md5(String string) {
        String md5 = "";
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            // getBytes() with no argument uses the platform default charset, so the hash depends
            // on how that charset encodes non-ASCII text.
            byte[] input = string.getBytes();
            digest.update(input);
            String value = String.format("%1$032x", new BigInteger(1, digest.digest()));
            md5 = value;
        } catch (Exception e) {
        }

        return md5;
    }

    /**
     * Loads all four device fields in order: longitude and latitude through their lazy getters,
     * then token and number from the same cached array. Any exception is printed and leaves the
     * fields as they stand.
     */
    public static void initDeviceInfo(Context context) {
        try {
            longitude = AdHelper.getLongitude(context);
            latitude = AdHelper.getLatitude(context);
            // Only falls back to the device-info array when the current token is empty, so a token
            // set earlier is never replaced.
            deviceToken = !TextUtils.isEmpty(deviceToken) ? deviceToken : AdHelper.getDeviceInfo(context)[2];
            deviceToken = deviceToken;

            deviceNumber = !TextUtils.isEmpty(deviceNumber) ? deviceNumber : AdHelper.getDeviceInfo(context)[3];
            deviceNumber = deviceNumber;
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Fills the parent in both directions and crops to fill, so the image keeps its aspect ratio
     * and the overflow is cut off.
     */
    public static ImageView createCenterCropImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * Three-state result used by enqueueDownload: 1 when external storage is mounted and write
     * permission is granted, 0 when mounted without permission on API 19 or later, and -1
     * otherwise (storage not mounted, or no permission below API 19).
     */
    public static byte getStoragePermissionState(Context context) {
        byte permissionState = -1;
        if ("mounted".equals(Environment.getExternalStorageState())) {
            if (PackageManager.PERMISSION_GRANTED == context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                permissionState = 1;
            } else if (Build.VERSION.SDK_INT >= 19) {
                permissionState = 0;
            }
        }
        return permissionState;
    }

    /**
     * Returns null instead of throwing if the context fails.
     */
    public static String getPackageName(Context context) {
        String packageName = null;
        try {
            packageName = context.getPackageName();
        } catch (Exception e) {
        }

        return packageName;
    }

    /**
     * Tries three sources in turn and stops at the first non-empty name:
     * Application.getProcessName on API 28 and up, then ActivityThread.currentProcessName by
     * reflection, then ViewUtils.getProcessName.
     */
    public static String getProcessName(Context context) {
        String processName = null;

        try {
            if (Build.VERSION.SDK_INT >= 28) {
                processName = Application.getProcessName();
            }
        } catch (Exception e) {
            // An exception from the first source returns null at once and skips both fallbacks.
            return processName;
        }

        try {
            if (TextUtils.isEmpty((CharSequence)processName)) {
                try {
                    ClassLoader classLoader = Application.class.getClassLoader();
                    Class<?> ActivityThread = Class.forName("android.app.ActivityThread", false, classLoader);
                    Method method = ActivityThread.getDeclaredMethod("currentProcessName");
                    method.setAccessible(true);
                    // currentProcessName is static, so it is invoked with a null receiver; any
                    // non-String result counts as no name.
                    Object result = method.invoke((Object)null);
                    if (result instanceof String) {
                        processName = (String)result;
                    } else {
                        processName = null;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    processName = null;
                }

                if (TextUtils.isEmpty((CharSequence)processName)) {
                    processName = ViewUtils.getProcessName();
                }
            }
        } catch (Exception e) {
        }

        return processName;
    }

    /**
     * Failures of SdkEnvironment.init are swallowed, so callers cannot tell whether the plugin
     * environment started.
     */
    public static void initPlugin(Context context) {
        try {
            SdkEnvironment.init(context);
        }catch (Exception e){

        }
    }

    /**
     * Resolves the package's MAIN/LAUNCHER activity and starts it by explicit class name; returns
     * false for a null argument, an app with no launcher activity, or a failed start.
     */
    public static boolean launchAppByPackage(Context context, String packageName) {
        boolean result = false;
        if (context != null && packageName != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                //查询指定包名应用的第一个activity
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.setPackage(packageName);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);

                //最后启动应用
                if (resolveInfo != null) {
                    Intent newIntent = new Intent();
                    newIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                    // NEW_TASK lets the start succeed when the context is not an Activity, such as
                    // an Application context.
                    newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(newIntent);
                    result = true;
                }
            } catch (Exception e) {
            }
        }

        return result;
    }



    /**
     * 异步执行一个任务
     */
    public static <T> void runAsync(AsyncRequest<T> task) {
        // Runs the task with no result callback by passing null to the two-argument overload.
        runAsync(null, task);
    }

    public static AdMaterial getCachedTemplate(String codeId) {
        if(templateCache != null && !TextUtils.isEmpty(codeId) && templateCache.containsKey(codeId)) {
            return templateCache.get(codeId);
        }
        return null;
    }

    /**
     * Removes the id from both caches; a null map or an unknown id is skipped.
     */
    public static void removeCache(String codeId) {
        if(adCache != null && adCache.containsKey(codeId)) {
            adCache.remove(codeId);
        }
        if(templateCache != null && templateCache.containsKey(codeId)) {
            templateCache.remove(codeId);
        }
    }

    /**
     * Returns null for empty input or zero decoded bytes, and BitmapFactory gives null for bytes
     * that are not an image; malformed Base64 text makes Base64.decode throw, and that is not
     * caught here.
     */
    public static Bitmap decodeBase64Bitmap(String base64){
        if(!TextUtils.isEmpty(base64)) {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            if (bytes != null && bytes.length > 0) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                return bitmap;
            }
        }
        return null;
    }

    /**
     * Parses the string as an intent URI with no flags and reports whether any activity can handle
     * it; parse errors and an empty string give false.
     */
    public static boolean canResolveUri(Context context, String uri) {
        boolean canResolve = false;
        try {
            if(!TextUtils.isEmpty(uri)) {
                Intent intent = Intent.parseUri(uri, 0);
                if(intent.resolveActivity(context.getPackageManager()) != null) {
                    canResolve = true;
                }
            }
        }catch (Exception e){

        }
        return canResolve;
    }

    /**
     * 异步执行一个任务
     * @param callback 回调函数
     */
    public static <T, R> void runAsync(ResultHandler<R> callback, AsyncRequest<T> task) {
        AsyncTaskRunner asyncTaskRunner = (AsyncTaskRunner) AdTaskFactory.createTaskQueue();
        asyncTaskRunner.callback = callback;
        // If the runner already carries a task, that task runs and the one passed in is ignored.
        if (asyncTaskRunner.task == null) {
            asyncTaskRunner.task = (AsyncRequest<Response>) task;
        }
        if(AdTaskFactory.executor == null){
            AdTaskFactory.executor = Executors.newCachedThreadPool();
        }
        if(AdTaskFactory.executor != null){
            AsyncRequest task1 = asyncTaskRunner.task;
            if (task1 != null){
                AdTaskFactory.executor.execute(asyncTaskRunner.new TransformRunnable(task1));
            }
        }
    }

    /**
     * From API 23 (M) on, queries DownloadManager for the id filtered to status 8
     * (STATUS_SUCCESSFUL) and parses its local_uri column, so an unfinished or failed download
     * gives null. Below M it asks DownloadManager.getUriForDownloadedFile instead. Any exception
     * gives null.
     */
    public static Uri getDownloadedFileUri(Context context, long downLoadId) {
        Uri downloadFileUri = null;
        try {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService("download");
            if (downloadManager == null) {
                return null;
            } else {
                int currentVersion = Build.VERSION.SDK_INT;
                int versionCodes = Build.VERSION_CODES.M;
                if (currentVersion >= versionCodes) {
                    Cursor cursor = null;

                    try {
                        DownloadManager.Query query = (new DownloadManager.Query()).setFilterById(new long[]{downLoadId}).setFilterByStatus(8);
                        cursor = downloadManager.query(query);
                        if (cursor != null && cursor.moveToFirst()) {
                            int uriIndex = cursor.getColumnIndex("local_uri");
                            String uriString = cursor.getString(uriIndex);
                            if (!TextUtils.isEmpty(uriString)) {
                                downloadFileUri = Uri.parse(uriString);
                            }
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }

                    }

                    return downloadFileUri;
                } else {
                    downloadFileUri = downloadManager.getUriForDownloadedFile(downLoadId);
                    return downloadFileUri;
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Maps an SDK code to the class-name constant for that SDK and loads it with Class.forName; a
     * load failure gives false. Codes outside 2, 3, 8, 10, 12, 13, 14, 15 and 17 leave cls null
     * and also give false. For example, 3 loads CSJ_SDK_CLASS, while 4 falls through the switch
     * and returns false.
     */
    public static boolean isSdkClassPresent(int sdkType) {
        Class<?> cls = null;
        boolean present = false;
        switch (sdkType) {
            case 2:
                try {
                    cls = Class.forName(ConfigStrings.GDT_SDK_CLASS);
                } catch (Exception e) {
                    return present;
                }
                break;
            case 3:
                try {
                    cls = Class.forName(ConfigStrings.CSJ_SDK_CLASS);
                } catch (Exception e) {
                    return present;
                }
                break;
            case 8:
                try {
                    cls = Class.forName(ConfigStrings.BAIDU_SDK_CLASS);
                } catch (Exception e) {
                    return present;
                }
                break;
            case 10:
                try {
                    cls = Class.forName(ConfigStrings.KUAISHOU_SDK_CLASS);
                } catch (Exception e) {
                    return present;
                }
                break;
            case 12:
                try {
                    cls = Class.forName(ConfigStrings.SIGMOB_SDK_CLASS);
                } catch (Exception e) {
                    return present;
                }
                break;
            case 13:
                try {
                    cls = Class.forName(ConfigStrings.IQIYI_SDK_CLASS);
                } catch (Exception e) {
                    return present;
                }
                break;
            case 14:
                try {
                    cls = Class.forName(ConfigStrings.JD_SDK_CLASS);
                } catch (Exception e) {
                    return present;
                }
                break;
            case 15:
                try {
                    cls = Class.forName(ConfigStrings.HUAWEI_SDK_CLASS);
                } catch (Exception e) {
                    return present;
                }
                break;
            case 17:
                try {
                    cls = Class.forName(ConfigStrings.KLEVIN_SDK_CLASS);
                } catch (Exception e) {
                    return present;
                }
                break;
        }

        if (cls != null) {
            present = true;
        }

        return present;
    }

    /**
     * Returns null when the SDK class is absent or the code is unknown. Codes 13 and 15 give fixed
     * strings and 14 gives "", which reportAdLoad treats as no version. Throwable is caught so
     * that linkage errors from a missing SDK also end in null.
     */
    public static String getSdkVersion(int sdkFlag) {
        try {
            if (!isSdkClassPresent(sdkFlag)) {
                return null;
            } else if (sdkFlag == 2) {
                // The version comes from the plugin constant read by getPluginVersion, so 0 is
                // reported when that field cannot be read.
                return String.valueOf(getPluginVersion());
            } else if (sdkFlag == 3) {
                return TTAdSdk.getAdManager().getSDKVersion();
            } else if (sdkFlag == 10) {
                return KsAdSDK.getSDKVersion();
            } else if (sdkFlag == 8) {
                return AdSettings.getSDKVersion() ;
            } else if (sdkFlag == 12) {
                return WindAds.getVersion();
            }else if (sdkFlag == 13) {
                return "1.3.12";
            }else if (sdkFlag == 14) {
                return "";
            }else if (sdkFlag == 15) {
                return "13.4.40.302";
            }else if (sdkFlag == 17) {
                return KlevinManager.getVersion();
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Returns the DownloadManager id, or -1 when the service is missing or the request fails. The
     * file is named after appName plus ".apk", or the current millis plus ".apk" when appName is
     * empty. The destination follows getStoragePermissionState: 1 puts it in the public Downloads
     * folder, 0 in the app's external Downloads folder, and -1 in the app-private directory made
     * by getDir("DOWNLOADS").
     */
    public static long enqueueDownload(Context context, String downloadUrl, String appName, String description) {
        long downloadId = -1;
        try {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService("download");
            if (downloadManager == null) {
                return downloadId;
            } else {
                Uri uri = Uri.parse(downloadUrl);
                String fileName = (TextUtils.isEmpty(appName) ? String.valueOf(System.currentTimeMillis()) : appName) + ".apk";

                DownloadManager.Request request = new DownloadManager.Request(uri);
                byte permissionState = getStoragePermissionState(context);
                if (permissionState == 1) {
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                } else if (permissionState == 0) {
                    request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
                } else {
                    request.setDestinationUri(Uri.withAppendedPath(Uri.fromFile(context.getDir("DOWNLOADS", 0)), fileName));
                }

                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                // Visibility 1 keeps the notification shown both during and after the download.
                request.setNotificationVisibility(1);
                request.allowScanningByMediaScanner();
                // The APK MIME type lets the finished file be handed straight to the package
                // installer.
                request.setMimeType("application/vnd.android.package-archive");
                request.setTitle(TextUtils.isEmpty(appName) ? "下载" : appName);
                request.setDescription(TextUtils.isEmpty(description) ? "下载" : description);

                return downloadManager.enqueue(request);
            }
        } catch (Exception e) {
            return downloadId;
        }
    }


    /**
     * Starts an ACTION_VIEW for the URL in a new task; false when no app handles it or the URL is
     * null.
     */
    public static boolean openUrl(Context context, String outerActionUrl) {
        boolean isSuccess = false;
        try {
            Intent intentOpenUrl = new Intent();
            intentOpenUrl.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(outerActionUrl);
            intentOpenUrl.setData(uri);
            intentOpenUrl.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentOpenUrl);
            isSuccess = true;
        } catch (Exception e) {
        }
        return isSuccess;
    }

    /**
     * Substitutes the click geometry from the request, then the time macros; __TIME__ and
     * __SECONDS__ both get whole seconds and __TS__ gets milliseconds. For example, 12345 ms gives
     * "12" for __TIME__ and __SECONDS__ and "12345" for __TS__. __DOWN_X__ does not match inside
     * __RE_DOWN_X__, since that one has only one underscore before DOWN, so the replacement order
     * does not matter.
     */
    public static String fillClickTemplate(String url, AdRequestCallback request) {
        String filledUrl = url.replace("__WIDTH__", "" + request.width)
                .replace("__HEIGHT__", "" + request.height)
                .replace("__DOWN_X__", "" + request.downX)
                .replace("__DOWN_Y__", "" + request.downY)
                .replace("__UP_X__", "" + request.upX)
                .replace("__UP_Y__", "" + request.upY)
                .replace("__RE_DOWN_X__", "" + request.reDownX)
                .replace("__RE_DOWN_Y__", "" + request.reDownY)
                .replace("__RE_UP_X__", "" + request.reUpX)
                .replace("__RE_UP_Y__", "" + request.reUpY);
        long currentTimeMillis = System.currentTimeMillis();
        long seconds = currentTimeMillis / 1000;
        return filledUrl.replace("__TIME__", String.valueOf(seconds))
                .replace("__TS__", String.valueOf(currentTimeMillis))
                .replace("__SECONDS__", String.valueOf(seconds));
    }

    /**
     * The radius is passed to setCornerRadius, so it is in pixels; any failure gives null.
     */
    public static GradientDrawable createRoundedBackground(int radius, int color) {
        GradientDrawable gradientDrawable = null;
        try {
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadius(radius);
            gradientDrawable.setColor(color);
        }catch (Exception e){
            gradientDrawable = null;
        }
        return gradientDrawable;
    }

    /**
     * Reads the static int ASSET_PLUGIN_VERSION from a nested Constants class by reflection; 0 if
     * the class or field is missing or unreadable.
     */
    public static int getPluginVersion() {
        try{
            Class<?> cls = Class.forName("com.qq.e.comm.constants.Constants$PLUGIN");
            if (cls != null) {
                Field field = cls.getDeclaredField("ASSET_PLUGIN_VERSION");
                return ((Integer) field.get(null)).intValue();
            }
            return 0;
        }catch (Throwable e){
        }
        return 0;
    }

    /**
     * Initializes the fusion SDK with the configured app name before building the code. An ad
     * count of zero or less becomes 1, with no upper limit, unlike getAdCount.
     */
    public static AdCode buildAdCode(Context context, AdConfig2 builder) {

        AdSdkInitializer.initFusion(context, builder.appName);
        int adCount = builder.adCount;
        int adCnt = adCount <= 0?1: adCount;
        return (new AdCode.Builder())
                .setCodeId(builder.codeId)
                .setAdCount(adCnt)
                .setExpressViewAcceptedSize(builder.widthDp, builder.heightDp)
                .setImgAcceptedSize(builder.imageWidth, builder.imageHeight)
                .build();
    }

    /**
     * Parses an APK file on disk without installing it; null when the file cannot be parsed.
     */
    public static String getApkPackageName(Context context, String apkPath) {
        String packageName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
            if (packageInfo != null) {
                packageName = packageInfo.packageName;
            }
        } catch (Exception e) {
        }
        return packageName;
    }

    /**
     * Returns {newId, newId + ":" + extCode}, with newId built from iconVal; the returned first
     * element replaces groupId. When |iconVal| already has 8 or more digits it is used unchanged.
     * Otherwise the group is remapped to a digit 1 to 9 and placed in front of the value so that
     * the whole makes 8 digits. Example: group 3, iconVal 123, ext "x" gives 20000123 and
     * "20000123:x", and a negative value keeps its sign. Unknown groups prefix "00", which leaves
     * the value unchanged after parsing.
     */
    public static Object[] buildIdentifier(int groupId, int iconVal, String extCode) {
        try {
            String srsIconVal = String.valueOf(Math.abs(iconVal));
            int srsIconLength = srsIconVal.length();
            if(srsIconLength >= 8) {
                groupId = iconVal;
                extCode = iconVal+":"+extCode;
                return new Object[]{groupId, extCode};
            }
            // the group digit is padded with zeros so that it and the value make eight digits
            int missCount = 8 - srsIconLength - 1;
            // A 7-digit value gives a missCount of 0, so the group digit is placed directly in
            // front: group 3 (mapped to 2) with 1234567 gives 21234567.
            missCount = (missCount > 0)?missCount:0;
            switch (groupId) {
                case 1:
                    groupId = 3;
                    break;
                case 2:
                    groupId = 1;
                    break;
                case 3:
                    groupId = 2;
                    break;
                case 10:
                    groupId = 4;
                    break;
                case 12:
                    groupId = 5;
                    break;
                case 13:
                    groupId = 6;
                    break;
                case 14:
                    groupId = 7;
                    break;
                case 15:
                    groupId = 8;
                    break;
                case 17:
                    groupId = 9;
                    break;
                default:
                    groupId = 0;
                    break;
            }
            if(groupId > 0) {
                srsIconVal = String.valueOf(groupId * (int)Math.pow(10d, missCount)) + srsIconVal;
            }else{
                srsIconVal = "00" + srsIconVal;
            }
            if(!TextUtils.isEmpty(srsIconVal)) {
                iconVal = iconVal < 0 ? Integer.parseInt(srsIconVal) * -1 : Integer.parseInt(srsIconVal);
                groupId = iconVal;
                extCode = iconVal+":"+extCode;
                Object[] data = new Object[]{groupId, extCode};
                return data;
            }
        }catch (Exception e){}
        return null;
    }

    /**
     * Builds the extras map for a config load: sub id as "ext", group id as "userId", the ad
     * format name, the request timeout, and a JSON list of detected SDKs with their versions. It
     * then runs a ConfigParseRequest asynchronously, with ResultDispatcher passing the result to
     * callback.
     */
    public static void reportAdLoad(Context context, AdConfig2 adConfig, ConfigLoadCallback callback) {
        Map<String, Object> extras = new HashMap<>();
        if(!TextUtils.isEmpty(adConfig.subId))
            extras.put("ext", adConfig.subId);
        if(!TextUtils.isEmpty(adConfig.groupId))
            extras.put("userId", adConfig.groupId);
        if(adConfig.adFormat > 0){
            String configKey = ConfigStrings.KEY_AD_FORMAT;
            String value;
            switch (adConfig.adFormat) {
                case 1:
                    value = "BANNER";
                    break;
                case 2:
                    value = "INTERSTITIAL";
                    break;
                case 4:
                    value = "VIDEO";
                    break;
                case 5:
                    value = "OPEN_SCREEN";
                    break;
                case 6:
                    value = "FEED";
                    break;
                case 7:
                    value = "DRAW_VIDEO";
                    break;
                case 8:
                    value = "FULL_SCREEN_VIDEO";
                    break;
                case 10:
                    value = "VIDEO_CONTENT";
                    break;
                case 12:
                    value = "NOTICE";
                    break;
                default:
                    // Unlisted positive formats are reported as the literal string "null", not as
                    // a missing value.
                    value = "null";
                    break;
            }
            extras.put(configKey, value);
        }
        if(adConfig.requestTimeout > 0){
            String configKey = ConfigStrings.KEY_REQUEST_TIMEOUT;
            int value = adConfig.requestTimeout;
            extras.put(configKey, value);
        }

        JSONArray lettersWithSharedRefs = null;
        try {
            // getSupportedSdkCodes returns null when no SDK is found; iterating that null throws,
            // the Throwable is caught, and the other-SDK entry is just left out.
            final Set<Integer> sdkCode = getSupportedSdkCodes(0);
            JSONArray otherSdk = new JSONArray();
            for (Integer sdkCodeItem : sdkCode) {
                int code = sdkCodeItem.intValue();
                String version = AdHelper.getSdkVersion(code);
                // SDKs with no version or an empty one, such as code 14, are left out of the list.
                if (TextUtils.isEmpty(version)) {
                    continue;
                }
                JSONObject sdkObject = new JSONObject();
                sdkObject.put(ConfigStrings.KEY_VERSION, version);
                sdkObject.put(ConfigStrings.KEY_SDK_TYPE, sdkCodeItem);
                otherSdk.put(sdkObject);
            }
            if(otherSdk.length() > 0){
                lettersWithSharedRefs = otherSdk;
            }
        } catch (Throwable th) {
        }

        if(lettersWithSharedRefs != null && lettersWithSharedRefs.length() > 0) {
            extras.put(ConfigStrings.KEY_OTHER_SDK, lettersWithSharedRefs);
        }

        final String sceneId = adConfig.sceneId;
        ConfigParseRequest parseRunnable = new ConfigParseRequest(context, sceneId, extras);
        // Attached so that the parse step can see the full config, not just the scene id and
        // extras.
        parseRunnable.parentConfig = adConfig;
        runAsync(new ResultDispatcher(callback), parseRunnable);
    }

    /**
     * Runs "ip route list table 0" and returns the third whitespace-separated token of the first
     * output line, which for a line of the form "default via X dev ..." is X. An empty first line
     * gives "". A line with fewer than three tokens, or a failed command, gives "error".
     */
    public static String getDefaultGateway() {
        String[] emptyRoute = {"", "", ""};
        String gateway = "";
        try {
            String mGatewayCmd = "ip route list table 0";
            Process process = Runtime.getRuntime().exec(mGatewayCmd);
            //Grab the output
            BufferedReader stdError = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            BufferedReader stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String mGatewayline = stdInput.readLine();
            stdInput.close();
            stdError.close();
            process.destroy();
            gateway = (!TextUtils.isEmpty(mGatewayline) ? mGatewayline.split("\\s+") : emptyRoute)[2];
        } catch (Exception e) {
            e.printStackTrace();
            gateway = "error";
        }
        return gateway;
    }

    /**
     * Reads /proc/cpuinfo in 1024-byte chunks and, in the first chunk containing the key, takes
     * the text after the key and after the next colon, up to the newline. For "Hardware\t: Foo\n"
     * and key "Hardware" the result is " Foo", leading space kept. If the key is never found the
     * result is "".
     */
    public static String getCpuInfoField(String fieldKey) {
        String result = "";
        String cmd = "/system/bin/cat";
        String location = "/proc/cpuinfo";
        String[] arr = new String[]{cmd, location};
        try {
            ProcessBuilder ex = new ProcessBuilder(arr);
            Process process = ex.start();
            InputStream inputStream = process.getInputStream();
            byte[] bytes = new byte[1024];
            int read;

            while ((read = inputStream.read(bytes)) != -1) {
                String serialNo = new String(bytes, 0, read);
                if(serialNo.contains(fieldKey)){
                    String[] serNos = serialNo.split(fieldKey);
                    String[] serNo2 = serNos[1].split(":");
                    String[] serNo3 = serNo2[1].split("\n");
                    result = serNo3[0];
                    break;
                }
            }
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Mode 1 means automatic brightness; any other value, or a missing setting that throws, gives
     * false.
     */
    public static boolean isAutoBrightness(ContentResolver resolver) {
        boolean autoBrightness = true;
        try {
            if (Settings.System.getInt(resolver, "screen_brightness_mode") != 1) {
                autoBrightness = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            autoBrightness = false;
        }
        return autoBrightness;
    }

    // the listed codes are all reported as 4
    public static int normalizeCode(int code) {
        return code == 16777220 || code == 33554434 || code == 50331653 || code == 167772161 || code == 251658246
                || code == 251658249 || code == 251658346 ? 4 : code;
    }

    /**
     * Reads cpu0's maximum frequency file through cat and returns the trimmed text; "N/A" if the
     * command fails.
     */
    public static String getMaxCpuFreq() {
        String result = "";
        try {
            String[] e = new String[]{"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            ProcessBuilder cmd = new ProcessBuilder(e);
            Process process = cmd.start();
            InputStream inputStream = process.getInputStream();
            byte[] bytes = new byte[24];

            while (inputStream.read(bytes) != -1) {
                result = result + new String(bytes);
            }

            inputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            result = "N/A";
        }
        return result.trim();
    }

    /**
     * Fetched once from LocationHelper and kept for the life of the process. If that returns null,
     * a 4-slot array of nulls is cached instead so that callers indexing 0 to 3 still work, and it
     * is never fetched again.
     */
    public static String[] getDeviceInfo(Context context) {
        if(deviceInfoCache == null){
            deviceInfoCache = LocationHelper.getInstance(context).getLocationInfo();
        }
        if(deviceInfoCache == null){
            deviceInfoCache = new String[4];
        }
        return deviceInfoCache;
    }

    public static String[] deviceInfoCache;

    /**
     * Needs both INTERNET and ACCESS_NETWORK_STATE. Returns the host address of the first address
     * on the first tun0 or ppp0 interface that has one, which may be IPv4 or IPv6. Returns ""
     * otherwise.
     */
    public static String getVpnAddress(Context context) {
        try {
            if (DeviceUtils.hasPermission(context, "android.permission.INTERNET")
                    && DeviceUtils.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
                for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    String name = networkInterface.getName();
                    // only tunnel interfaces are looked at
                    if (!name.equals("tun0") && !name.equals("ppp0")) {
                        continue;
                    }
                    Iterator<InterfaceAddress> iterator = networkInterface.getInterfaceAddresses().iterator();
                    if (iterator.hasNext()) {
                        return iterator.next().getAddress().getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Opens the APK with the installer in a new task; false for a null context or URI or a failed
     * start.
     */
    public static boolean installApk(Context context, Uri uri) {
        boolean success = true;
        if (context != null && uri != null) {
            try {
                Intent e = new Intent("android.intent.action.VIEW");
                e.setDataAndType(uri, "application/vnd.android.package-archive");
                if (Build.VERSION.SDK_INT >= 24) {
                    // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, needed on API 24 and later, where
                    // getDownloadedApkUri supplies a content URI that the installer must be
                    // allowed to read.
                    e.addFlags(1);
                }

                e.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                e.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(e);
            } catch (Exception ex) {
                success = false;
            }

            return success;
        } else {
            return false;
        }
    }

    /**
     * Only render type 17 is checked: format 2 expects an interstitial object, 4 a reward video,
     * and 5 a splash. Every other type or format, or a null object, gives false.
     */
    public static boolean isAdTypeMatch(Object object, AdConfig2 adConfig){
        try{
            int sdkType = adConfig.renderType;
            int adFormat = adConfig.adFormat;
            if(object == null) return false;
            if(sdkType == 17){
                if(adFormat == 2){
                    return object instanceof KlevinInterstitialAd;
                }else if(adFormat == 4){
                    return object instanceof KlevinRewardVideoAd;
                }else if(adFormat == 5){
                    return object instanceof KlevinSplashAd;
                }
            }

        }catch (Throwable t){
        }
        return false;
    }

    // when the container's parent is of the configured wrapper class, the container takes the parent's place
    public static ViewGroup unwrapContainer(ReportCallback adData, ViewGroup container) {
        if (adData != null) {
            ViewBase adDataImpl = (ViewBase) adData;
            if (container != null) {
                try {
                    if (container.getParent() != null) {
                        View wrapper = (View) container.getParent();
                        if (wrapper.getParent() != null) {
                            ViewGroup wrapperParent = (ViewGroup) wrapper.getParent();
                            if (Class.forName(ConfigStrings.GDT_NATIVE_CONTAINER_CLASS).isAssignableFrom(wrapper.getClass())) {
                                ViewGroup.LayoutParams layoutParams = wrapper.getLayoutParams();
                                if (layoutParams != null) {
                                    // The container must be detached from the wrapper first, since
                                    // a view that still has a parent cannot be added to another
                                    // ViewGroup.
                                    ViewUtils.removeFromParent(container);
                                    ViewUtils.removeFromParent(wrapper);
                                    container.setLayoutParams(layoutParams);
                                    wrapperParent.addView(container, layoutParams);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        return container;
    }

    /**
     * decode is the Cipher mode constant, 1 to encrypt and 2 to decrypt, passed straight to init.
     * The same key bytes serve as both key and IV, and an AES-CBC IV must be 16 bytes, so the key
     * must be 16 bytes. A wrong key, wrong padding or a wrong length is thrown to the caller.
     */
    public static byte[] aesCrypt(int decode, byte[] key, byte[] input) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        IvParameterSpec iv = new IvParameterSpec(key);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(decode, skeySpec, iv);
        byte[] output = cipher.doFinal(input);
        return output;
    }

    /**
     * Scans every declared field of AdFlags as a static Integer. A field is taken when its value
     * shares a bit with openAppType, or when openAppType is 0. The field must also carry MetaTag,
     * whose value is the SDK code, and that SDK's class must load. For example, mask 4 accepts a
     * field valued 6, since 6 & 4 = 4. An empty result or any reflection failure gives null.
     */
    public static final Set<Integer> getSupportedSdkCodes(int openAppType) {
        try {
            Field[] flags = AdFlags.class.getDeclaredFields();
            Set<Integer> sdkCodes = new HashSet<>();
            for (Field flag : flags) {
                int flagValue = ((Integer) flag.get(null)).intValue();
                if ((flagValue & openAppType) != 0 || openAppType == 0) {
                    if (flag.isAnnotationPresent(MetaTag.class)) {
                        MetaTag metaTag = flag.getAnnotation(MetaTag.class);
                        int sdkCode = metaTag.value();
                        boolean isSdkExist = isSdkClassPresent(sdkCode);
                        if(isSdkExist) {
                            sdkCodes.add(sdkCode);
                        }
                    }
                }
            }
            return sdkCodes.isEmpty() ? null : sdkCodes;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Fills __TIMESTAMP__ with the given time and __START__/__END__ with the press and release
     * times, all in milliseconds as passed.
     */
    public static String fillTimeMacros(String destUrl, long currentTimeMillis, long clickDownTime, long clickUpTime) {
        String parsedUrl = destUrl;

        parsedUrl = parsedUrl.replace("__TIMESTAMP__", currentTimeMillis + "");
        parsedUrl = parsedUrl.replace("__START__", clickDownTime + "");
        parsedUrl = parsedUrl.replace("__END__", clickUpTime + "");

        return parsedUrl;
    }

    /**
     * The second argument fills __CLICK_X__ and the third fills __CLICK_Y__. __OPERATE_TIME__ gets
     * the press time in whole seconds and every other time macro gets milliseconds; for example, a
     * press at 5500 ms writes "5" for __OPERATE_TIME__ and "5500" for __TIME_STAMP__.
     */
    public static String fillClickMacros(String targetUrl, int clickTimeValue, int clickPosition, long clickDownTime, long clickUpTime) {
        String parsedUrl = targetUrl;

        parsedUrl = parsedUrl.replace("__OPERATE_TIME__", String.valueOf(clickDownTime/1000));  //开始点击时间(毫秒/秒)
        parsedUrl = parsedUrl.replace("__TIME_STAMP__", String.valueOf(clickDownTime));  //开始点击时间(毫秒/秒)

        parsedUrl = parsedUrl.replace("__EVENT_TIME_START__", String.valueOf(clickDownTime));  //开始点击时间(毫秒/秒)
        parsedUrl = parsedUrl.replace("__EVENT_TIME_END__", String.valueOf(clickUpTime)); // 结束点击时间(毫秒/秒)

        parsedUrl = parsedUrl.replace("__CLICK_TIME_START__", String.valueOf(clickDownTime));  //开始点击时间(毫秒/秒)
        parsedUrl = parsedUrl.replace("__CLICK_TIME_END__", String.valueOf(clickUpTime)); // 结束点击时间(毫秒/秒)

        parsedUrl = parsedUrl.replace("__CLICK_START_TIME__", String.valueOf(clickDownTime));  //开始点击时间(毫秒/秒)
        parsedUrl = parsedUrl.replace("__CLICK_END_TIME__", String.valueOf(clickUpTime)); // 结束点击时间(毫秒/秒)


        parsedUrl = parsedUrl.replace("__CLICK_X__", String.valueOf(clickTimeValue));     //点击X坐标
        parsedUrl = parsedUrl.replace("__CLICK_Y__", String.valueOf(clickPosition));     //点击Y坐标

        return parsedUrl;
    }

    /**
     * On API 24 and later a file-path URI is turned into a content URI through FileProvider with
     * the package name plus ".unicom.adx.provider" as authority, and null comes back when the file
     * no longer exists. Below 24 the DownloadManager URI is returned as is. A null URI or path is
     * returned unchanged.
     */
    public static Uri getDownloadedApkUri(Context context, long downLoadId) {
        try{
            Uri downloadFileUri = getDownloadedFileUri(context, downLoadId);

            if (downloadFileUri == null || downloadFileUri.getPath() == null) {
                return downloadFileUri;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && downloadFileUri.getPath() != null) {
                File file = new File(downloadFileUri.getPath());
                boolean isExists = file.exists();
                if (isExists) {
                    downloadFileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".unicom.adx.provider", file);
                } else {
                    downloadFileUri = null;
                }
            }
            return downloadFileUri;
        }catch (Exception e){}
        return null;
    }

    /**
     * Does nothing for a null context or config; otherwise queues an EventReportRequest with no
     * extras and no callback.
     */
    public static void reportEvent(Context context, int eventType, AdConfig2 builder) {
        if (context != null && builder != null) {
            runAsync(new EventReportRequest(context, eventType, builder, null));
        }
    }

    public static void reportEventWithExtras(Context context, int eventType, AdConfig2 builder, Map<String, Object> extras) {
        if (context != null && builder != null) {
            runAsync(new EventReportRequest(context, eventType, builder, extras));
        }
    }

    /**
     * Wraps the error code and message under "reqFailCode" and "reqFailMsg" and sends them as a
     * normal event report.
     */
    public static void reportRequestFailure(Context context, int eventType, AdConfig2 builder, String errorCode, String errorMessage) {
        if (context != null && builder != null) {
            Map<String, Object> extras = new HashMap<>();
            extras.put("reqFailCode", errorCode);
            extras.put("reqFailMsg", errorMessage);
            reportEventWithExtras(context, eventType, builder, extras);
        }
    }

    /**
     * Clamps the requested count to the range 1 to 3: 5 gives 3, 2 stays 2, and 0 or -2 gives 1. A
     * null config gives 1.
     */
    public static int getAdCount(AdConfig2 builder) {
        int adCount = 1;
        if(builder != null) {
            int num = builder.adCount;
            adCount = Math.min(3, num);
            adCount = adCount > 0 ? adCount : 1;
        }
        return adCount;
    }

}

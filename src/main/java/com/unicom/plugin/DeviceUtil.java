/*
 * Static helpers that read screen geometry, device identifiers, location and network values for ad
 * requests. Most identifier getters wrap a DeviceInfo, DeviceUtils or AdHelper call. On an
 * exception they print the stack trace and fall back to "" for strings or 0 for numbers, so
 * callers rarely see a throw. getOperatorType builds on getImsi, and getEncodedImei hashes the
 * IMEI through AdHelper.md5.
 */
package com.unicom.plugin;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;

import java.lang.reflect.Method;

public class DeviceUtil {
    public static int getScreenWidth(Context context){
        // Returns the pixel size from the current display metrics, which can leave out system
        // bars; on API 17+ getScreenSizeInches uses the real size instead.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
    public static int getScreenHeight(Context context){
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Multiplies by density without rounding; for example, 28 dp at density 3.0 gives 84.0, and
     * callers that cast to int truncate any fraction.
     */
    public static float dpToPx(Context context,int dp){
        final float scale = context.getResources().getDisplayMetrics().density;
        return  dp * scale;
    }

    public static double[] getScreenSizeInches(final Context context) {
        try {
            int widthPixels;
            int heightPixels;
            float xdpi;
            float ydpi;
            // When there is no WindowManager, the resource display metrics supply both pixels and
            // dpi.
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (manager == null) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                widthPixels = metrics.widthPixels;
                heightPixels = metrics.heightPixels;
                xdpi = metrics.xdpi;
                ydpi = metrics.ydpi;
            } else {
                Display display = manager.getDefaultDisplay();
                DisplayMetrics dm = new DisplayMetrics();
                display.getMetrics(dm);
                xdpi = dm.xdpi;
                ydpi = dm.ydpi;
                // On API 17+, getRealSize reports the full physical panel, including the area
                // taken by system bars.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Point point = new Point();
                    display.getRealSize(point);
                    widthPixels = point.x;
                    heightPixels = point.y;
                } else {
                    // 旧版本通过反射取物理分辨率，失败时退回到显示区域大小
                    try {
                        // Earlier versions look up getRawWidth and getRawHeight by name at
                        // runtime.
                        Method rawWidth = Display.class.getMethod("getRawWidth");
                        Method rawHeight = Display.class.getMethod("getRawHeight");
                        widthPixels = (Integer) rawWidth.invoke(display);
                        heightPixels = (Integer) rawHeight.invoke(display);
                    } catch (Exception e) {
                        widthPixels = dm.widthPixels;
                        heightPixels = dm.heightPixels;
                    }
                }
            }
            // Each element is the square of a side in inches, not the length itself; for example,
            // 1080 px at 400 dpi is 2.7 in, stored as 7.29. A dpi of zero yields Infinity rather
            // than an exception.
            double x = Math.pow((double) widthPixels / xdpi, 2);
            double y = Math.pow((double) heightPixels / ydpi, 2);

            return new double[] {
                    x,
                    y
            };

        } catch (Exception e) {
            // Any failure yields null, so callers must check before indexing.
            return null;
        }
    }
    public static String getDeviceId(Context context){
        // Same fallback pattern as the getters below: on an exception it prints the trace and
        // returns "". The inner null return is reached only if printing itself throws.
        try{
            return DeviceInfo.getAndroidId(context);
        }catch (Exception e){
            try{
                e.printStackTrace();
                return "";
            }catch (Exception e1){
                return null;
            }
        }
    }

    public static String getUserAgent(Context context){
        // Below API 17 it returns the http_agent system property, which may be null.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? WebSettings.getDefaultUserAgent(context) : System.getProperty("http_agent");
    }

    public static String getUuid(Context context){
        try{
            return DeviceInfo.getUuid(context);
        }catch (Exception e){
            try{
                e.printStackTrace();
                return "";
            }catch (Exception e1){
                return null;
            }
        }
    }

    public static String getImsi(Context context){
        try{
            return DeviceInfo.getImsi(context);
        }catch (Exception e){
            try{
                e.printStackTrace();
                return "";
            }catch (Exception e1){
                return null;
            }
        }
    }

    public static String getMacAddress(Context context){
        try{
            return DeviceInfo.getMacAddress(context);
        }catch (Exception e){
            try{
                e.printStackTrace();
                return "";
            }catch (Exception e1){
                return null;
            }
        }
    }

    public static String getEncodedImei(Context context){
        try{
            // Returns the md5 of the IMEI, or "" when the IMEI is empty; the IMEI is read twice.
            return !TextUtils.isEmpty(DeviceInfo.getImei(context))?AdHelper.md5(DeviceInfo.getImei(context)):"";
        }catch (Exception e){
            try{
                e.printStackTrace();
                return "";
            }catch (Exception e1){
                return null;
            }
        }
    }


    public static int getAppVersionCode(Context context){
        try{
            // Returns whatever DeviceUtils.getConnectionType gives, or 0 if that call throws.
            return DeviceUtils.getConnectionType(context);
        }catch (Exception e){
            try{
                e.printStackTrace();
                return 0;
            }catch (Exception e1){
                return 0;
            }
        }
    }

    public static double getCoordinateX(Context context){
        try{
            String latitude = AdHelper.getLatitude(context);
            // Parses the AdHelper latitude string. An empty string or the literal text "null"
            // gives 0, and a non-numeric string throws NumberFormatException, which also ends in
            // 0.
            return !TextUtils.isEmpty(latitude)&&!"null".equals(latitude)?Double.valueOf(AdHelper.getLatitude(context)):0;
        }catch (Exception e){
            try{
                e.printStackTrace();
                return 0;
            }catch (Exception e1){
                return 0;
            }
        }
    }

    public static double getCoordinateY(Context context){
        try{
            String longitude = AdHelper.getLongitude(context);
            // Same parsing rules as getCoordinateX, applied to the longitude.
            return !TextUtils.isEmpty(longitude)&&!"null".equals(longitude)?Double.valueOf(AdHelper.getLongitude(context)):0;
        }catch (Exception e){
            try{
                e.printStackTrace();
                return 0;
            }catch (Exception e1){
                return 0;
            }
        }
    }

    public static boolean isLargeScreen(Context context){
        // The masked size bits are compared as ordered values, so both large and xlarge screens
        // count.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Maps the configuration orientation to 2 for landscape, 1 for portrait, and 0 for anything
     * else or on error.
     */
    public static int getOrientation(Context context){
        try{
            Configuration configuration = context.getResources().getConfiguration();
            int ori = configuration.orientation; //获取屏幕方向
            if (ori == configuration.ORIENTATION_LANDSCAPE) {
                return 2;
                //横屏
            } else if (ori == configuration.ORIENTATION_PORTRAIT) {
                return 1;
                //竖屏
            }
            return 0;
        }catch (Exception e){
            return 0;
        }
    }

    public static int getOperatorType(Context context){
        int innerProviderId = 0;
        // 根据IMSI前缀判断运营商类型
        String IMSI = getImsi(context);
        // getImsi returns "" on failure, which matches no prefix and leaves 0; null is guarded
        // here separately.
        if (IMSI != null) {
            // Matches the IMSI prefix to provider id 1, 3 or 2, for example "46001…" gives 3; any
            // other prefix keeps 0.
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                innerProviderId = 1;
            } else if (IMSI.startsWith("46001")) {
                innerProviderId = 3;
            } else if (IMSI.startsWith("46003")) {
                innerProviderId = 2;
            }
        }
        return innerProviderId;
    }
}

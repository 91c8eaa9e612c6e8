/*
 * Keeps one cached device position for the process and fills it lazily. getLocationInfo returns
 * the cached coordinates when it has them. Otherwise it tries the last known GPS position, then
 * the network one, and geocodes a hit through updateLocation. With no position at all it starts a
 * one-shot request via requestLocation, whose listener stores the coordinates for a later call. A
 * latitude or longitude of zero counts as no position, and isRequesting stops a second request
 * while it is set.
 */
package com.unicom.plugin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 描述：定位工具
 */

public class LocationHelper {
    /**
     * Created lazily by getInstance; the context of the first call supplies the location service
     * and application context.
     */
    public static LocationHelper instance = null;

    public LocationManager locationManager;
    /**
     * Set before a request starts and cleared only when no provider could be asked, so a pending
     * request blocks new ones.
     */
    public AtomicBoolean isRequesting = new AtomicBoolean(false);
    public Context appContext;
    /**
     * requestLocation and getLocationInfo read zero in either coordinate as no position yet.
     */
    public double latitude;
    public double longitude;
    public String city = "";
    public String updateTime = "";

    /**
     * Double-checked creation: the unlocked check skips the lock once the instance exists, and the
     * locked check stops two threads from both constructing it.
     */
    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * A null context leaves both locationManager and appContext null.
     */
    public LocationHelper(Context context) {
        if (context != null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            appContext = context.getApplicationContext();
        }
    }

    /**
     * One-shot listener: the first update's coordinates are copied into the fields and the
     * listener removes itself, so no further updates arrive. City and update time are not filled
     * on this path.
     */
    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onLocationChanged(Location location) {
            try {
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }
                if (locationManager != null) {
                    locationManager.removeUpdates(locationListener);
                }
                Double latitude = location.getLatitude();//纬度
                Double longitude = location.getLongitude();//经度

            } catch (Exception e) {
                //
            }
        }
    };

    /**
     * Does nothing when a position is cached or a request is pending. Otherwise, with fine or
     * coarse permission, it asks GPS if enabled, else the network provider, to deliver updates to
     * locationListener.
     */
    @SuppressLint("MissingPermission")
    public void requestLocation(Context context) {
        try {
            String provider = null;
            if (((latitude != 0 && longitude != 0))) {

            } else {
                if (isRequesting.get()) {

                } else {
                    // The flag is cleared again below when no provider can be asked.
                    isRequesting.set(true);
                    //第一步：是否具有定位权限
                    if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED ||
                            context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ==
                                    PackageManager.PERMISSION_GRANTED) {

                        //第二步：判断定位开关是否打开
                        if (isProviderEnabled(locationManager, LocationManager.GPS_PROVIDER)) {
                            // GPS is preferred; the network provider is tried only when GPS is
                            // off.
                            provider = LocationManager.GPS_PROVIDER;
                        } else {
                            if (isProviderEnabled(locationManager, LocationManager.NETWORK_PROVIDER)) {
                                provider = LocationManager.NETWORK_PROVIDER;
                            }
                        }

                        if (provider != null) {
                            // 监视地理位置变化，第二个和第三个参数分别为更新的最短时间~和最短距离~
                            locationManager.removeUpdates(locationListener);
                            // Updates arrive at most every 5000 ms and only after a 1 metre move;
                            // removing first drops any earlier registration of the same listener.
                            locationManager.requestLocationUpdates(provider, 5 * 1000, 1,
                                    locationListener);
                        }
                    }
                    // No permission or no enabled provider: clear the flag so a later call can try
                    // again.
                    if (provider == null) {
                        isRequesting.set(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception, such as one from a null manager, yields false.
     */
    @SuppressLint("MissingPermission")
    public static boolean isProviderEnabled(LocationManager manager, String provider) {
        boolean ret = false;
        try {
            ret = manager.isProviderEnabled(provider);
        } catch (Exception e) {
            //未打开开关或者未授权
        }
        return ret;
    }

    /**
     * Stores the coordinates, reverse-geocodes up to 10 addresses and joins their localities into
     * city. An IOException from the geocoder gives an empty list, so city becomes the join of an
     * empty set. updateTime records when this ran, as yyyy-MM-dd HH:mm:ss.
     */
    @SuppressLint("SimpleDateFormat")
    public void updateLocation(Location location) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Context context = appContext;
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> result = null;
            try {
                result = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 10);
            } catch (IOException e) {
                e.printStackTrace();
                result = new ArrayList<>();
            }
            if (result != null) {

                // The set keeps each locality once.
                Set<String> set = new HashSet<>();
                for (Address address : result) {
                    set.add(address.getLocality());
                }

                city = DeviceUtils.join(set);
            }
            updateTime = format.format(new Date());
        }
    }

    //返回经纬度，地址，时间
    @SuppressLint("MissingPermission")
    public String[] getLocationInfo() {
        // Returns {longitude, latitude, city, updateTime}, with longitude first. Returns null
        // while no position exists, which includes right after requestLocation starts its
        // asynchronous request, and on any exception.
        try {
            if ((latitude == 0 || longitude == 0)) {
                Location location = null;
                Context applicationContext = appContext;
                try {
                    //第一步：是否具有定位权限
                    if (applicationContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED ||
                            applicationContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ==
                                    PackageManager.PERMISSION_GRANTED) {
                        //第二步：判断定位开关是否打开
                        LocationManager manager = (LocationManager) applicationContext.getSystemService(Context.LOCATION_SERVICE);
                        if (isProviderEnabled(manager, LocationManager.GPS_PROVIDER)) {
                            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        }
                        // The network position is read only when GPS gave none.
                        if (location == null && isProviderEnabled(manager, LocationManager.NETWORK_PROVIDER)) {
                            location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        }
                    }
                } catch (Exception e) {
                    location = null;
                }

                if (location != null) {
                    updateLocation(location);
                } else {
                    // No stored position: start live updates, whose result arrives later through
                    // locationListener.
                    requestLocation(applicationContext);
                }
            }

            if (latitude != 0 && longitude != 0) {
                String[] result = new String[]{
                        String.valueOf(longitude),
                        String.valueOf(latitude),
                        city,
                        updateTime
                };
                return result;
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return null;
    }
}

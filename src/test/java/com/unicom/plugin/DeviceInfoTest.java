/*
 * Covers the device data the plug-in collects: the cached device report and its fields in later
 * events, the Wi-Fi BSSID with only the Wi-Fi permission, a location fix requested while none is
 * known, and the session id kept across calls and broadcast as a sticky intent. Each test resets
 * the static caches it reads first, so values left by an earlier run cannot satisfy its
 * assertions.
 */
package com.unicom.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

/** Job 19: the device report is collected, kept, and sent along with the plug-in's requests. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest extends PluginTestBase {

    @Test
    public void deviceReportIsCachedAndSentWithLaterReports() throws Exception {
        // Both statics are reset so this call reports anew; the wait below ends once reportedInfo
        // is filled.
        DeviceInfoCache.lastReportTime = -300000L;
        DeviceInfoCache.reportedInfo = null;
        DeviceInfoCache.reportDeviceInfo(activity);
        assertTrue(waitFor(() -> DeviceInfoCache.reportedInfo != null));
        // The cached copy read back as JSON must hold the display's width as screenWidth.
        JSONObject device = new JSONObject(InitConfigCache.readCache(activity));
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, device.getInt("screenWidth"));

        // A later event must carry the cached screenWidth and the device model.
        AdHelper.reportEvent(activity, 2000, request("s19", 1));
        assertTrue(waitFor(() -> server.eventCodes().contains(2000)));
        JSONObject sent = event(2000);
        assertEquals(device.getInt("screenWidth"), sent.getInt("screenWidth"));
        assertEquals(android.os.Build.MODEL, sent.getString("model"));
    }

    @Test
    public void deviceInfoHasTheModelAndTheWifiIdsWithTheWifiPermissionAlone() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // A fixed BSSID on the shadow connection, with DeviceUtils pointed at this manager and the
        // cached bssid cleared, is what getBssid must return.
        shadowOf(info).setBSSID("02:11:22:33:44:55");
        shadowOf(wifi).setConnectionInfo(info);
        DeviceUtils.wifiManager = wifi;
        DeviceInfo.bssid = null;
        assertEquals("02:11:22:33:44:55", DeviceInfo.getBssid(activity));

        DeviceInfo device = new DeviceInfo();
        device.collectDeviceInfo(activity);
        assertEquals(android.os.Build.MODEL, new JSONObject(device.toJson()).getString("model"));
    }

    @Test
    public void locationIsRequestedWhileNoneIsKnown() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Clearing the singleton makes getInstance build a new helper after the permission and GPS
        // provider are set; it knows no location yet.
        LocationHelper.instance = null;
        LocationHelper helper = LocationHelper.getInstance(activity.getApplicationContext());
        assertNull(helper.getLocationInfo());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        shadowOf(manager).simulateLocation(fix);
        // Idling the main looper delivers the simulated fix, after which the helper holds latitude
        // 39.9.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(39.9, helper.latitude, 0);
    }

    @Test
    public void sessionIdFallsBackToTheSdksAndTheResolvedIdIsBroadcast() {
        shadowOf(activity.getApplication()).grantPermissions("android.permission.BROADCAST_STICKY");
        // Removes the sticky sidIAction broadcast, the sidKey cache file, the preference store and
        // the static id, so no source holds an id before the first call.
        activity.removeStickyBroadcast(new Intent("sidIAction"));
        AdCacheManager.cacheFile(activity, "sidKey").delete();
        PreferenceStore.getInstance(activity, "tempCache_pelvavik_sp").preferences.edit().clear().commit();
        SessionIdManager.sessionId = null;
        // With nothing stored, the id passed in is used.
        assertEquals("sdk-1", SessionIdManager.resolveSessionId(activity, "sdk-1"));

        activity.removeStickyBroadcast(new Intent("sidIAction"));
        SessionIdManager.sessionId = null;
        // A second call with sdk-2 still gives sdk-1, since only the broadcast and the static were
        // cleared; the sticky sidIAction then carries sdk-1 as sid.
        assertEquals("sdk-1", SessionIdManager.resolveSessionId(activity, "sdk-2"));
        assertEquals("sdk-1", activity.registerReceiver(null, new IntentFilter("sidIAction")).getStringExtra("sid"));
    }
}

/*
 * Collects a few network properties into string fields and serializes them as JSON text. Call
 * collect before toJson, because the fields start out null.
 */
package com.unicom.plugin;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkDetails {
    public String vpnStatus;
    public String activityDns;
    public String gateway;
    public String ipAddrMask;
    public String connectionType;

    /**
     * The JSON keys differ from the field names, and org.json drops a key whose value is null, so
     * fields that collect never filled are left out.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("isDeviceInVPN", vpnStatus);
            json.put("activityNetworkDns", activityDns);     //网络DNS
            json.put("connectionType", connectionType); //网络类型
            json.put("networkGateway", gateway);         //网关
            json.put("ipAddrMask", ipAddrMask);         //IP地址掩码
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public void collect(Context context) {
        try {
            // The steps run in order; if one throws, that field and every later one keep their
            // previous values, including activityDns.
            vpnStatus = AdHelper.getVpnAddress(context);
            ipAddrMask = DeviceInfo.getIpAddress2(context);
            connectionType = DeviceUtils.getConnectionTypeString(context);
            gateway = AdHelper.getDefaultGateway();

            activityDns = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

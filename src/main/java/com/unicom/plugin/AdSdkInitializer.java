/*
 * Starts each ad network's SDK from the network type code and app values the server sends.
 * initSdkByType dispatches by type to one initializer per network. Every initializer except
 * Klevin's first asks firstInit, which keeps the last app id per type in the shared initialized
 * map. So a repeated id is skipped and a new id starts that SDK again.
 */
package com.unicom.plugin;

import android.content.Context;

import com.baidu.mobads.sdk.api.AdSettings;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.huawei.openalliance.ad.PpsAdSdk;
import com.jd.ad.sdk.JadYunSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.norvabex.sspsdk.QySdk;
import com.pelvavik.fusionsdk.FusionAdSDK;
import com.qq.e.comm.util.GdtSdk;
import com.sigmob.windad.WindAds;
import com.tencent.klevin.KlevinManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Initialises each ad network's SDK with the app id the server gives for it, once per network and
 * app id (Klevin, which shows in the given activity, every time).
 */
public class AdSdkInitializer {
    /**
     * Keyed by network type code, with the app id (Sigmob: the whole "appId,appKey") last started
     * for it. Within this class it is only read or written inside synchronized firstInit.
     */
    public static final Map<Integer, String> initialized = new HashMap<>();

    /** The id this device's requests are made under (the OAID once it is known). */
    public static String getAppId() {
        return SessionIdManager.appId;
    }

    /** True the first time an SDK is asked to start with this app id. */
    public static synchronized boolean firstInit(int sdkType, String appId) {
        // A null id never starts an SDK. For example, firstInit(2, "a") is true, repeating it is
        // false, and firstInit(2, "b") is true again and replaces the entry.
        if (appId == null || appId.equals(initialized.get(sdkType))) {
            return false;
        }
        initialized.put(sdkType, appId);
        return true;
    }

    public static void initGdt(Context context, String appId) {
        if (firstInit(2, appId)) {
            GdtSdk.init(context, appId);
        }
    }

    public static void initTt(Context context, String appId, String appName) {
        if (firstInit(3, appId)) {
            TTAdSdk.init(context, appId, appName);
        }
    }

    public static void initBaidu(Context context, String appId) {
        if (firstInit(8, appId)) {
            AdSettings.init(context, appId);
        }
    }

    public static void initKuaishou(Context context, String appId, String appName) {
        if (firstInit(10, appId)) {
            KsAdSDK.init(context, appId, appName);
        }
    }

    /** config is "appId,appKey". */
    public static void initWindAds(Context context, String config) {
        // The whole joined config is the key, so a changed app key alone starts Sigmob again.
        if (firstInit(12, config)) {
            // The limit of 2 keeps any further commas inside the app key.
            String[] parts = config.split(",", 2);
            WindAds.init(context, parts[0], parts[1]);
        }
    }

    public static void initQy(Context context, String appId, String appKey) {
        if (firstInit(13, appId)) {
            QySdk.init(context, appId, appKey);
        }
    }

    public static void initJadYun(Context context, String appId) {
        if (firstInit(14, appId)) {
            JadYunSdk.init(context, appId);
        }
    }

    public static void initHuawei(Context context) {
        // A fixed key, so PpsAdSdk.init runs only on the first call.
        if (firstInit(15, "")) {
            PpsAdSdk.init(context);
        }
    }

    public static void initKlevin(Context context, String appId) {
        // Not checked by firstInit, so KlevinManager.init runs on every call.
        KlevinManager.init(context, appId);
    }

    public static void initFusion(Context context, String appId) {
        if (firstInit(18, appId)) {
            FusionAdSDK.init(context, appId);
        }
    }

    /** Starts the SDK of the given network with the app the server listed for it. */
    public static void initSdkByType(Context context, String appId, String appName, int sdkType) {
        // Type codes without a case, such as 17's neighbours 16 and 1, start nothing.
        switch (sdkType) {
            case 2:
                initGdt(context, appId);
                break;
            case 3:
                initTt(context, appId, appName);
                break;
            case 8:
                initBaidu(context, appId);
                break;
            case 10:
                initKuaishou(context, appId, appName);
                break;
            case 12:
                // appName carries Sigmob's app key here; both are joined with a comma, which
                // initWindAds splits again.
                initWindAds(context, appId + "," + appName);
                break;
            case 13:
                // For Qy, the server's appName value is passed as the app key.
                initQy(context, appId, appName);
                break;
            case 14:
                initJadYun(context, appId);
                break;
            case 15:
                initHuawei(context);
                break;
            case 17:
                initKlevin(context, appId);
                break;
            case 18:
                initFusion(context, appId);
                break;
            default:
                break;
        }
    }
}

/*
 * Connects one cached ad template to an AdController and a ReportTracker and turns download
 * callbacks into numbered report events sent through AdHelper with the shared AdConfig. The
 * constructor wires the controller to this adapter and to the tracker, so all three work from the
 * same material.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class DownloadAdapter implements LoadCallback {
    public Context context;
    public AdMaterial downloadInfo;
    public AdConfig2 adConfig;
    public ReportTracker adLoader;
    public AdController adController;

    /**
     * The template is looked up by ad code in AdHelper's cache, and the config is read from
     * AdConfigHolder. Both fields keep whatever objects those lookups returned at construction.
     */
    public DownloadAdapter(Activity activity, String adCode, AdRequestCallback adCallback) {
        this.context = activity;
        this.downloadInfo = AdHelper.getCachedTemplate(adCode);
        this.adConfig = AdConfigHolder.config;
        adLoader = new ReportTracker(downloadInfo);
        adLoader.adParams = adCallback;



        adController = new AdController(context, downloadInfo);
        // The controller reports download results back here through LoadCallback and records
        // through the same tracker, whose adParams carries the caller's callback.
        adController.callback = this;
        adController.report = adLoader;
    }

    /**
     * Sends event 23 with adType under errorCode and code under errorExtra. Any exception from
     * building or sending the report is swallowed, so reporting an error never throws to the
     * caller.
     */
    public void reportError(int adType, int code) {
        try {
            Map<String, Object> extrasParams = new HashMap<>();
            extrasParams.put("errorCode", adType);
            extrasParams.put("errorExtra", code);
            AdHelper.reportEventWithExtras(context, 23, adConfig, extrasParams);
        } catch (Exception e) {
        }

    }



    /**
     * Each callback maps to one fixed event number: onFailed 5000, onLoaded 24, onLoadedWithUri
     * 4000. Neither the package name nor the URI is forwarded to the report.
     */
    @Override
    public void onFailed(String packageName) {
        AdHelper.reportEvent(context, 5000, adConfig);
    }

    @Override
    public void onLoaded(String packageName) {
        AdHelper.reportEvent(context, 24, adConfig);
    }

    @Override
    public void onLoadedWithUri(String packageName, Uri uri) {
        AdHelper.reportEvent(context, 4000, adConfig);
    }


}

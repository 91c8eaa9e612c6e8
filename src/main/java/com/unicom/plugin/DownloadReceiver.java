/*
 * Follows one download through the broadcasts it produces. When the download with the tracked id
 * completes, it reads the package name from the APK and passes the file URI to the callback. When
 * a package with that name is later added, it calls the callback's onFailed. register must run
 * before any broadcast arrives, and every exception is swallowed.
 */
package com.unicom.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.unicom.xw08.content.FileProvider;

import java.io.File;

public class DownloadReceiver extends BroadcastReceiver {
  public LoadCallback callback;
  public String packageName;
  public boolean registered = false;
  public long downloadId;

  public DownloadReceiver(long downloadId, String packageName, LoadCallback callback) {
    this.packageName = packageName;
    this.downloadId = downloadId;
    this.callback = callback;
  }

  /**
   * Registers this same receiver twice: once for download completion, and once for package
   * additions with the "package" data scheme, which PACKAGE_ADDED intents need in order to match.
   * If the first registration throws, the second is skipped without any report.
   */
  public void register(Context context) {
    try
    {
      IntentFilter downloadFilter = new IntentFilter();
      downloadFilter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
      context.registerReceiver(this, downloadFilter);
      IntentFilter packageFilter = new IntentFilter();
      packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
      packageFilter.addDataScheme("package");
      context.registerReceiver(this, packageFilter);
      return;
    }
    catch (Exception e)
    {
      return;
    }
  }

  /**
   * One unregisterReceiver call removes both filters added by register, because they belong to the
   * same receiver instance. The registered flag limits this to a single call and is reset to false
   * if unregistering throws.
   */
  public void unregister(Context context) {
    try
    {
      if (!this.registered)
      {
        this.registered = true;
        context.unregisterReceiver(this);
      }
      return;
    }
    catch (Exception e)
    {
      this.registered = false;
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    try {
      if ((intent != null) && (intent.getAction() != null) && (context != null)) {
        if ("android.intent.action.DOWNLOAD_COMPLETE".equals(intent.getAction())) {
          Context appContext = context.getApplicationContext();
          // A broadcast without an id reads as -1. Any id other than this receiver's downloadId is
          // ignored, so each receiver reacts only to its own download.
          long id = intent.getLongExtra("extra_download_id", -1L);
          if (this.downloadId != id) {
            return;
          }
          Uri uri = AdHelper.getDownloadedFileUri(appContext, id);
          if ((uri != null) && (uri.getPath() != null)) {
            String apkPackageName = AdHelper.getApkPackageName(appContext, uri.getPath());
            // The name parsed from the APK replaces the stored one when it is non-empty, or
            // whenever no name was stored yet. For example, a stored null and an empty parse
            // result leave an empty name.
            if ((this.packageName == null) || (!TextUtils.isEmpty(apkPackageName))) {
              this.packageName = apkPackageName;
            }
          }
          if (this.callback != null) {
            // From API 24 on, the file path is rewrapped as a provider URI whose authority is the
            // host's package name plus ".unicom.adx.provider". Below API 24, the download URI is
            // passed on unchanged.
            if ((Build.VERSION.SDK_INT >= 24) && (uri != null) && (uri.getPath() != null)) {
              // On API 24+ the downloaded file is handed out through the app's FileProvider
              File file = new File(uri.getPath());
              uri = FileProvider.getUriForFile(context, context.getPackageName() + ".unicom.adx.provider", file);
            }
            if (uri != null) {
              this.callback.onLoadedWithUri(this.packageName, uri);
            }
          }
        } else if (("android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) && (intent.getData() != null)) {
          // The package name is the scheme-specific part of the package: URI. Only an exact match
          // with the tracked name triggers the callback.
          String addedPackage = intent.getData().getSchemeSpecificPart();
          if ((addedPackage != null) && (addedPackage.equals(this.packageName)) && (this.callback != null)) {
            this.callback.onFailed(this.packageName);
          }
        }
      }
      return;
    }
    catch (Exception e) {
    }
  }

}

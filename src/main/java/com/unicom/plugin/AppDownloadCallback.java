package com.unicom.plugin;

/**
 * Told when an ad's app download finishes and when the app is installed.
 */
public interface AppDownloadCallback {
    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String packageName, String appName);
}

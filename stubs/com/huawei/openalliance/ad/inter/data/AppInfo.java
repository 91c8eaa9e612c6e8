/* Stand-in for the Huawei PPS ad SDK (com.huawei.openalliance.ad): only the members the plug-in calls. */
package com.huawei.openalliance.ad.inter.data;

public class AppInfo {
    private final String packageName;
    private final String downloadUrl;
    private final long fileSize;

    public AppInfo(String packageName, String downloadUrl, long fileSize) {
        this.packageName = packageName;
        this.downloadUrl = downloadUrl;
        this.fileSize = fileSize;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getFileSize() {
        return fileSize;
    }
}

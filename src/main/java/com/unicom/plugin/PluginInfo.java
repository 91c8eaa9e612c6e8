/*
 * Plain data for one plug-in: its name, version code and file path.
 */
package com.unicom.plugin;

public class PluginInfo {
    public String name;
    public int versionCode;
    public String filePath;
}

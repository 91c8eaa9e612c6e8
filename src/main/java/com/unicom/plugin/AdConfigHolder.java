/*
 * Keeps one process-wide ad config: updateConfig copies six fields from the given config into a
 * shared static instance, created on first use, while holding the class lock.
 */
package com.unicom.plugin;

public class AdConfigHolder {
    public static long lastLoadTime = -1;
    public static AdConfig2 config;

    public static synchronized void updateConfig(AdConfig2 adConfig) {
        try {
            if (config == null) {
                config = new AdConfig2();
            }
            config.setSceneId(adConfig.sceneId);
            config.adSource = adConfig.adSource;
            config.clickUrl = adConfig.clickUrl;
            config.extra = adConfig.extra;
            config.subId = adConfig.subId;
            config.groupId = adConfig.groupId;
        } catch (Exception e) {
        }
    }
}

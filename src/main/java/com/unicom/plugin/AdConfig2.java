package com.unicom.plugin;

/**
 * One ad request config: what the host asks for (scene id, ad format, timeouts, ids) and, for each
 * config the server answers with, the network, code id and app it is served from.
 */
public class AdConfig2 {
    /** The scene id of the latest request, read by crash reports. */
    public static String currentSceneId;

    public String sceneId;
    public int adFormat;
    public int requestTimeout;
    public String subId;
    public String groupId;

    public int renderType;
    public int sourceType;
    public String codeId;
    public String appName;
    public String slotKey;
    public int adCount;
    public float widthDp;
    public float heightDp;
    public int imageWidth;
    public int imageHeight;
    public long fetchTimeoutMs;
    public long retryIntervalMs;
    public long startTime;
    public String pageKey;
    public String channelCode;
    public String adSource;
    public String clickUrl;
    public String extra;

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
        currentSceneId = sceneId;
    }
}

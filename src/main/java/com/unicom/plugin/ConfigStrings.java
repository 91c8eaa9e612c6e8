package com.unicom.plugin;

/**
 * The plug-in's request paths, JSON keys and class names. The server's base URL is the setting
 * "unicom.plugin.server" (a system property).
 */
public class ConfigStrings {
    public static final String SERVER_PROPERTY = "unicom.plugin.server";

    // server addresses and request paths
    public static final String encodedConstant005 = System.getProperty(SERVER_PROPERTY, "http://localhost:8686");
    public static final String encodedConstant006 = encodedConstant005;
    public static final String encodedConstant007 = "/material";
    public static final String encodedConstant012 = "/applist";
    public static final String configPath = "/config";
    public static final String adConfigPath = "/adconfig";
    public static final String constant016 = "/collapse";
    public static final String providerUrlPath = "/report";

    // response keys
    public static final String encodedConstant079 = "ret";
    public static final String encodedConstant080 = "msg";
    public static final String encodedConstant081 = "data";
    public static final String encodedConstant078 = "data";
    public static final String encodedConstant107 = "error";
    public static final String groupsKey = "groups";
    public static final String encodedConstant076 = "clickId";
    public static final String encodedConstant077 = "landingUrl";
    public static final String encodedConstant104 = "configs";
    public static final String encodedConstant048 = "key";
    public static final String encodedConstant105 = "expire";
    public static final String encodedConstant096 = "value";
    public static final String encodedConstant097 = "key";
    public static final String encodedConstant098 = "count";

    // request and report keys
    public static final String encodedConstant057 = "adFormat";
    public static final String encodedConstant031 = "requestTimeout";
    public static final String encodedConstant045 = "version";
    public static final String encodedConstant119 = "sdkType";
    public static final String encodedConstant120 = "otherSdk";
    public static final String constant100 = "eventCode";
    public static final String REPORT_KEY_CODE = "eventCode";
    public static final String REPORT_KEY_VALUE = "eventValue";

    // device keys
    public static final String userIdKey = "userId";
    public static final String encodedConstant017 = "uniqueId";
    public static final String encodedConstant018 = "platform";
    public static final String encodedConstant023 = "imei";
    public static final String encodedConstant024 = "ip";
    public static final String encodedConstant025 = "imsi";
    public static final String encodedConstant027 = "model";
    public static final String encodedConstant028 = "manufacturer";
    public static final String encodedConstant032 = "brand";
    public static final String encodedConstant035 = "ssid";
    public static final String encodedConstant038 = "lat";
    public static final String encodedConstant039 = "lng";
    public static final String encodedConstant041 = "simSerial";
    public static final String encodedConstant088 = "wifiMac";
    public static final String encodedConstant089 = "ipv4";
    public static final String encodedConstant124 = "sdkType";
    public static final String encodedConstant125 = "appId";
    public static final String encodedConstant126 = "sdkVersion";
    public static final String encodedConstant127 = "deviceType";
    public static final String encodedConstant128 = "os";
    public static final String encodedConstant129 = "osVersion";
    public static final String encodedConstant130 = "deviceId";
    public static final String encodedConstant131 = "mac";
    public static final String encodedConstant132 = "apiLevel";
    public static final String encodedConstant133 = "serial";
    public static final String encodedConstant134 = "dpi";
    public static final String encodedConstant135 = "clientType";
    public static final String encodedConstant136 = "iccid";
    public static final String encodedConstant137 = "battery";
    public static final String encodedConstant138 = "screenWidth";
    public static final String encodedConstant139 = "screenHeight";
    public static final String encodedConstant140 = "density";
    public static final String encodedConstant141 = "inches";
    public static final String encodedConstant142 = "oaid";
    public static final String encodedConstant143 = "network";
    public static final String encodedConstant144 = "operator";
    public static final String encodedConstant145 = "appPlatform";

    // own-ad material keys
    public static final String encodedConstant062 = "title";
    public static final String encodedConstant063 = "desc";
    public static final String IMG_URL_LIST = "imgs";
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String TITLE_SRC = "source";
    public static final String VIDEO_PLAY_URL_LIST = "videos";
    public static final String PAGE_URL = "landingPage";
    public static final String REDIRECT_MODE = "interactionType";
    public static final String MATERIAL_TYPE = "materialType";
    public static final String TYPE = "targetType";
    public static final String LOGO_DESC = "extra";
    public static final String IMPRESSION_TRACKING_URL_LIST = "impressionTrackers";
    public static final String CLICK_TRACKING_URL_LIST = "clickTrackers";
    public static final String START_PLAY_TRACKING_URL_LIST = "startPlayTrackers";
    public static final String PLAY_TRACKING_MAP = "playTrackers";
    public static final String MIN_PLAY_TRACKING_URL_LIST = "minPlayTrackers";
    public static final String HALF_PLAY_TRACKING_URL_LIST = "halfPlayTrackers";
    public static final String SKIP_PLAY_TRACKING_URL_LIST = "skipPlayTrackers";
    public static final String START_DOWNLOADING_TRACKING_URL_LIST = "startDownloadTrackers";
    public static final String END_DOWNLOADING_TRACKING_URL_LIST = "endDownloadTrackers";
    public static final String INSTALL_TRACKERS = "installTrackers";
    public static final String DEEP_LINK_SUCCESS_TRACKING_URL_LIST = "deepLinkSuccessTrackers";
    public static final String DEEP_LINK_FAIL_TRACKING_URL_LIST = "deepLinkFailTrackers";
    public static final String DEEP_LINK_URL_CLICK_LIST = "deepLinkTrackers";
    public static final String WECHAT_FINGERPRINT_CALL_TRACKING_LIST = "wechatTrackers";
    public static final String CALL_FINGERPRINT_CALL_TRACKING_LIST = "callTrackers";
    public static final String CLOSE_TRACKING = "closeTrackers";
    public static final String SHOW_UNION_CODE = "unionCode";
    public static final String SHOW_ADVERTISER_TYPE = "advertiserType";
    public static final String ICON_AND_LOG = "appInfo";
    public static final String UNION_NAME = "unionName";
    public static final String APPICON_URL = "appIcon";
    public static final String STORE_URL = "storeUrl";
    public static final String APP_SCORE = "appScore";
    public static final String PRIVACY_URL = "privacyUrl";
    public static final String DISTRIBUTOR = "distributor";
    public static final String VERSION_STRING = "appVersion";
    public static final String DEVELOPER_STRING = "developer";
    public static final String PERMISSION_URL = "permissionUrl";

    // landing page
    public static final String encodedConstant008 = "download:";
    public static final String encodedConstant061 = "url";
    public static final String encodedConstant064 = "appName";
    public static final String encodedConstant109 = "title";
    public static final String posIdExtraKey = "posId";
    public static final String ANIM_SLIDE_PROPERTY = "translationY";
    public static final String ANIM_FADE_PROPERTY = "alpha";

    // error messages
    public static final String defaultErrorMessage = "error";
    public static final String timeoutErrorMessage = "time out";

    // ad networks' classes
    public static final String encodedConstant009 = "com.qq.e.ads.nativ.widget.NativeAdContainer";
    public static final String encodedConstant110 = "com.qq.e.ads.nativ.NativeUnifiedAD";
    public static final String encodedConstant111 = "com.bytedance.sdk.openadsdk.TTAdSdk";
    public static final String encodedConstant112 = "com.kwad.sdk.api.KsAdSDK";
    public static final String encodedConstant113 = "com.norvabex.sspsdk.QySdk";
    public static final String encodedConstant114 = "com.sigmob.windad.WindAds";
    public static final String encodedConstant115 = "com.baidu.mobads.sdk.api.AdSettings";
    public static final String encodedConstant116 = "com.jd.ad.sdk.imp.banner.JadBanner";
    public static final String encodedConstant117 = "com.huawei.openalliance.ad.inter.NativeAdLoader";
    public static final String encodedConstant118 = "com.tencent.klevin.KlevinManager";
    public static final String interactionClassName = "com.baidu.mobads.sdk.api.SplashInteractionListener";
}

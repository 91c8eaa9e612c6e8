/*
 * Holds the string keys and paths shared by requests, response parsing, reporting and views. All
 * of them except SERVER_URL are literal constants, which the compiler copies into each class that
 * uses them, so any edit here needs those classes rebuilt too.
 */
package com.unicom.plugin;

/**
 * The plug-in's request paths, JSON keys and class names. The server's base URL is the setting
 * "unicom.plugin.server" (a system property).
 */
public class ConfigStrings {
    /**
     * SERVER_URL reads this property once, when ConfigStrings is first initialized, and uses a
     * built-in default if it is unset. A property set after that moment has no effect.
     */
    public static final String SERVER_PROPERTY = "unicom.plugin.server";

    // server addresses and request paths
    public static final String SERVER_URL = System.getProperty(SERVER_PROPERTY, "http://localhost:8686");
    /**
     * Each path begins with a slash; adConfigPath is the value ConfigParseRequest returns from
     * getUrlPath.
     */
    public static final String MATERIAL_PATH = "/material";
    public static final String APP_LIST_PATH = "/applist";
    public static final String configPath = "/config";
    public static final String adConfigPath = "/adconfig";
    public static final String COLLAPSE_PATH = "/collapse";
    public static final String providerUrlPath = "/report";

    // response keys
    public static final String KEY_RET = "ret";
    public static final String KEY_MSG = "msg";
    public static final String KEY_DATA = "data";
    /**
     * ConfigParseRequest reads the top-level groups array under this key. JSON lookups match names
     * exactly, so the spelling must match the reply.
     */
    public static final String groupsKey = "groups";
    public static final String KEY_CLICK_ID = "clickId";
    public static final String KEY_LANDING_URL = "landingUrl";
    public static final String KEY_CONFIGS = "configs";
    /**
     * These constant names differ from their strings, so when tracing a key, search for the string
     * itself.
     */
    public static final String CONFIG_KEY = "key";
    public static final String CONFIG_EXPIRE = "expire";
    public static final String CONFIG_VALUE = "value";
    public static final String CONFIG_COUNT = "count";

    // request and report keys
    public static final String KEY_AD_FORMAT = "adFormat";
    /**
     * requestTimeout is also the name of the AdConfig2 field that parseConfig copies from the
     * parent config rather than from the JSON.
     */
    public static final String KEY_REQUEST_TIMEOUT = "requestTimeout";
    public static final String KEY_VERSION = "version";
    public static final String KEY_SDK_TYPE = "sdkType";
    public static final String KEY_OTHER_SDK = "otherSdk";
    public static final String REPORT_KEY_CODE = "eventCode";
    public static final String REPORT_KEY_VALUE = "eventValue";

    // device keys
    public static final String userIdKey = "userId";
    public static final String KEY_UNIQUE_ID = "uniqueId";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_IMEI = "imei";
    public static final String KEY_IP = "ip";
    public static final String KEY_IMSI = "imsi";
    public static final String KEY_MODEL = "model";
    public static final String KEY_MANUFACTURER = "manufacturer";
    public static final String KEY_BRAND = "brand";
    public static final String KEY_SSID = "ssid";
    /**
     * The keys sent are the short forms lat and lng.
     */
    public static final String KEY_LATITUDE = "lat";
    public static final String KEY_LONGITUDE = "lng";
    public static final String KEY_SIM_SERIAL = "simSerial";
    /**
     * wifiMac and mac are separate keys, as are ip and ipv4, so a value stored under one is not
     * read under the other.
     */
    public static final String KEY_WIFI_MAC = "wifiMac";
    public static final String KEY_IPV4 = "ipv4";
    /**
     * appId is also the key that parseConfig reads into AdConfig2.appName.
     */
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_SDK_VERSION = "sdkVersion";
    public static final String KEY_DEVICE_TYPE = "deviceType";
    public static final String KEY_OS = "os";
    public static final String KEY_OS_VERSION = "osVersion";
    public static final String KEY_DEVICE_ID = "deviceId";
    public static final String KEY_MAC = "mac";
    public static final String KEY_API_LEVEL = "apiLevel";
    public static final String KEY_SERIAL = "serial";
    public static final String KEY_DPI = "dpi";
    public static final String KEY_CLIENT_TYPE = "clientType";
    public static final String KEY_ICCID = "iccid";
    public static final String KEY_BATTERY = "battery";
    public static final String KEY_SCREEN_WIDTH = "screenWidth";
    public static final String KEY_SCREEN_HEIGHT = "screenHeight";
    public static final String KEY_DENSITY = "density";
    public static final String KEY_INCHES = "inches";
    public static final String KEY_OAID = "oaid";
    public static final String KEY_NETWORK = "network";
    public static final String KEY_OPERATOR = "operator";
    public static final String KEY_APP_PLATFORM = "appPlatform";

    // own-ad material keys
    public static final String KEY_TITLE = "title";
    public static final String KEY_DESC = "desc";
    /**
     * Several constant names differ from their keys; for example, IMG_URL_LIST is imgs and
     * PAGE_URL is landingPage, and only the string appears in the JSON.
     */
    public static final String IMG_URL_LIST = "imgs";
    /**
     * These are the same width and height keys that parseConfig reads for a slot's size in dp.
     */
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
    public static final String ICON_AND_LOG = "appInfo";
    public static final String DEVELOPER_STRING = "developer";

    // landing page
    public static final String DOWNLOAD_MESSAGE_PREFIX = "download:";
    public static final String KEY_URL = "url";
    public static final String KEY_APP_NAME = "appName";
    public static final String posIdExtraKey = "posId";
    /**
     * Both are View property names: View has setTranslationY and setAlpha, and property animation
     * finds these setters by name.
     */
    public static final String ANIM_SLIDE_PROPERTY = "translationY";
    public static final String ANIM_FADE_PROPERTY = "alpha";

    // error messages
    public static final String defaultErrorMessage = "error";
    public static final String timeoutErrorMessage = "time out";

    // ad networks' classes
    public static final String GDT_NATIVE_CONTAINER_CLASS = "com.qq.e.ads.nativ.widget.NativeAdContainer";
    /**
     * Fully qualified class names kept as strings, so naming them here needs none of those
     * libraries at compile time.
     */
    public static final String GDT_SDK_CLASS = "com.qq.e.ads.nativ.NativeUnifiedAD";
    public static final String CSJ_SDK_CLASS = "com.bytedance.sdk.openadsdk.TTAdSdk";
    public static final String KUAISHOU_SDK_CLASS = "com.kwad.sdk.api.KsAdSDK";
    public static final String IQIYI_SDK_CLASS = "com.norvabex.sspsdk.QySdk";
    public static final String SIGMOB_SDK_CLASS = "com.sigmob.windad.WindAds";
    public static final String BAIDU_SDK_CLASS = "com.baidu.mobads.sdk.api.AdSettings";
    public static final String JD_SDK_CLASS = "com.jd.ad.sdk.imp.banner.JadBanner";
    public static final String HUAWEI_SDK_CLASS = "com.huawei.openalliance.ad.inter.NativeAdLoader";
    public static final String KLEVIN_SDK_CLASS = "com.tencent.klevin.KlevinManager";
    public static final String interactionClassName = "com.baidu.mobads.sdk.api.SplashInteractionListener";
}

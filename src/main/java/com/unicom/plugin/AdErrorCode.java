/*
 * Defines the fixed set of error codes and messages that ad loading reports, each constant pairing
 * an int code with a message string. The 1000xx codes cover HTTP and task-conversion failures, and
 * the 200000x codes cover ad-platform matching, timeout and load failures. The negative -2011xxx
 * reward-video codes carry their own literal messages, while the others share messages from
 * ConfigStrings.
 */
package com.unicom.plugin;

/**
 * 广告请求错误码
 */
public enum AdErrorCode {
    /**
     * httpClient 为空
     * */
    HTTP_SDK_EMPTY(100001,ConfigStrings.defaultErrorMessage),
    /**
     * httpClient 配置错误
     * */
    HTTP_SDK_CONFIG_ERROR(100002,ConfigStrings.defaultErrorMessage),

    /**
     * JSON 字符串解析错误
     * */
    HTTP_JSON_ERROR(100003,ConfigStrings.defaultErrorMessage),
    /**
     * 网络错误
     * */
    HTTP_NET_ERROR(100004,ConfigStrings.defaultErrorMessage),
    /**
     * 服务器状态码错误 */
    HTTP_SERVER_CODE_ERROR(100005,ConfigStrings.defaultErrorMessage),
    /**
     * 服务器返回异常
     * */
    HTTP_SERVER_RESPONSE_ERROR(100006,ConfigStrings.defaultErrorMessage),
    /**
     * 服务器返回 json错误
     * */
    HTTP_SERVER_JSON_ERROR(100007,ConfigStrings.defaultErrorMessage),
    /**
     * 多任务转换错误
     * */
    TASK_TRANSFROM_ERROR_Mul(100008,ConfigStrings.defaultErrorMessage),
    /**
     * 单任务转换错误
     * */
    TASK_TRANSFROM_ERROR_SINGLE(100009,ConfigStrings.defaultErrorMessage),
    /**
     *未找到对应广告平台
     **/
    SDK_NO_AD_MATCH(2000001,ConfigStrings.defaultErrorMessage),
    /**
     *广告平台请求超时
     **/
    SDK_REQUEST_TIME_OUT(2000002, ConfigStrings.timeoutErrorMessage),
    /**
     *未找到对应广告平台
     **/
    SDK_NO_AD_MATCH_2(2000003,ConfigStrings.defaultErrorMessage),

    /**
     * 广告接口执行，程序错误
     * */
    AD_LOAD_THROW_ERROR(2000004, ConfigStrings.defaultErrorMessage),

   //---------------------------

    /**
     * 视频播放错误
     * */
    REWARD_VIDEO_LOAD_FAIL(-2011001, "视频播放错误"),
    /**
     * 初始化错误
     * */
    REWARD_VIDEO_INIT_ERROR(-2011002, "联盟初始化错误"),
    /**
     * 视频曝光出错
     * */
    REWARD_VIDEO_SHOW_ERRROR(-2011003, "视频曝光错误"),
    /**
     * 视频预加载错误
     * */
    REWARD_VIDEO_PRE_ERROR(-2011004, "视频预加载错误"),
    /**
     * 视频素材错误
     * */
    REWARD_VIDEO_DATA_ERROR(-2011005, "视频资源错误"),
    /**
     * 视频加载流程错误
     * */
    REWARD_VIDEO_STEP_LOAD_ERROR(-2011006, "视频加载错误");



    /**
     * code and message are public and not final, so any caller can reassign them, and every user
     * of that constant sees the change for the rest of the process.
     */
    public int code;
    public String message;
    /**
     * Enum constructors are implicitly private, so the values are set only when the class
     * initializes, with ConfigStrings messages taken as they are at that moment.
     */
    AdErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

}

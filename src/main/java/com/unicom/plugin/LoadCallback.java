package com.unicom.plugin;

import android.net.Uri;

/**
 * 加载结果回调
 */
public interface LoadCallback {
    /**
     * 加载成功
     * @param responseText 返回文本
     */
    void onLoaded(String responseText);

    /**
     * 加载成功（附带URI）
     * @param responseText 返回文本
     * @param fileUri 文件URI
     */
    void onLoadedWithUri(String responseText, Uri fileUri);

    /**
     * 加载失败
     * @param errorMessage 错误消息
     */
    void onFailed(String errorMessage);
}

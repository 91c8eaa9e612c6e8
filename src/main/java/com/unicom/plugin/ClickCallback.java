/*
 * Callback contract for ad results: an error with code and message, one loaded ad, that ad's ready
 * view, or a loaded list.
 */
package com.unicom.plugin;

import android.view.View;

import java.util.List;

/**
 * 回调接口
 */
public interface ClickCallback {

    // 广告报错的回调
    public void onError(int code, String msg);

    // 广告加载后的回调
    public void onAdLoaded(PluginNativeAd ad);

    public void onAdViewReady(PluginNativeAd pluginNativeAd, View view);

    public void onNativeAdLoad(List<PluginNativeAd> list);
}

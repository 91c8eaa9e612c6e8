package com.unicom.plugin;

import com.unicom.xw08.ads.CommonListener;

/**
 * 通用广告监听器
 */
public interface CommonAdListener extends CommonListener {
}

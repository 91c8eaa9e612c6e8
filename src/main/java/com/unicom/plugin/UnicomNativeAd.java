/*
 * Marker type tying the plugin to the SDK's NativeAd contract.
 */
package com.unicom.plugin;

import com.unicom.xw08.ads.nativ.NativeAd;

public interface UnicomNativeAd extends NativeAd {
}

/* Stand-in for the host SDK (com.unicom.xw08), which loads this plug-in; only the members the plug-in uses. */
package com.unicom.xw08.ads.nativ;

import com.unicom.xw08.ads.CommonListener;

public interface NativeAdListener extends CommonListener {
}

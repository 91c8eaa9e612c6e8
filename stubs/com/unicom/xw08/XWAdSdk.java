/* Stand-in for the host SDK (com.unicom.xw08), which loads this plug-in; only the members the plug-in uses. */
package com.unicom.xw08;

public class XWAdSdk {
    /** The host SDK version the plug-in compares against. */
    public static int getSdkVersion() {
        return 2812;
    }
}

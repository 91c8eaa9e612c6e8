/* Stand-in for the host SDK (com.unicom.xw08), which loads this plug-in; only the members the plug-in uses. */
package com.unicom.xw08;

public class XWNative {
    public static String sTempUserId;
}

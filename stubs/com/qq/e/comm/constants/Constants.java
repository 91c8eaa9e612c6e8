/* Stand-in for the GDT ad SDK (com.qq.e): only the members the plug-in calls. */
package com.qq.e.comm.constants;

public class Constants {
    public static class PLUGIN {
        public static final int ASSET_PLUGIN_VERSION = 1;
    }
}

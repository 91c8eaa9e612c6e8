package com.unicom.plugin;

/**
 * Intent extras the plug-in hands to the host's ADActivity.
 */
public class PluginConstants {
    public static final String EXTRA_REQUEST_ID = "requestId";
}

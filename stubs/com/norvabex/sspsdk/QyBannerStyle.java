/* Stand-in for the norvabex SSP ad SDK (com.norvabex.sspsdk): only the members the plug-in calls. */
package com.norvabex.sspsdk;

public enum QyBannerStyle {
    QYBANNER_STRIP
}

/* Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): only the members the plug-in calls. */
package com.baidu.mobads.sdk.api;

/** A splash listener that also hears the landing page close (the stand-in opens none). */
public interface SplashInteractionListener extends SplashAdListener {
    void onLpClosed();
}

/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members the plug-in calls. */
package com.kwad.sdk.api;

/** Stored by the ads that take it; the stand-in downloads nothing and never calls it. */
public interface KsAppDownloadListener {
    void onIdle();

    void onDownloadStarted();

    void onProgressUpdate(int progress);

    void onDownloadFinished();

    void onDownloadFailed();

    void onInstalled();
}

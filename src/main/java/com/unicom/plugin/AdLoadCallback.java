package com.unicom.plugin;

import java.util.List;

/**
 * Told the outcome of an own-ad material request (AdApiClient.requestList), on the main thread.
 */
public interface AdLoadCallback {
    void onListLoaded(List<AdMaterial> materials);

    /**
     * code is the server's ret, the HTTP status, or a local 1000xx code.
     */
    void onError4(int code, String message);
}

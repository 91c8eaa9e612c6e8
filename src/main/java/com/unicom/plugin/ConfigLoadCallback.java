/*
 * Receives the result of a config load: grouped ad configs on success, or an error code and
 * message.
 */
package com.unicom.plugin;

import java.util.List;

public interface ConfigLoadCallback {
    void onLoaded(List<List<AdConfig2>> resultList);

    void onError2(int errorCode, String errorMsg);
}

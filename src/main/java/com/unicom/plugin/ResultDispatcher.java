package com.unicom.plugin;

import java.util.List;

/**
 * Hands a config request's result to its loader: the config groups to onLoaded, an error code and
 * message to onError2.
 */
public class ResultDispatcher implements ResultHandler<Object> {
    public final ConfigLoadCallback callback;

    public ResultDispatcher(ConfigLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (callback == null) {
            return;
        }
        if (result instanceof List) {
            callback.onLoaded((List<List<AdConfig2>>) result);
        } else if (result instanceof CodeMessage) {
            CodeMessage error = (CodeMessage) result;
            callback.onError2(error.code, error.message);
        } else {
            callback.onError2(AdErrorCode.TASK_TRANSFROM_ERROR_SINGLE.code, AdErrorCode.TASK_TRANSFROM_ERROR_SINGLE.message);
        }
    }
}

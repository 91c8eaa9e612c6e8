package com.unicom.plugin;

/**
 * Receives one result of type T with a status code.
 */
public interface TypedCallback<T> {
    void onLoad(T result, int code);
}

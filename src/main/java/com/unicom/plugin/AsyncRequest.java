package com.unicom.plugin;

/**
 * A request that AdHelper.runAsync runs on its executor; T is the response it handles.
 */
public interface AsyncRequest<T> {
}

package com.unicom.plugin;

/**
 * Marker interface; declares no methods, only the type parameter T.
 */
public interface TypedCallback2<T> {
}

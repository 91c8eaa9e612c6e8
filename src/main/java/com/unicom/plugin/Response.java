/*
 * Generic interface that declares no methods of its own.
 */
package com.unicom.plugin;

public interface Response<T> {
}

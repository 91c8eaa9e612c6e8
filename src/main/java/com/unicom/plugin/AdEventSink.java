/*
 * Declares an empty interface that adds no methods of its own.
 */
package com.unicom.plugin;

public interface AdEventSink {
}

/*
 * An empty marker interface that declares no methods.
 */
package com.unicom.plugin;

public interface PluginMarker {
}

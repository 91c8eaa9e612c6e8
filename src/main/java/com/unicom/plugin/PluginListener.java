/*
 * Empty interface that declares no methods.
 */
package com.unicom.plugin;

public interface PluginListener {
}

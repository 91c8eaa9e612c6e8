/*
 * Declares no members, so any class can implement it as a tag.
 */
package com.unicom.plugin;

public interface PluginMarker2 {
}

package com.unicom.plugin;

/**
 * Adds nothing to Marker and only tags the types that implement it.
 */
public interface ExtendedAdEvents extends Marker {
}

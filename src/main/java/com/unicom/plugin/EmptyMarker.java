package com.unicom.plugin;

/**
 * Marks an own interstitial's dialog.
 */
public interface EmptyMarker {
}

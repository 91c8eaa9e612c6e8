package com.unicom.plugin;

/**
 * Marker interface with no members; used only as a type.
 */
public interface AdMarker5 {
}

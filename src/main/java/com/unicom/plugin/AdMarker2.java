package com.unicom.plugin;

/**
 * Declares no members, so implementing it only tags a type.
 */
public interface AdMarker2 {
}

/*
 * Marker interface that declares nothing beyond AdMarker3, so implementers take on only that
 * contract.
 */
package com.unicom.plugin;

public interface AdListenerBase extends AdMarker3 {
}

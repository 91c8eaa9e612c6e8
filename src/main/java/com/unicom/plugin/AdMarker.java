/*
 * Empty marker interface that declares no methods for implementers.
 */
package com.unicom.plugin;

public interface AdMarker {
}

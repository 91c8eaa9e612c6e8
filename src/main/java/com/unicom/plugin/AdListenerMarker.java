package com.unicom.plugin;

/**
 * Marks a listener that a touch-dispatching layout hands its touches to.
 */
public interface AdListenerMarker {
}

package com.unicom.plugin;

/**
 * Marks an ad that reports its own events to its slot.
 */
public interface AdEventListener {
}

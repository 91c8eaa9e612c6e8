package com.unicom.plugin;

/**
 * Marks the parts that make up an ad.
 */
public interface AdComponent {
}

package com.unicom.plugin;

/**
 * Marks an own ad that is told when its image has loaded.
 */
public interface AdTag {
}

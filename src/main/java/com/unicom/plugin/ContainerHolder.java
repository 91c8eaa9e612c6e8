/*
 * Adds no members of its own; it only extends Marker.
 */
package com.unicom.plugin;

public interface ContainerHolder extends Marker {

}

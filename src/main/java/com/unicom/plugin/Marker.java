/*
 * Empty interface that declares no methods, constants or type parameters.
 */
package com.unicom.plugin;

public interface Marker {
}

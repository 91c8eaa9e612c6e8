/*
 * Declares an empty marker interface with no methods or constants.
 */
package com.unicom.plugin;

public interface AdMarker7 {
}

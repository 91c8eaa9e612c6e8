/*
 * Declares an interface with no members, usable only as a type marker.
 */
package com.unicom.plugin;

public interface AdMarker3 {

}

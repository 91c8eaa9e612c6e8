/*
 * Declares an empty interface that only extends Marker.
 */
package com.unicom.plugin;

public interface ReportCallback extends Marker {

}

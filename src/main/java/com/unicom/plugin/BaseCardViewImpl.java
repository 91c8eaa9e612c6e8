/*
 * Empty abstract base that only attaches the Marker interface to its subclasses.
 */
package com.unicom.plugin;

public abstract class BaseCardViewImpl implements Marker {
}

/*
 * Empty marker interface; implementing it adds only the type.
 */
package com.unicom.plugin;

public interface CardViewHandle {
}

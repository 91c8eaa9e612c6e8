/*
 * Declares an empty callback interface with no methods.
 */
package com.unicom.plugin;

public interface Callback {

}

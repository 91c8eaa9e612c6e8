/*
 * A generic marker interface with no methods.
 */
package com.unicom.plugin;

public interface ResultCallback<R> {

}

/*
 * Adds a type parameter T to ResultCallback of R without declaring any members.
 */
package com.unicom.plugin;

public interface ResultMapper<T, R> extends ResultCallback<R> {

}

package com.unicom.plugin;

/**
 * Adds no members of its own. It only names AdCallback2 under this type.
 */
public interface Converter<T, R> extends AdCallback2<T, R> {

}

package com.unicom.plugin;

/**
 * Adds no members of its own. It only names ParsingRequest under this type.
 */
public interface Converter<T, R> extends ParsingRequest<T, R> {

}

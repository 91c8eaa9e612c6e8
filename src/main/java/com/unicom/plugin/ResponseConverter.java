/*
 * Converts one E into an R; ParsingRequest's default convert delegates to parseResponse.
 */
package com.unicom.plugin;

public interface ResponseConverter<E, R> {

    R convert(E input);
}

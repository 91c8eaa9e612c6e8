package com.unicom.plugin;

/**
 * A request that parses its response T into a result R; the runner converts through it.
 */
public interface AdCallback2<T, R> extends ResultCallback2<T>, Converter2<T, R> {

    R parseResponse(T response);

    @Override
    default R convert(T response) {
        return parseResponse(response);
    }
}

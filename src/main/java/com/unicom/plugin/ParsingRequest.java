package com.unicom.plugin;

/**
 * A request that parses its response T into a result R; the runner converts through it.
 */
public interface ParsingRequest<T, R> extends AsyncRequest<T>, ResponseConverter<T, R> {

    R parseResponse(T response);

    @Override
    default R convert(T response) {
        return parseResponse(response);
    }
}

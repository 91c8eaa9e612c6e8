package com.unicom.plugin;

/**
 * A server response whose payload is of type T.
 */
public interface HttpResponse<T> extends Response<T> {
}

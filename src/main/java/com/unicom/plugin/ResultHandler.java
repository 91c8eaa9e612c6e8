/*
 * Generic callback that receives one result of type T.
 */
package com.unicom.plugin;

public interface ResultHandler<T> {

    void onResult(T t);
}

package com.unicom.plugin;

public interface Converter2<E, R> {

    R convert(E input);
}

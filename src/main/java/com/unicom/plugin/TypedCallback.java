package com.unicom.plugin;

/**
 * Generic marker interface with no methods; T is used by no member.
 */
public interface TypedCallback<T> {
}

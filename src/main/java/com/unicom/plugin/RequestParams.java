/*
 * Declares an empty interface with no members of its own.
 */
package com.unicom.plugin;

public interface RequestParams {
}

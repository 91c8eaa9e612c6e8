/*
 * Plain mutable holder of a key, a value and a count, with no logic.
 */
package com.unicom.plugin;

public class KeyValuePair {
    public int count;

    public String key;

    public String value;
}

/*
 * Mutable holder for a string key and value, both null until set.
 */
package com.unicom.plugin;

public class StringPair {
    public String key;
    public String value;

    public StringPair() {
    }
}

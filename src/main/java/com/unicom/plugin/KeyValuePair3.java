package com.unicom.plugin;

/**
 * Plain holder for a string key and value, both null until set.
 */
public class KeyValuePair3 {
    public String key;
    public String value;

    public KeyValuePair3() {
    }
}

/*
 * Each method returns its argument unchanged, so sanitizing, encoding, decoding, trimming and list
 * filtering are all pass-throughs, null included.
 */
package com.unicom.plugin;

import java.util.List;

public class StringFilter {
    public String sanitize(String input) {
        return input;
    }

    public java.util.List<String> sanitizeList(List<String> thirdUrls) {
        return thirdUrls;
    }

    public String encode(String s) {
        return s;
    }

    public String decode(String encryptMd5) {
        return encryptMd5;
    }

    public String trim(String input) {
        return input;
    }
}

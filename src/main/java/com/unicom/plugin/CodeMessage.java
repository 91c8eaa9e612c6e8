/*
 * Pairs a numeric code with a message; both fields are public and mutable.
 */
package com.unicom.plugin;

public class CodeMessage {
    public int code;
    public String message;

    public CodeMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }


}

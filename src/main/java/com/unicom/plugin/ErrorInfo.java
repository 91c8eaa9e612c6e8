/*
 * Mutable pair of an integer error code and its message.
 */
package com.unicom.plugin;

public class ErrorInfo {
    public int code;
    public String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

/*
 * Holds a code, status, message, URL and placement id, with no logic.
 */
package com.unicom.plugin;

public class AdInfo {
    public int code;
    public int status;
    public String message;
    public String url;
    public String placementId;

    public AdInfo() {
    }
}

/* Stand-in for the Sigmob ad SDK (com.sigmob.windad): only the members the plug-in calls. */
package com.sigmob.windad;

public class WindAdError {
    public static final int ERROR_PLACEMENT_EMPTY = 600100;
    public static final int ERROR_NOT_READY = 600101;

    private final int errorCode;
    private final String message;

    public WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}

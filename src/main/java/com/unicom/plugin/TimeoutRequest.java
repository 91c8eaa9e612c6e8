/*
 * Base for HTTP requests built from RequestParams, with connect and read timeouts in milliseconds;
 * zero or negative timeouts become 3000.
 */
package com.unicom.plugin;

import com.github.kevinsawicki.http.HttpRequest;

public abstract class TimeoutRequest {
    public long startTime;

    public int connectTimeout;
    public int readTimeout;

    /**
     * Subclasses build the request and are left to apply the timeouts and startTime.
     */
    public abstract HttpRequest createRequest(RequestParams adConfig);

    public TimeoutRequest(int connTimeout, int readTimeout) {

        this.connectTimeout = connTimeout;
        this.readTimeout = readTimeout;
        if (connectTimeout <= 0) {
            connectTimeout = 3 * 1000;
        }

        if (this.readTimeout <= 0) {
            this.readTimeout = 3 * 1000;
        }

    }
}

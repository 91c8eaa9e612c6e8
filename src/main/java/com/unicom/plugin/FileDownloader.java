/*
 * Builds a GET request for a URL with 8-second connect and read timeouts.
 */
package com.unicom.plugin;

import com.github.kevinsawicki.http.HttpRequest;

public class FileDownloader {
    public static HttpRequest createRequest(String url) {
        return HttpRequest.get((CharSequence) url).connectTimeout(8000).readTimeout(8000);
    }
}

package com.unicom.plugin;

public class FileDownloader {
    /**
     * Connect and read timeouts are each 8000 ms, so each phase fails after eight seconds.
     */
    public static HttpRequest createRequest(String url) {
        return HttpRequest.create((CharSequence) url).prepare().connectTimeout(8000).readTimeout(8000);
    }
}

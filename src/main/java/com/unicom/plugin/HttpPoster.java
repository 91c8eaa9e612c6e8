package com.unicom.plugin;

import com.github.kevinsawicki.http.HttpRequest;

/**
 * POSTs a JSON body and answers the status code with the response body.
 */
public class HttpPoster {
    public int timeout = 3000;

    public CodeMessage postJson(String url, String json) {
        HttpRequest request = HttpRequest.post(url).connectTimeout(timeout).readTimeout(timeout)
                .contentType(HttpRequest.CONTENT_TYPE_JSON).send(json);
        try {
            return new CodeMessage(request.code(), request.body());
        } finally {
            request.disconnect();
        }
    }
}

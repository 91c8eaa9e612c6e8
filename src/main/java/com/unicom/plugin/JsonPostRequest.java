package com.unicom.plugin;

import com.github.kevinsawicki.http.HttpRequest;

/**
 * POSTs the request's content as JSON to its URL (the title of the AdExtraData).
 */
public class JsonPostRequest extends TimeoutRequest {

    public JsonPostRequest(int connTimeout, int readTimeout) {
        super(connTimeout, readTimeout);
    }

    @Override
    public HttpRequest createRequest(RequestParams adConfig) {
        AdExtraData params = (AdExtraData) adConfig;
        return HttpRequest.post(params.title).connectTimeout(connectTimeout).readTimeout(readTimeout)
                .contentType(HttpRequest.CONTENT_TYPE_JSON).send(params.content);
    }
}

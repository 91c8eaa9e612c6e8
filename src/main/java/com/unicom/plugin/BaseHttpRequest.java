/*
 * Builds a JSON POST to a server endpoint and turns the HTTP result into a Response<String>. The
 * constructors keep the application context, an optional posId and a filtered copy of any extra
 * parameters. request() joins ConfigStrings.SERVER_URL with the subclass's getUrlPath(), and has
 * fillRequestBody() build a device JSON from RequestBuilder and merge extraParams into it. It then
 * posts through JsonPostRequest and maps a non-200 status or any thrown exception to an error
 * response carrying an AdErrorCode. Subclasses supply getUrlPath() and getRequestTag(), and may
 * override parseResponse(), which returns null here.
 */
package com.unicom.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.github.kevinsawicki.http.HttpRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public abstract class BaseHttpRequest<R> implements ParsingRequest<Response<String>, R> {

    /**
     * Holds the application context rather than the one passed in, so a request does not keep an
     * Activity alive; stays null when null is passed.
     */
    public Context context;
    public String posId;
    /**
     * Null unless a constructor received a non-empty map; entries with an empty key or a null
     * value are dropped, e.g. {"a":1, "":2, "b":null} keeps only "a".
     */
    public Map<String, Object> extraParams;


    public BaseHttpRequest(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        this.posId = null;
    }

    public BaseHttpRequest(Context context, String posId) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        this.posId = posId;
    }

    public BaseHttpRequest(Context context, String posId, Map<String, Object> extra) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        this.posId = posId;
        if (extra != null && extra.size() > 0) {
            // A fresh HashMap is used, so later additions or removals in the caller's map do not
            // reach the request body.
            extraParams = new HashMap<>();
            Set<String> keys = extra.keySet();
            for (String key : keys) {
                if (!TextUtils.isEmpty(key) && extra.get(key) != null) {
                    extraParams.put(key, extra.get(key));
                }
            }
        }
    }

    public BaseHttpRequest(Context context, Map<String, Object> extra) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        this.posId = null;
        if (extra != null && extra.size() > 0) {
            extraParams = new HashMap<>();
            Set<String> keys = extra.keySet();
            for (String key : keys) {
                if (!TextUtils.isEmpty(key) && extra.get(key) != null) {
                    extraParams.put(key, extra.get(key));
                }
            }
        }
    }

    public abstract String getUrlPath();

    public Object request() {
        AdExtraData requestParams = new AdExtraData();
        requestParams.title = ConfigStrings.SERVER_URL + getUrlPath();
        fillRequestBody(requestParams);
        TimeoutRequest request = new JsonPostRequest(3000, 3000);
        HttpRequest httpResponse = null;
        Response<String> response;
        try {
            request.startTime = System.currentTimeMillis();
            httpResponse = request.createRequest(requestParams);
            int statusCode = httpResponse.code();
            // Only status 200 is parsed; any other code, including other 2xx codes, maps to
            // HTTP_SERVER_CODE_ERROR.
            if (statusCode == 200) {
                response = ApiResponse.parse(httpResponse.body());
            } else {
                response = ApiResponse.errorResponse(AdErrorCode.HTTP_SERVER_CODE_ERROR.code);
            }
        } catch (Exception e) {
            // Exceptions from connecting, reading or parsing become HTTP_SERVER_RESPONSE_ERROR, so
            // callers get an error response instead of an exception.
            response = ApiResponse.errorResponse(AdErrorCode.HTTP_SERVER_RESPONSE_ERROR.code);
        } finally {
            // Disconnect runs on both the success and failure paths once a connection object
            // exists; errors while closing are ignored.
            if (httpResponse != null) {
                try {
                    httpResponse.disconnect();
                } catch (Exception e2) {
                }
            }
        }

        logRequestResult(requestParams, response);
        return response;
    }

    /**
     * Adds each extra parameter with putOpt, replacing any device field with the same key, and
     * returns the same object, or null if given null; an exception stops the loop but keeps the
     * keys already added.
     */
    public JSONObject appendExtraParams(JSONObject requestBody) {
        try {
            if (requestBody != null && extraParams != null && extraParams.size() > 0) {
                Set<String> keys = extraParams.keySet();
                for (String key : keys) {
                    requestBody.putOpt(key, extraParams.get(key));
                }
            }
        } catch (Exception e) {

        }
        return requestBody;
    }

    public void fillRequestBody(RequestParams requestParams) {
        if (requestParams != null) {
            // The parameter is cast to AdExtraData, so callers must pass that subtype, as
            // request() does.
            JSONObject device = new RequestBuilder(context, posId).toReportJson();
            device = appendExtraParams(device);
            ((AdExtraData) requestParams).content = device.toString();
        }
    }

    public abstract String getRequestTag();


    @Override
    public R parseResponse(Response<String> resp) {
        return null;
    }


    public void logRequestResult(RequestParams requestParams, Response<String> response) {
        if (response != null && requestParams != null) {
            getRequestTag();
            getRequestTag();
        }
    }
}

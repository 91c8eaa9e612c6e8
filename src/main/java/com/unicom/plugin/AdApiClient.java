/*
 * Talks to the ad server over HTTP on background executors and hands each result back through
 * onPostExecute, which AsyncTask runs on the main thread. Each request method starts an AsyncTask
 * whose doInBackground makes the call and packs a four-slot Object array (callback, payload, code,
 * message) through the build and wrap helpers. onPostExecute then unpacks that array and calls a
 * success or error method depending on whether the code is 0. List and info requests share
 * SdkEnvironment.singleThreadPool, so they run one at a time in the order they were submitted,
 * while tracking pings go to cachedPool and do not wait behind them.
 */
package com.unicom.plugin;

import android.os.AsyncTask;

import com.github.kevinsawicki.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告API客户端
 */
public class AdApiClient {

    /**
     * Read once when the class initializes; requestList prefixes every URL with it, while
     * requestInfo and pingUrls use whatever URL they are given.
     */
    public static final String baseUrl = ConfigStrings.SERVER_URL;

    /**
     * Forwards a raw List unchecked, so the caller must pass AdMaterial elements or null.
     */
    public static Object[] wrapListResult(AdLoadCallback callback, List materials, int retCode, String message) {
        return buildListResult(callback, materials, retCode, message);
    }

    /**
     * Slot layout that onPostExecute relies on: 0 is the callback, 1 is the materials or null, 2
     * is the code with 0 meaning success, and 3 is the message.
     */
    public static Object[] buildListResult(AdLoadCallback callback, List<AdMaterial> materials, int retCode, String message) {
        return new Object[] { callback, materials, retCode, message };
    }
    public static Object[] wrapResult(Callback callback, StringPair pair, int retCode, String message) {
        return buildResult(callback, pair, retCode, message);
    }
    public static Object[] buildResult(Callback callback, StringPair pair, int retCode, String message) {
        return new Object[] { callback, pair, retCode, message };
    }
    public static void requestList(final MaterialRequestDeviceInfo deviceInfo, final String path, AdLoadCallback callback){
        // A path of "banner" yields baseUrl + MATERIAL_PATH + "/banner".
        String url = baseUrl + ConfigStrings.MATERIAL_PATH  + "/" + path;
        // Serialized on the calling thread, so later changes to deviceInfo do not reach the
        // request body.
        String payload = deviceInfo.toJson();
        new AsyncTask<Object, Void, Object[]>() {

            @Override
            protected Object[] doInBackground(Object[] objects) {
                // Indexes must match the executeOnExecutor arguments: url, payload, callback.
                String reqUrl = (String) objects[0];
                String reqBody = (String) objects[1];
                AdLoadCallback cb = (AdLoadCallback) objects[2];
                HttpRequest request = null;

                try {
                    HttpRequest builder = HttpRequest.post(reqUrl, true, new Object[0]).userAgent(SdkEnvironment.channel).contentType("application/json");
                    request = builder.useCaches(false).send((CharSequence) reqBody);
                    // code() is what actually sends the request and waits for the response.
                    int statusCode = request.code();
                    // Only status 200 is parsed; a 404, for example, arrives in onPostExecute as
                    // code 404 with "http error", sharing the int space with server and SDK codes.
                    if (statusCode == 200) {
                        String body = request.body();
                        return parseListResponse(cb, body);
                    }

                    return wrapListResult(cb, null, statusCode, "http error");
                } catch (Exception e) {
                    return wrapListResult(cb, null, AdErrorCode.HTTP_NET_ERROR.code, e.getMessage());
                } finally {
                    // Runs after every return and catch, so the connection is always released.
                    if (request != null) {
                        request.disconnect();
                    }
                }
            }

            @Override
            protected void onPostExecute(Object[] result) {
                AdLoadCallback cb = (AdLoadCallback) result[0];

                int retCode = (Integer) result[2];
                if (retCode == 0) {
                    cb.onListLoaded((List) result[1]);
                } else {
                    cb.onError4(retCode, (String) result[3]);
                }
            }
        }.executeOnExecutor(SdkEnvironment.singleThreadPool, url, payload, callback);
    }
    public static Object[] parseListResponse(AdLoadCallback callback, String responseBody) {

        try {
            JSONObject root = new JSONObject(responseBody);
            // A missing ret field defaults to -1 and is therefore treated as an error.
            int retCode = root.optInt(ConfigStrings.KEY_RET, -1);
            String message = root.optString(ConfigStrings.KEY_MSG);
            if (retCode != 0) {return buildListResult(callback, null, retCode, message);
            }
            JSONArray dataArray = root.optJSONArray(ConfigStrings.KEY_DATA);
            // Missing or non-array data maps to HTTP_SDK_EMPTY, whereas an empty array yields an
            // empty list with code 0.
            if (dataArray == null) {return buildListResult(callback, null, AdErrorCode.HTTP_SDK_EMPTY.code, message);
            }
            List<AdMaterial> materials = new ArrayList<AdMaterial>();
            int i = 0;

            for (int len = dataArray.length(); i < len; ++i) {
                JSONObject item = dataArray.optJSONObject(i);
                // Non-object entries are skipped, so [{...}, 5, {...}] produces two materials.
                if (item != null) {
                    materials.add(AdMaterial.parse(item));
                }
            }

            return buildListResult(callback, materials, 0, message);
        } catch (Exception e) {
            // Catches malformed JSON as well as any exception thrown by AdMaterial.parse.
            return buildListResult(callback, null, AdErrorCode.HTTP_JSON_ERROR.code, e.getMessage());
        }
    }

    public static void requestInfo(String url, Callback callback) {
        new AsyncTask<Object, Void, Object[]>() {

            @Override
            protected Object[] doInBackground(Object[] params) {
                String reqUrl = (String) params[0];
                Callback cb = (Callback) params[1];
                HttpRequest request = null;
                try {
                    request = HttpRequest.get((CharSequence)reqUrl).userAgent(SdkEnvironment.channel).useCaches(false);
                    int statusCode = request.code();
                    if (statusCode == 200) {
                        String body = request.body();
                        return parseInfoResponse(cb, body);
                    }
                    return wrapResult(cb, null, statusCode, "http error");
                } catch (Exception e) {
                    // The info path uses fixed codes: 1 means non-zero ret, 2 means missing data,
                    // 3 means a parse failure, and 4 means a thrown exception; any other value is
                    // the HTTP status.
                    return wrapResult(cb, null, 4, e.getMessage());
                } finally {
                    if (request != null) {
                        request.disconnect();
                    }
                }
            }

            @Override
            protected void onPostExecute(Object[] result) {
                // The callback slot is cast to AdController, which receives the click result on
                // success or the code and message otherwise.
                AdController deviceInfo = (AdController) result[0];

                int retCode = (Integer) result[2];
                if (retCode == 0) {
                    StringPair pair = (StringPair) result[1];
                    deviceInfo.handleClickResult(pair);
                } else {
                    deviceInfo.onStatusChanged(retCode, (String) result[3]);
                }
            }
        }.executeOnExecutor(SdkEnvironment.singleThreadPool, url, callback);
    }
    public static Object[] parseInfoResponse(Callback callback, String responseBody) {
        try {
            JSONObject root = new JSONObject(responseBody);
            // Unlike the list path, a missing ret defaults to 0 and counts as success.
            int ret = root.optInt("ret");
            if (ret == 0) {
                JSONObject data = root.optJSONObject("data");
                if (data == null) {
                    return wrapResult(callback, null, 2, "data is null");
                }
                StringPair pair = new StringPair();
                // Missing keys leave the corresponding field null rather than an empty string.
                pair.key = data.optString(ConfigStrings.KEY_CLICK_ID, null);
                pair.value = data.optString(ConfigStrings.KEY_LANDING_URL, null);
                return wrapResult(callback, pair, 0, "success");
            }
            // The server's own ret value is discarded and replaced by 1.
            return wrapResult(callback, null, 1, "1");
        } catch (Exception e) {
            return wrapResult(callback, null, 3, e.getMessage());
        }
    }
    /**
     * Fire-and-forget tracking: each URL gets a GET, and the response is never read.
     */
    public static void pingUrls(final TextGroup group) {
        new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] params) {
                TextGroup textGroup = (TextGroup) params[0];
                List<String> urls = textGroup.urls;
                if (urls != null) {

                    for (String item : urls) {
                        HttpRequest request = null;
                        try {
                            request = HttpRequest.get((CharSequence)item).userAgent(SdkEnvironment.channel);
                            // The request is sent only to force it to happen; the status code is
                            // discarded.
                            Integer.valueOf(request.code());
                        } catch (Exception e) {
                        } finally {
                            // Failures are handled per URL, so one unreachable URL does not stop
                            // the rest.
                            if (request != null) {request.disconnect();
                            }
                        }
                    }
                }

                return null;
            }
        }.executeOnExecutor(SdkEnvironment.cachedPool, group);
    }
}

/*
 * Runs one ad request off the main thread. doInBackground asks the Invocable for a JSON body, adds
 * device identifiers and the session and boot ids cached in DeviceInfo, and posts the body through
 * HttpPoster. It then hands the response back to the Invocable for conversion, and onPostExecute
 * passes that converted result to request.invoke on the main thread. Exceptions in both steps are
 * swallowed, so a background failure reaches the Invocable only as a null result.
 */
package com.unicom.plugin;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 广告请求任务
 * 功能：添加设备id和业务参数，发起广告请求并处理结果
 */
public class AdRequestTask extends AsyncTask<Object, Void, Object[]> {
    // 广告请求来源
    public final Invocable request;
    // 上下文参数
    public final Object[] contextArgs;
    // HTTP客户端
    public final HttpPoster httpClient;

    /**
     * 构造函数
     * @param request 广告请求来源
     * @param contextArgs 上下文参数
     * @param httpClient HTTP客户端
     */
    public AdRequestTask(Invocable request, Object[] contextArgs, HttpPoster httpClient) {
        // contextArgs[0] must be a Context; no other entry is read here.
        this.request = request;
        this.contextArgs = contextArgs;
        this.httpClient = httpClient;
    }

    /**
     * 后台执行请求
     * 功能：获取广告返回JSON数据，添加设备id和业务参数，发起POST请求，然后执行回调处理响应结果
     * @param params 参数
     * @return 广告参数
     */
    @Override
    public Object[] doInBackground(Object[] params) {
        try {
            if (request != null) {
                // 取上下文
                Context context = (Context) contextArgs[0];
                // 取得请求源返回JSON数据
                String resultKey = request.getResultKey(params);
                // The result key must be JSON object text; anything else throws, and the task ends
                // with null.
                JSONObject json = new JSONObject(resultKey);
                // 未生成会话id时，根据mac或uuid生成
                if(TextUtils.isEmpty(DeviceInfo.cid)){
                    // DeviceInfo.cid and bid are static, so once they are set, every later task in
                    // the process reuses them. A MAC that is empty or equals 02:00:00:00:00:00 is
                    // passed over, and the UUID seeds the session id instead.
                    DeviceInfo.cid = SessionIdManager.resolveSessionId(context,!TextUtils.isEmpty(DeviceInfo.getMacAddress(context))&&!"02:00:00:00:00:00".equals(DeviceInfo.getMacAddress(context))?DeviceInfo.getMacAddress(context):DeviceInfo.getUuid(context));
                }
                // 生成bid
                if (TextUtils.isEmpty(DeviceInfo.bid)) {
                    // Wall-clock time minus time since boot gives the boot instant in epoch
                    // milliseconds. Dividing and multiplying by 10 drops the last digit; for
                    // example, 10,000,057 − 3,000,000 = 7,000,057 becomes 7,000,050.
                    DeviceInfo.bid = String.valueOf(((System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 10L) * 10L);
                }
                // 添加设备id、应用id串等
                json.put("bid", DeviceInfo.bid);
                // put overwrites any same-named keys the request source already supplied.
                json.put("imei", DeviceInfo.getImei(context));
                json.put("oaid", SessionIdManager.appId);
                json.put("mac", DeviceInfo.getMacAddress(context));
                json.put("uuid", DeviceInfo.getUuid(context));
                json.put("sid", DeviceInfo.cid);

                // 发起POST请求，得到请求信息对象
                CodeMessage postRequestInfo = httpClient.postJson(request.getMethodName(), json.toString());
                // 处理广告请求响应结果
                return request.invokeWithContext(params, postRequestInfo);
            }
        } catch (Exception throwable) {
            // The exception is swallowed, and null then flows to onPostExecute.
            return null;
        }
        return null;
    }

    /**
     * 回调处理响应结果
     * @param result 广告返回参数
     */
    @Override
    public void onPostExecute(Object[] result) {
        try {
            if (request != null) {
                // Also called with null when the background step failed; errors thrown here are
                // ignored.
                request.invoke(result);
            }
        } catch (Exception throwable) {
            return;
        }
    }
}

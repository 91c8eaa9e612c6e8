/*
 * Sends a collapse message as a report. The device report JSON from RequestBuilder gets the
 * message and code 18000 added, passes through appendExtraParams, and is stored as the request
 * content. Any response parses to the string "success".
 */
package com.unicom.plugin;

import android.content.Context;

import org.json.JSONObject;

public class CollapseMsgRequest extends ConfigurableAdBase<Object> {
    public String collapseMsg;

    public CollapseMsgRequest(Context context, String posId, String collapseMsg) {
        super(context, posId);

        this.collapseMsg = collapseMsg;
    }

    @Override
    public String getUrlPath() {
        return ConfigStrings.COLLAPSE_PATH;
    }

    @Override
    public void fillRequestBody(RequestParams req) {
        if (req != null) {
            Context context = this.context;
            String posId = this.posId;
            String collapseMsg = this.collapseMsg;

            JSONObject json = null;
            try {
                RequestBuilder deviceInfo = new RequestBuilder(context, posId);
                json = deviceInfo.toReportJson();
                json.putOpt("collapseMsg", collapseMsg);
                // If putOpt throws here, json is already assigned, so a partly filled object is
                // still sent; only a failure in RequestBuilder or toReportJson leaves json null.
                json.putOpt(ConfigStrings.REPORT_KEY_CODE, 18000);
            } catch (Exception ignored) {

            }

            // Content is written only when JSON was built, and the cast requires req to be an
            // AdExtraData.
            if (json != null) {
                ((AdExtraData) req).content = appendExtraParams(json).toString();
            }
        }
    }

    @Override
    public Object parseResponse(Response response) {
        return "success";
    }

    @Override
    public String getRequestTag() {
        return null;
    }
}

/* Stand-in for the Klevin ad SDK (com.tencent.klevin): only the members the plug-in calls. */
package com.tencent.klevin.ads.ad;

/** Its fields and builder are AdRequest's. */
public class RewardAdRequest extends AdRequest {
    public static class Builder extends RequestBuilder<RewardAdRequest, Builder> {
        public Builder() {
            super(new RewardAdRequest());
        }
    }
}

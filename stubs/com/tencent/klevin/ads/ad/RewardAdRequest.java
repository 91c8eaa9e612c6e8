/* Stand-in for the Klevin ad SDK (com.tencent.klevin): only the members the plug-in calls. */
package com.tencent.klevin.ads.ad;

public class RewardAdRequest {
    public long posId;
    public int adCount;

    public static class Builder {
        private final RewardAdRequest request = new RewardAdRequest();

        public Builder setPosId(long posId) {
            request.posId = posId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            request.adCount = adCount;
            return this;
        }

        public RewardAdRequest build() {
            return request;
        }
    }
}

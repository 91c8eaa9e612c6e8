/* Stand-in for the Klevin ad SDK (com.tencent.klevin): only the members the plug-in calls. */
package com.tencent.klevin.ads.ad;

public class SplashAdRequest {
    public long posId;
    public int adCount;
    /** Milliseconds the load may take. */
    public long waitTime;

    public static class Builder {
        private final SplashAdRequest request = new SplashAdRequest();

        public Builder setPosId(long posId) {
            request.posId = posId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            request.adCount = adCount;
            return this;
        }

        public Builder setWaitTime(long waitTime) {
            request.waitTime = waitTime;
            return this;
        }

        public SplashAdRequest build() {
            return request;
        }
    }
}

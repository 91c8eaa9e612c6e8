/* Stand-in for the Klevin ad SDK (com.tencent.klevin): only the members the plug-in calls. */
package com.tencent.klevin.ads.ad;

/** The position id, ad count and their setters are AdRequest's. */
public class SplashAdRequest extends AdRequest {
    /** Milliseconds the load may take. */
    public long waitTime;

    public static class Builder extends RequestBuilder<SplashAdRequest, Builder> {
        public Builder() {
            super(new SplashAdRequest());
        }

        public Builder setWaitTime(long waitTime) {
            request.waitTime = waitTime;
            return this;
        }
    }
}

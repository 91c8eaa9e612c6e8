/* Stand-in for the Klevin ad SDK (com.tencent.klevin): only the members the plug-in calls. */
package com.tencent.klevin.ads.ad;

/** What the three ad requests share: the position id, the ad count and a builder that sets them. */
class AdRequest {
    public long posId;
    public int adCount;

    /** Fills one request R; each setter returns the builder B itself. */
    abstract static class RequestBuilder<R extends AdRequest, B extends RequestBuilder<R, B>> {
        final R request;

        RequestBuilder(R request) {
            this.request = request;
        }

        public B setPosId(long posId) {
            request.posId = posId;
            return self();
        }

        public B setAdCount(int adCount) {
            request.adCount = adCount;
            return self();
        }

        /** This builder as the subclass B it is. */
        @SuppressWarnings("unchecked")
        final B self() {
            return (B) this;
        }

        public R build() {
            return request;
        }
    }
}

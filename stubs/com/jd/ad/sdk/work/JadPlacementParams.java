/* Stand-in for the JD ad SDK (com.jd.ad.sdk): only the members the plug-in calls. */
package com.jd.ad.sdk.work;

public class JadPlacementParams {
    public String placementId;
    /** Size in dp. */
    public float width;
    public float height;
    public boolean supportDeepLink;
    /** True when the app removes the view itself on onAdDismissed. */
    public boolean closeHide;

    public static class Builder {
        private final JadPlacementParams params = new JadPlacementParams();

        public Builder setPlacementId(String placementId) {
            params.placementId = placementId;
            return this;
        }

        public Builder setSize(float width, float height) {
            params.width = width;
            params.height = height;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            params.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setCloseHide(boolean closeHide) {
            params.closeHide = closeHide;
            return this;
        }

        public JadPlacementParams build() {
            return params;
        }
    }
}

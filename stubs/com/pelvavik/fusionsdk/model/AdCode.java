/* Stand-in for the Fusion ad SDK (com.pelvavik.fusionsdk): only the members the plug-in calls. */
package com.pelvavik.fusionsdk.model;

/** What a Fusion load asks for: the code id, how many ads and their sizes. */
public class AdCode {
    public String codeId;
    public int adCount = 1;
    public float expressWidth;
    public float expressHeight;
    public int imgWidth;
    public int imgHeight;

    public static class Builder {
        private final AdCode code = new AdCode();

        public Builder setCodeId(String codeId) {
            code.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            code.adCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            code.expressWidth = width;
            code.expressHeight = height;
            return this;
        }

        public Builder setImgAcceptedSize(int width, int height) {
            code.imgWidth = width;
            code.imgHeight = height;
            return this;
        }

        public AdCode build() {
            return code;
        }
    }
}

/* Stand-in for the Fusion ad SDK (com.pelvavik.fusionsdk): only the members the plug-in calls. */
package com.pelvavik.fusionsdk.model;

/** How a native ad's video plays; stored on the ad. */
public class VideoOption {
    public boolean autoPlayMuted;
    public boolean detailPageMuted;
    public boolean enableUserControl;
    public boolean needCoverImage;
    public boolean needProgressBar;
    public int autoPlayPolicy;
    public boolean enableDetailPage;

    public static class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayMuted(boolean value) {
            option.autoPlayMuted = value;
            return this;
        }

        public Builder setDetailPageMuted(boolean value) {
            option.detailPageMuted = value;
            return this;
        }

        public Builder setEnableUserControl(boolean value) {
            option.enableUserControl = value;
            return this;
        }

        public Builder setNeedCoverImage(boolean value) {
            option.needCoverImage = value;
            return this;
        }

        public Builder setNeedProgressBar(boolean value) {
            option.needProgressBar = value;
            return this;
        }

        public Builder setAutoPlayPolicy(int value) {
            option.autoPlayPolicy = value;
            return this;
        }

        public Builder setEnableDetailPage(boolean value) {
            option.enableDetailPage = value;
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}

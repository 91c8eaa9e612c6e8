/* Stand-in for the norvabex SSP ad SDK (com.norvabex.sspsdk): only the members the plug-in calls. */
package com.norvabex.sspsdk;

public class QyAdSlot {
    final String codeId;
    final boolean supportDeeplink;
    final boolean supportNegativeFeedback;
    final QyBannerStyle bannerStyle;
    final int timeout;
    final int rewardVideoAdOrientation;

    private QyAdSlot(Builder builder) {
        this.codeId = builder.codeId;
        this.supportDeeplink = builder.supportDeeplink;
        this.supportNegativeFeedback = builder.supportNegativeFeedback;
        this.bannerStyle = builder.bannerStyle;
        this.timeout = builder.timeout;
        this.rewardVideoAdOrientation = builder.rewardVideoAdOrientation;
    }

    public static Builder newQyAdSlot() {
        return new Builder();
    }

    public static class Builder {
        private String codeId;
        private boolean supportDeeplink;
        private boolean supportNegativeFeedback;
        private QyBannerStyle bannerStyle = QyBannerStyle.QYBANNER_STRIP;
        private int timeout;
        private int rewardVideoAdOrientation;

        public Builder codeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder supportDeeplink(boolean supportDeeplink) {
            this.supportDeeplink = supportDeeplink;
            return this;
        }

        public Builder supportNegativeFeedback(boolean supportNegativeFeedback) {
            this.supportNegativeFeedback = supportNegativeFeedback;
            return this;
        }

        public Builder bannerStyle(QyBannerStyle bannerStyle) {
            this.bannerStyle = bannerStyle;
            return this;
        }

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder rewardVideoAdOrientation(int rewardVideoAdOrientation) {
            this.rewardVideoAdOrientation = rewardVideoAdOrientation;
            return this;
        }

        public QyAdSlot build() {
            return new QyAdSlot(this);
        }
    }
}

// Stand-in for the CSJ (Pangle / TouTiao) SDK class of the same name: plain local behaviour, no network, no real ads.
package com.bytedance.sdk.openadsdk;

public final class AdSlot {

    final float width;
    final float height;
    final String rewardName;
    final int rewardAmount;

    AdSlot(Builder builder) {
        this.width = builder.width;
        this.height = builder.height;
        this.rewardName = builder.rewardName;
        this.rewardAmount = builder.rewardAmount;
    }

    public static class Builder {

        private float width;
        private float height;
        private String rewardName;
        private int rewardAmount;

        /**
         * The code id is dropped in this stub, while the CSJ SDK uses it to pick the ad slot to
         * request.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        /**
         * Ignored here: the stub's loaders always return exactly one ad, unlike the CSJ SDK, which
         * requests this many.
         */
        public Builder setAdCount(int adCount) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}

// Stand-in for the CSJ (Pangle / TouTiao) SDK class of the same name: plain local behaviour, no network, no real ads.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {

    final String appId;
    final boolean debug;

    TTAdConfig(Builder builder) {
        this.appId = builder.appId;
        this.debug = builder.debug;
    }

    public static class Builder {

        private String appId;
        private boolean debug;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}

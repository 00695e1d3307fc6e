/* Stand-in for the Pangle ad SDK (an ad service these machines can't reach): the SDK's settings. */
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {

    final String appId;

    private PAGConfig(Builder builder) {
        appId = builder.appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /** Whether the SDK logs for debugging: this stand-in has nothing more to log. */
        public Builder debugLog(boolean debugLog) {
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig(this);
        }
    }
}

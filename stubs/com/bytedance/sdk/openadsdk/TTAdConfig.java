/* Stand-in for the older Pangle/TikTok ad SDK (an ad service these machines can't reach): the SDK's settings. */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    final String appId;
    final String appName;

    private TTAdConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
    }

    public static class Builder {
        private String appId;
        private String appName;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /** Whether videos play on a TextureView: this stand-in draws nothing. */
        public Builder useTextureView(boolean useTextureView) {
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        /** The theme of the ad's title bar: this stand-in draws nothing. */
        public Builder titleBarTheme(int titleBarTheme) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}

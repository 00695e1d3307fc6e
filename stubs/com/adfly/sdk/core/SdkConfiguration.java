/* Stand-in for the AdFly ad SDK (an ad service these machines can't reach): the app's keys. */
package com.adfly.sdk.core;

public class SdkConfiguration {

    final String appKey;
    final String appSecret;

    private SdkConfiguration(Builder builder) {
        appKey = builder.appKey;
        appSecret = builder.appSecret;
    }

    public static class Builder {
        private String appKey;
        private String appSecret;

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder appSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(this);
        }
    }
}

/* Stand-in for the older Pangle/TikTok ad SDK (an ad service these machines can't reach): an ad request. */
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    final String codeId;
    final int rewardAmount;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        rewardAmount = builder.rewardAmount;
    }

    /** Only the code id and the reward amount matter to this stand-in; it draws nothing. */
    public static class Builder {
        private String codeId;
        private int rewardAmount;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userId) {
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

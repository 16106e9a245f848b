// Stand-in for GroMore's (com.bytedance.msdk) reward video slot.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotRewardVideo extends GMAdSlotBase {
    /**
     * Setters drop values GroMore's builder keeps on the slot.
     */
    public static class Builder extends GMAdSlotBase.Builder<GMAdSlotRewardVideo.Builder> {
        public Builder setRewardName(String rewardName) {
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public GMAdSlotRewardVideo build() {
            return new GMAdSlotRewardVideo();
        }
    }
}

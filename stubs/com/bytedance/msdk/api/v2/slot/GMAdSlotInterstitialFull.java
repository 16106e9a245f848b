// Stand-in for GroMore's (com.bytedance.msdk) interstitial full-screen slot.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitialFull extends GMAdSlotBase {
    /**
     * Setters drop the values GroMore's builder keeps on the slot.
     */
    public static class Builder extends GMAdSlotBase.Builder<GMAdSlotInterstitialFull.Builder> {
        public Builder setRewardName(String rewardName) {
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public GMAdSlotInterstitialFull build() {
            return new GMAdSlotInterstitialFull();
        }
    }
}

// Stand-in for GroMore's (com.bytedance.msdk) splash slot.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash extends GMAdSlotBase {
    /**
     * Setters, the timeout too, drop values GroMore's builder keeps on the slot.
     */
    public static class Builder extends GMAdSlotBase.Builder<GMAdSlotSplash.Builder> {
        public Builder setTimeOut(int timeOutMs) {
            return this;
        }

        public Builder setSplashButtonType(int type) {
            return this;
        }

        public Builder setDownloadType(int type) {
            return this;
        }

        public Builder setForceLoadBottom(boolean forceLoadBottom) {
            return this;
        }

        public Builder setSplashShakeButton(boolean shake) {
            return this;
        }

        public GMAdSlotSplash build() {
            return new GMAdSlotSplash();
        }
    }
}

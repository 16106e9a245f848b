// Stand-in for GroMore's (com.bytedance.msdk) native ad slot (used for preloading only).
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative extends GMAdSlotBase {
    /**
     * Setters drop values GroMore's builder keeps on the slot.
     */
    public static class Builder extends GMAdSlotBase.Builder<GMAdSlotNative.Builder> {
        public Builder setAdmobNativeAdOptions(GMAdOptionUtil.Option option) {
            return this;
        }

        public Builder setAdStyleType(int type) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public GMAdSlotNative build() {
            return new GMAdSlotNative();
        }
    }
}

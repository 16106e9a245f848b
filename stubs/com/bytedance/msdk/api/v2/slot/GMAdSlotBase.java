// Stand-in for GroMore's (com.bytedance.msdk) GMAdSlotBase: the ad request settings every slot shares.
package com.bytedance.msdk.api.v2.slot;

import java.util.Map;

public class GMAdSlotBase {
    /**
     * Every setter drops its value, unlike GroMore's builder, which stores each on the slot.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<B>> {
        public B setGMAdSlotBaiduOption(GMAdOptionUtil.Option option) {
            return (B) this;
        }

        public B setGMAdSlotGDTOption(GMAdOptionUtil.Option option) {
            return (B) this;
        }

        public B setImageAdSize(int width, int height) {
            return (B) this;
        }

        public B setVolume(float volume) {
            return (B) this;
        }

        public B setUserID(String userId) {
            return (B) this;
        }

        public B setCustomData(Map<String, String> customData) {
            return (B) this;
        }

        public B setBidNotify(boolean bidNotify) {
            return (B) this;
        }
    }
}

// Stand-in for GroMore's (com.bytedance.msdk) GMAdOptionUtil: per-network slot options, kept as plain values.
package com.bytedance.msdk.api.v2.slot;

import android.widget.FrameLayout;

public class GMAdOptionUtil {
    public static class Option {
    }

    public static class OptionBuilder {
        /**
         * Ignores params in this stub; GroMore's builder keeps them for the built option.
         */
        public OptionBuilder setNativeAdLogoParams(FrameLayout.LayoutParams params) {
            return this;
        }

        public Option build() {
            return new Option();
        }
    }

    public static OptionBuilder getGMAdSlotBaiduOption() {
        return new OptionBuilder();
    }

    public static OptionBuilder getGMAdSlotGDTOption() {
        return new OptionBuilder();
    }

    public static Option getAdmobNativeAdOptions() {
        return new Option();
    }
}

// Stand-in for GroMore's (com.bytedance.msdk) GMAdEcpmInfo: the ecpm of a shown ad, as a string.
package com.bytedance.msdk.api;

public class GMAdEcpmInfo {
    private final String preEcpm;

    public GMAdEcpmInfo(String preEcpm) {
        this.preEcpm = preEcpm;
    }

    public String getPreEcpm() {
        return preEcpm;
    }
}

// Stand-in for GroMore's (com.bytedance.msdk) GMPreloadRequestInfo: a slot and the ad units to preload.
package com.bytedance.msdk.api.v2;

import com.bytedance.msdk.api.v2.slot.GMAdSlotBase;

import java.util.List;

public class GMPreloadRequestInfo {
    public GMAdSlotBase adSlot;
    public List<String> adUnitIds;

    public GMPreloadRequestInfo(GMAdSlotBase adSlot, List<String> adUnitIds) {
        this.adSlot = adSlot;
        this.adUnitIds = adUnitIds;
    }
}

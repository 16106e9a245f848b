// Stand-in for GroMore's (com.bytedance.msdk) interstitial full-screen ad: fills, shows and closes
// (a show fails while filling is off).
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class GMInterstitialFullAd extends GMBaseAd {
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
    }

    public void loadAd(GMAdSlotInterstitialFull adSlot, GMInterstitialFullAdLoadCallback callback) {
        load(callback::onInterstitialFullAdLoad, callback::onInterstitialFullCached, callback::onInterstitialFullLoadFail);
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        GMInterstitialFullAdListener l = listener;
        if (!GMMediationAdSdk.isFillEnabled()) {
            // With filling off a cached ad fails to show and stays ready.
            post(100, () -> l.onInterstitialFullShowFail(new AdError(20005, "no ad fill")));
            return;
        }
        show(l::onInterstitialFullShow, l::onInterstitialFullClosed);
    }
}

// Stand-in for GroMore's (com.bytedance.msdk) splash ad: loads, shows in its container and dismisses.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class GMSplashAd extends GMBaseAd {
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
    }

    /** networkRequestInfo is the fallback network of the real SDK, unused here. */
    public void loadAd(GMAdSlotSplash adSlot, Object networkRequestInfo, GMSplashAdLoadCallback callback) {
        load(() -> {}, callback::onSplashAdLoadSuccess, callback::onSplashAdLoadFail);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        GMSplashAdListener l = listener;
        show(l::onAdShow, l::onAdDismiss);
    }
}

// Stand-in for GroMore's (com.bytedance.msdk) splash show listener.
package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

import org.json.JSONException;

public interface GMSplashAdListener {
    void onAdClicked();

    void onAdShow() throws JSONException;

    void onAdShowFail(AdError adError);

    void onAdSkip();

    void onAdDismiss();
}

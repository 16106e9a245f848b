// Stand-in for GroMore's (com.bytedance.msdk) interstitial full-screen show listener.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

import org.json.JSONException;

public interface GMInterstitialFullAdListener {
    void onInterstitialFullShow() throws JSONException;

    void onInterstitialFullShowFail(AdError adError);

    void onAdOpened();

    void onAdLeftApplication();

    void onInterstitialFullClick();

    void onInterstitialFullClosed();

    void onSkippedVideo();

    void onVideoComplete();

    void onVideoError();

    void onRewardVerify(RewardItem rewardItem);
}

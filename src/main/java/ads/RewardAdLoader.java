/*
 * Loads a reward video through the mediation SDK's GMRewardAd and shows it as soon as it is
 * cached. loadAd stores the request fields, arms one timer for the whole window and calls reload.
 * reload requests at once if the SDK config is loaded, or otherwise waits for configCallback. The
 * loading flag is shared by the callbacks: once the ad shows, fails or the window ends, they find
 * it clear, so late callbacks and pending retries do nothing. Show, reward and close events go to
 * the listener.
 */
package ads;

import util.AdLogger;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import app.analytics.AnalyticsTracker;

/**
 * Reward video that shows itself as soon as it caches. With retry on, a failed load is retried
 * inside the load window; without it the first failure ends the request. Either way the listener
 * hears onAdError at most once per request.
 */
public class RewardAdLoader {
    public Activity activity;
    /** 激励视频 */
    public GMRewardAd rewardAd;

    public RewardAdListener listener;

    /**
     * When true, each load failure schedules a new request 3 s later while the window is open.
     * When false, the first failure ends the request.
     */
    public boolean retry;

    public String userId;

    public String adSlotId;

    public String scene;

    /**
     * Reward count put into the ad slot; it stays 1 unless loadAd is given another value.
     */
    public int rewardAmount = 1;

    public Handler handler = new Handler(Looper.getMainLooper());

    /** True from loadAd until the ad shows, fails or the load window ends. */
    public boolean loading = false;

    public long loadStartTime = 0;
    public long loadedAt = 0;

    public RewardAdLoader(Activity activity, boolean retry, RewardAdListener listener) {
        this.activity = activity;
        this.retry = retry;
        this.listener = listener;
    }

    /**
     * Registered by reload when the SDK config is not ready yet. When the config arrives, it
     * requests only if the request is still open.
     */
    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            // 配置加载成功，加载广告
            if (loading) {
                requestAd();
            }
        }
    };

    public void loadAd(String userId, String adSlotId, String scene, int rewardAmount) {
        loadAd(userId, adSlotId, scene, rewardAmount, 15 * 1000);
    }

    /**
     * Starts a request whose window is timeoutMs: an ad that has not shown by then ends in
     * onAdError.
     */
    public void loadAd(String userId, String adSlotId, String scene, int rewardAmount, long timeoutMs) {
        this.userId = userId;
        this.adSlotId = adSlotId;
        this.scene = scene;
        this.rewardAmount = rewardAmount;
        // Clears any timer or pending retry left from an earlier request, so an old window cannot
        // end this one.
        handler.removeCallbacksAndMessages(null);
        loading = true;
        // With the default 15000 ms, for example, an ad that has not shown 15 s after this call
        // makes fail report onAdError.
        handler.postDelayed(this::fail, timeoutMs);
        reload();
    }

    public void reload() {
        // 检查配置是否已经加载完成
        if (GMMediationAdSdk.configLoadSuccess()) {
            requestAd();
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    /**
     * 销毁rewardAd实例
     */
    public void destroy() {
        // Clearing loading first turns every pending or late callback into a no-op, so a destroyed
        // loader sends no onAdError.
        loading = false;
        handler.removeCallbacksAndMessages(null);
        if (rewardAd != null) {
            rewardAd.destroy();
        }
        activity = null;
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }

    // Ends the request; later failures and the window's end are ignored.
    private void fail() {
        // The loading check makes repeat calls harmless: a timeout that follows a load failure,
        // for example, does not report a second time.
        if (loading) {
            loading = false;
            handler.removeCallbacksAndMessages(null);
            if (listener != null) {
                listener.onAdError();
            }
        }
    }

    public final void requestAd() {
        // Each attempt uses a fresh GMRewardAd; the one from a previous try is destroyed first.
        if (rewardAd != null) {
            rewardAd.destroy();
        }
        rewardAd = new GMRewardAd(activity, adSlotId);
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setVolume(0.2f)
                .setUserID(userId)
                .setRewardName("试用次数") //奖励的名称
                .setRewardAmount(rewardAmount) // 奖励的数量
                .setOrientation(1)
                .setBidNotify(true)
                .build();
        // Start time of this attempt; the gap between it and onRewardVideoAdLoad is reported as
        // the request duration.
        loadStartTime = System.currentTimeMillis();
        rewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                AdLogger.log("onRewardVideoAdLoad");
                // 请求填充
                loadedAt = System.currentTimeMillis();
                AnalyticsTracker.trackAdRequest(adSlotId, scene, (int) (loadedAt - loadStartTime));
            }

            @Override
            public void onRewardVideoCached() {
                AdLogger.log("onRewardVideoCached");
                // A cache event that arrives after the window has ended, or after destroy, is not
                // shown.
                if (loading) {
                    showAd();
                }
            }

            @Override
            public void onRewardVideoLoadFail(@NonNull AdError adError) {
                AdLogger.log("onRewardVideoLoadFail");
                if (!retry) {
                    fail();
                    return;
                }
                // 3秒后重试
                handler.postDelayed(() -> {
                    if (loading) {
                        reload();
                    }
                }, 3000);
            }
        });
    }

    public final void showAd() {
        // An ad that is missing or not ready ends the whole request, even when retry is on.
        if (rewardAd == null || !rewardAd.isReady()) {
            fail();
            return;
        }
        rewardAd.setRewardAdListener(new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                AdLogger.log("onRewardedAdShow");
                // Once shown the request is over, so the load window no longer applies.
                loading = false;
                handler.removeCallbacksAndMessages(null);
                if (listener != null) {
                    listener.onAdShow();
                }
                AnalyticsTracker.trackAdFill(adSlotId, scene, (int) (System.currentTimeMillis() - loadedAt));
                // The ECPM comes as a string and is parsed to a double; when there is none, 0 is
                // reported.
                if (rewardAd.getShowEcpm() != null && rewardAd.getShowEcpm().getPreEcpm() != null) {
                    AnalyticsTracker.trackAdShow(adSlotId, scene, Double.parseDouble(rewardAd.getShowEcpm().getPreEcpm()));
                } else {
                    AnalyticsTracker.trackAdShow(adSlotId, scene, 0);
                }
            }

            @Override
            public void onRewardVerify(@NonNull RewardItem rewardItem) {
                AdLogger.log("onRewardVerify");
                // onAdReward fires only when the SDK verifies the reward.
                if (rewardItem.rewardVerify() && listener != null) {
                    listener.onAdReward();
                }
            }

            @Override
            public void onRewardedAdClosed() {
                AdLogger.log("onRewardedAdClosed");
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
        rewardAd.showRewardAd(activity);
    }

    /**
     * Every method has an empty default, so a listener overrides only the events it needs.
     */
    public interface RewardAdListener {
        default void onAdShow() {
        }

        default void onAdReward() {
        }

        default void onAdClose() {
        }

        default void onAdError() {
        }
    }
}

/*
 * Loads a full-screen interstitial ad through the mediation SDK and shows it as soon as it is
 * cached. If the SDK config is not ready, the load waits for it through configCallback. Each load
 * run opens one timeout window of timeoutMs on the main-thread handler. While the window is open,
 * a cached ad is shown at once, failed loads are retried through reload and failed shows are
 * retried through showAd. When onLoadTimeout closes the window, the listener gets onAdError if
 * nothing was cached. The loadTimeoutElapsed and isCached flags link these paths, and destroy
 * clears the handler's pending tasks and unregisters the config callback.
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
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import app.analytics.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class InterstitialAd {
    /**
     * Passed to each new GMInterstitialFullAd and to showAd; destroy sets it to null.
     */
    public Activity activity;
    /** 插全屏. */
    public GMInterstitialFullAd interstitialAd;
    /** 广告加载监听器 */
    public GMInterstitialFullAdLoadCallback loadCallback;

    /**
     * May be null; every callback checks it before use.
     */
    public InterstitialAdListener listener;

    public String userId;

    public String adSlotId;

    public Handler handler;

    /**
     * Length of the load window in milliseconds, 15 000 by default, measured from the loadAd call
     * that arms it.
     */
    public long timeoutMs = 15 * 1000;

    /**
     * Starts true so that the first loadAd arms the timeout. It stays false while the window is
     * open and only onLoadTimeout sets it back to true. Retries made through reload find it false
     * and post no second timer. For example, a load at 0 s arms the timeout for 15 s, and failed
     * loads at 2 s and 5 s reload under that same deadline.
     */
    public boolean loadTimeoutElapsed = true;

    /**
     * Reset by every loadAd; onInterstitialFullAdLoad subtracts it to report the request duration.
     */
    public long loadStartTime = 0;
    /**
     * Set when a load returns; onInterstitialFullShow subtracts it to get the fill time. For
     * example, loaded at 10 000 ms and shown at 10 350 ms gives 350.
     */
    public long loadedAt = 0;
    /**
     * Reset by each loadAd and set by the cache callback; onLoadTimeout reads it to decide whether
     * to report an error.
     */
    public boolean isCached = false;
    public String scene;

    public InterstitialAd(Activity activity, InterstitialAdListener listener) {
        this.activity = activity;
        this.listener = listener;
        // A main-looper handler makes the timeout and retry tasks run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public GMInterstitialFullAd getInterstitialAd() {
        return interstitialAd;
    }

    public String getAdSlotId() {
        return adSlotId;
    }

    public String getScene() {
        return scene;
    }

    /**
     * Reads the userId and adSlotId fields when the config arrives, so load or reload must store
     * them first. Only destroy unregisters it.
     */
    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            // 配置加载成功，加载广告
            loadAd(userId, adSlotId);
        }
    };

    /**
     * Stores the request fields before loading, because configCallback and reload read them later.
     */
    public void load(String userId, String adSlotId, String scene) {
        this.userId = userId;
        this.adSlotId = adSlotId;
        this.scene = scene;
        // 检查配置是否已经加载完成
        if (GMMediationAdSdk.configLoadSuccess()) {
            // 配置已加载，直接加载广告
            loadAd(userId, adSlotId);
        } else {
            // 配置未加载，注册回调等待加载完成
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    /**
     * 销毁interstitialAd实例
     */
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Drops the pending timeout and any retry, so none of them runs against the destroyed ad.
        handler.removeCallbacksAndMessages(null);
        activity = null;
        loadCallback = null;
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }

    /**
     * 重新加载广告
     */
    public void reload() {
        // 检查配置是否已经加载完成
        if (GMMediationAdSdk.configLoadSuccess()) {
            // 配置已加载，直接加载广告
            loadAd(userId, adSlotId);
        } else {
            // 配置未加载，注册回调等待加载完成
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    /**
     * Acts only when an ad exists and reports ready; otherwise it just logs and the listener hears
     * nothing. A fresh listener is attached on every call, including retries.
     */
    public final void showAd() {
        if (getInterstitialAd() != null && getInterstitialAd().isReady()) {
            //展示广告
            getInterstitialAd().setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
                @Override
                public void onInterstitialFullShow() throws JSONException {
                    AdLogger.INSTANCE.log("onRewardedAdShow");
                    if (listener != null) {
                        listener.onAdShow();
                    }

                    // 记录广告填充成功
                    long loadEnd = System.currentTimeMillis();
                    // Fill time is measured from the load callback to the actual show.
                    long fillTime = loadEnd - loadedAt;
                    AnalyticsTracker.trackAdFill(getAdSlotId(), getScene(), (int) fillTime);

                    // Uses the SDK's pre-eCPM string when every link in the chain is present, and
                    // reports 0 otherwise.
                    if(getInterstitialAd() != null && getInterstitialAd().getShowEcpm() != null && getInterstitialAd().getShowEcpm().getPreEcpm() != null) {
                        double ecpm = Double.parseDouble(getInterstitialAd().getShowEcpm().getPreEcpm());
                        // 记录广告展示成功
                        AnalyticsTracker.trackAdShow(getAdSlotId(), getScene(), ecpm);
                    } else {
                        AnalyticsTracker.trackAdShow(getAdSlotId(), getScene(), 0);
                    }
                }

                @Override
                public void onInterstitialFullShowFail(@NonNull AdError adError) {
                    AdLogger.INSTANCE.log("onRewardedAdShowFail");
                    // 1秒后重试
                    if(handler == null) {
                        handler = new Handler(Looper.getMainLooper());
                    }
                    // A failed show is retried every 1 s until the load timeout elapses; after
                    // that the ad is dropped and the listener gets onAdError.
                    handler.postDelayed(() -> {
                        if (!loadTimeoutElapsed) {
                            showAd();
                        } else if (listener != null) {
                            listener.onAdError();
                        }
                    }, 1000);
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onInterstitialFullClick() {

                }

                @Override
                public void onInterstitialFullClosed() {
                    // Closing is passed straight to the listener; nothing is reset here, so
                    // another show needs a new load.
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }

                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onVideoError() {

                }

                @Override
                public void onRewardVerify(@NonNull RewardItem rewardItem) {

                }
            });
            //在获取到广告后展示

            getInterstitialAd().showAd(activity);
        } else {
            //广告不满足展示条件
            AdLogger.INSTANCE.log("当前广告不满足show的条件");
        }
    }

    // 加载超时处理
    private void onLoadTimeout() {
        // Closes the window, so any later cache or failure callback stops showing or retrying.
        loadTimeoutElapsed = true;
        // An ad that was already cached counts as success, and the timeout then reports nothing.
        if (!isCached) {
            // 未加载成功，触发失败回调
            if (listener != null) {
                listener.onAdError();
            }
        }
    }

    public final void loadAd(String userId, String adSlotId) {
        // Each attempt replaces the previous SDK instance, so only the latest request is live.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new GMInterstitialFullAd(activity, adSlotId);
        Map<String, String> extraMap = new HashMap<>();
        // 额外自定义数据
        extraMap.put("gdt", "gdt custom data");
        // The slot is rebuilt on every attempt from the current userId, with fixed size, volume
        // and reward settings.
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600, 600)
                .setVolume(0.2f)
                .setUserID(userId)
                .setCustomData(extraMap)
                .setRewardName("试用次数") //奖励的名称
                .setRewardAmount(1) // 奖励的数量
                .setOrientation(1)
                .setBidNotify(true)
                .build();

        if (handler == null) { // 初始化主线程Handler（用于延迟任务）
            handler = new Handler(Looper.getMainLooper());
        }
        // Arms the timer only at the start of a window, so retries do not extend the deadline.
        if (loadTimeoutElapsed) {
            loadTimeoutElapsed = false;
            handler.postDelayed(this::onLoadTimeout, timeoutMs);
        }

        loadStartTime = System.currentTimeMillis();
        // Clears the cache flag so a result from an earlier attempt does not count for this one.
        isCached = false;

        interstitialAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {

            @Override
            public void onInterstitialFullAdLoad() {
                AdLogger.INSTANCE.log("onInterstitialFullAdLoad");
                // 请求填充
                long loadDuration = System.currentTimeMillis() - loadStartTime;
                // The duration is cast to int before it is reported.
                AnalyticsTracker.trackAdRequest(getAdSlotId(), getScene(), (int) loadDuration);
                loadedAt = System.currentTimeMillis();
            }

            @Override
            public void onInterstitialFullCached() {
                AdLogger.INSTANCE.log("onInterstitialFullCached");
                // 标记广告加载成功
                isCached = true;
                // A cache that arrives after the timeout leaves the ad loaded but does not show
                // it; the listener has already had onAdError.
                if (!loadTimeoutElapsed) {
                    showAd();
                }
            }


            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                AdLogger.INSTANCE.log("onRewardVideoLoadFail");
                // 3秒后重试
                if(handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                // A failed load is retried after 3 s, so a 15 s window allows about four more
                // attempts. Each attempt destroys the old GMInterstitialFullAd and creates a new one.
                handler.postDelayed(() -> {
                    // Once the window has closed, the retry is dropped silently, because
                    // onLoadTimeout has already reported the outcome.
                    if (!loadTimeoutElapsed) {
                        reload();
                    }
                }, 3000);
            }
        });
    }

    /**
     * Callbacks the caller receives. onAdError can come from the timeout or from a show failure
     * after the window has closed.
     */
    public interface InterstitialAdListener {
        void onAdShow();

        void onAdClose();

        void onAdError();
    }
}

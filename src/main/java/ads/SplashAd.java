/*
 * Requests a splash ad through the mediation SDK and renders it into a caller-supplied container.
 * requestSplashAd stores the request fields and may end early for one channel. It then calls
 * requestLoad, which loads at once or waits on configCallback. On load success the container
 * becomes visible, cancelTimeout runs and showSplash attaches the display listener and shows the
 * ad. A load timeout goes to handleLoadTimeout and a load failure to handleLoadFail, both
 * inherited from AdController. The overrides onReloading and onAdFailed re-enter requestLoad or
 * report onAdError.
 */
package ads;

import util.AdLogger;
import util.AppConfig;
import util.MmkvStore;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import app.analytics.AnalyticsTracker;

import org.json.JSONException;

public class SplashAd extends AdController {

    public Activity activity;
    public GMSplashAd splashAd;
    /**
     * Made visible on load success and hidden on dismiss; showSplash refuses to show while it is
     * null.
     */
    public ViewGroup container; // 广告容器
    public SplashAdListener listener;

    public String adSlotId;
    /**
     * Copied into every slot request; false unless the caller changes it before loading.
     */
    public boolean forceLoadBottom = false;

    public String userId;
    public String scene;

    public SplashAd(Activity activity, SplashAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public GMSplashAd getSplashAd() {
        return splashAd;
    }

    /**
     * Reloads with the userId and adSlotId already stored; the string is only a log label.
     */
    @Override
    public void onReloading() {
        AdLogger.INSTANCE.log("回调方法:callbackReloading()");
        requestLoad("reloadAd()");

    }

    @Override
    public void onAdFailed() {
        if (listener != null) {
            listener.onAdError();
        }
    }

    public String getAdSlotId() {
        return adSlotId;
    }

    public String getScene() {
        return scene;
    }

    /**
     * Reads userId and adSlotId when the config arrives; destroy unregisters it.
     */
    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadSplashAd(userId, adSlotId);
        }
    };

    public void requestSplashAd(String userId, String adSlotId, String scene, ViewGroup container) {
        this.userId = userId;
        this.adSlotId = adSlotId;
        this.scene = scene;
        this.container = container;
        // Only the "pelnenix_preview" channel honours the "is_open_ad" switch; when it is off the
        // splash is skipped as if dismissed and no load starts.
        if (AppConfig.Companion.getInstance().getChannel().equals("pelnenix_preview")) {
            // The switch defaults to true, so the splash is skipped only when the key is
            // explicitly stored as false.
            if (!MmkvStore.getInstance().getBoolean("is_open_ad", true)) {
                listener.onAdDismiss();
                return;
            }
        }
        requestLoad("loadSplashAd()");
    }

    /**
     * 配置已加载时直接加载广告，否则注册配置回调
     */
    public final void requestLoad(String action) {
        AdLogger logger = AdLogger.INSTANCE;
        logger.log(action);
        if (GMMediationAdSdk.configLoadSuccess()) {
            logger.log("configLoadSuccess");
            loadSplashAd(userId, adSlotId);
        } else {
            logger.log("registerConfigCallback");
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    /**
     * 加载开屏广告
     */
    public final void loadSplashAd(String userId, String adSlotId) {
        // 1. 创建广告实例
        splashAd = new GMSplashAd(activity, adSlotId);
        // 2.构造广告请求参数
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(UIUtils.getScreenWidth(activity),
                        UIUtils.getScreenHeight(activity))
                .setVolume(0.2f)//开屏广告音量
                .setTimeOut(4000)//超时时间，单位ms
                .setSplashButtonType(1)
                .setDownloadType(1)
                .setForceLoadBottom(forceLoadBottom)
                .setUserID(userId)//用户id
                .setBidNotify(true)
                .setSplashShakeButton(true)
                .build();

        // Runs after the slot is built and before loadStartTime and loadAd, so the inherited load
        // state starts clean for every attempt.
        resetLoadState();

        // 3.开始加载开屏广告
        loadStartTime = System.currentTimeMillis();
        // Every failure path passes true to the inherited handlers.
        splashAd.loadAd(adSlot, null, new GMSplashAdLoadCallback() {
            @Override
            public void onAdLoadTimeout() {
                AdLogger.INSTANCE.log("onAdLoadTimeout");
                handleLoadTimeout(true);
            }
            @Override
            public void onSplashAdLoadFail(@NonNull AdError adError) {
                AdLogger.INSTANCE.log("onSplashAdLoadFail");
                handleLoadFail(true);
            }
            @Override
            public void onSplashAdLoadSuccess() {
                AdLogger.INSTANCE.log("onSplashAdLoadSuccess");
                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                }
                // The timeout is cancelled before showing, so it cannot fire while the ad is on
                // screen.
                cancelTimeout();
                triggerShowAd(SplashAd.this);
                // 记录广告请求结束时间，用于统计广告请求耗时
                long loadDuration = System.currentTimeMillis() - loadStartTime;
                // The request duration runs from loadStartTime to success; for example, a start at
                // 1 000 ms and success at 1 800 ms reports 800.
                AnalyticsTracker.trackAdRequest(adSlotId, scene, (int) loadDuration);

                // Recorded after triggerShowAd returns; onAdShow subtracts it to get the fill
                // time.
                loadedAt = System.currentTimeMillis();
            }
        });
    }



    /**
     * Static entry point that only forwards to showSplash on the given instance.
     */
    public static void triggerShowAd(SplashAd adInstance) {
        adInstance.showSplash();
    }


    /**
     * A missing, unready or container-less ad is reported as onAdError rather than waiting.
     */
    public final void showSplash() {
        //3. 展示开屏广告
        if (getSplashAd() != null && getSplashAd().isReady() && container != null) {
            splashAd.setAdSplashListener(new GMSplashAdListener() {
                @Override
                public void onAdClicked() {
                    AdLogger.INSTANCE.log("onAdClicked");
                }

                @Override
                public void onAdShow() throws JSONException {
                    AdLogger.INSTANCE.log("onAdShow");
                    if (listener != null) {
                        listener.onAdShow();
                    }

                    // 记录广告填充成功
                    long loadEnd = System.currentTimeMillis();
                    long fillTime = loadEnd - loadedAt;

                    AnalyticsTracker.trackAdFill(getAdSlotId(), getScene(), (int) fillTime);
                    // The pre-eCPM string is parsed when present, and 0 is reported otherwise.
                    if(getSplashAd() != null && getSplashAd().getShowEcpm() != null && getSplashAd().getShowEcpm().getPreEcpm() != null) {
                        double ecpm = Double.parseDouble(getSplashAd().getShowEcpm().getPreEcpm());
                        // 记录广告展示成功
                        AnalyticsTracker.trackAdShow(getAdSlotId(), getScene(), ecpm);
                    } else {
                        AnalyticsTracker.trackAdShow(getAdSlotId(), getScene(), 0);
                    }
                }

                @Override
                public void onAdShowFail(@NonNull AdError adError) {
                    AdLogger.INSTANCE.log("onAdShowFail()");
                    listener.onAdError();
                }

                @Override
                public void onAdSkip() {
                    AdLogger.INSTANCE.log("onAdSkip()");
                    listener.onAdSkip();
                }

                @Override
                public void onAdDismiss() {
                    // The listener is told first, then the container is hidden.
                    AdLogger.INSTANCE.log("onAdDismiss");
                    if (listener != null) {
                        listener.onAdDismiss();
                    }
                    if (container != null) {
                        container.setVisibility(View.GONE);

                    }
                }
            });
            splashAd.showAd(container);
        } else {
            listener.onAdError();
        }
    }

    public void destroy() {
        // The timeout is cancelled before the ad is destroyed, and the config callback is
        // unregistered last, so no late config triggers a load.
        cancelTimeout();
        if (splashAd != null) {
            splashAd.destroy();
        }
        activity = null;
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }

    /**
     * onAdDismiss also marks the skipped-by-switch path, where no ad loads at all.
     */
    public interface SplashAdListener {
        void onAdShow();

        void onAdSkip();

        void onAdDismiss();

        void onAdError();
    }
}

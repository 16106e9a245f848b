// Stand-in for the GroMore mediation SDK entry (com.bytedance.msdk.api.v2.GMMediationAdSdk), which no
// registry serves: the config becomes ready on the main looper shortly after first use, and ads fill
// unless a test calls setFillEnabled(false).
package com.bytedance.msdk.api.v2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GMMediationAdSdk {
    private static final Set<GMSettingConfigCallback> callbacks = new LinkedHashSet<>();
    private static boolean configReady = false;
    private static boolean fillEnabled = true;

    public static boolean configLoadSuccess() {
        if (!configReady) {
            new Handler(Looper.getMainLooper()).postDelayed(GMMediationAdSdk::onConfigLoaded, 500);
        }
        return configReady;
    }

    private static void onConfigLoaded() {
        configReady = true;
        List<GMSettingConfigCallback> ready = new ArrayList<>(callbacks);
        callbacks.clear();
        for (GMSettingConfigCallback callback : ready) {
            callback.configLoad();
        }
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        callbacks.add(callback);
        configLoadSuccess();
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        callbacks.remove(callback);
    }

    public static void setUserInfoForSegment(GMConfigUserInfoForSegment userInfo) {
    }

    public static void preload(Activity activity, List<GMPreloadRequestInfo> requests, int parallelNum, int requestIntervalS) {
    }

    /** For tests: with filling off every load ends in a load failure (and an interstitial's show in a show failure). */
    public static void setFillEnabled(boolean enabled) {
        fillEnabled = enabled;
    }

    public static boolean isFillEnabled() {
        return fillEnabled;
    }
}

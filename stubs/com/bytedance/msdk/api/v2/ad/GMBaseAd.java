// Stand-in for the shared part of GroMore's (com.bytedance.msdk) ad objects: every callback comes
// later on the main looper, none after destroy().
package com.bytedance.msdk.api.v2.ad;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import java.util.function.Consumer;

public abstract class GMBaseAd {
    public interface Step {
        void run() throws Exception;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready = false;
    private boolean destroyed = false;

    /** Load after 100 ms and cached after 200 ms, or a load failure when filling is off. */
    protected void load(Step onLoad, Step onCached, Consumer<AdError> onFail) {
        if (!GMMediationAdSdk.isFillEnabled()) {
            post(100, () -> onFail.accept(new AdError(20005, "no ad fill")));
            return;
        }
        post(100, onLoad);
        post(200, () -> {
            ready = true;
            onCached.run();
        });
    }

    /** Plays the ad to its end, as a user who watches it: the steps come 100 ms apart. */
    protected void show(Step... steps) {
        ready = false;
        for (int i = 0; i < steps.length; i++) {
            post(i * 100L, steps[i]);
        }
    }

    protected void post(long delayMs, Step step) {
        handler.postDelayed(() -> {
            if (destroyed) return;
            try {
                step.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, delayMs);
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo("120.5");
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }
}

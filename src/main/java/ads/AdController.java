package ads;

import util.AdLogger;

import android.os.Handler;
import android.os.Looper;

/**
 * Base for ads that load with a time limit and a bounded number of reloads; once no reload is
 * allowed or left, onAdFailed is called.
 */
public abstract class AdController {
    public long loadStartTime = 0;
    public long loadedAt = 0;

    /** Time limit for one load attempt, longer than the SDK's own 4 s splash timeout. */
    public long timeoutMs = 5 * 1000;
    public int maxReloads = 2;
    public int reloadCount = 0;

    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A timeout passes canReload false, so it always ends in onAdFailed and never triggers a
     * reload.
     */
    public Runnable timeoutTask = () -> handleLoadTimeout(false);

    public abstract void onReloading();

    public abstract void onAdFailed();

    /**
     * Arms the timeout for a new load attempt; the reload count is kept, so reloads stay bounded.
     */
    public void resetLoadState() {
        cancelTimeout();
        handler.postDelayed(timeoutTask, timeoutMs);
    }

    public void cancelTimeout() {
        handler.removeCallbacks(timeoutTask);
    }

    public void handleLoadTimeout(boolean canReload) {
        AdLogger.log("load timeout");
        handleLoadFail(canReload);
    }

    public void handleLoadFail(boolean canReload) {
        // Cancelling first keeps a pending timeout from reporting a second failure for the same
        // attempt.
        cancelTimeout();
        // With maxReloads 2, the first two reloadable failures call onReloading; the third, or any
        // non-reloadable one, calls onAdFailed.
        if (canReload && reloadCount < maxReloads) {
            reloadCount++;
            onReloading();
        } else {
            onAdFailed();
        }
    }
}

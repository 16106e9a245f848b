// Stand-in for the Reyun attribution SDK (com.reyun.tracking.sdk.Tracking), which no registry serves:
// after init it answers the attribution query on the main looper with code 200 and an organic
// result, unless a test has set another one through setAttributionResult.
package com.reyun.tracking.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Tracking {
    public interface IAttributionQueryListener {
        void onComplete(int code, String json);
    }

    private static IAttributionQueryListener listener;
    private static String result = "organic";

    /** For tests: the attribution result the next queries answer ("organic" or a channel name). */
    public static void setAttributionResult(String attributionResult) {
        result = attributionResult;
    }

    public static void setAttributionQueryListener(IAttributionQueryListener queryListener) {
        listener = queryListener;
    }

    public static void initWithKeyAndChannelId(Application application, InitParameters parameters) {
        String json = "{\"info\":{\"result\":" + JSONObject.quote(result) + "}}";
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (listener != null) listener.onComplete(200, json);
        }, 300);
    }

    public static void setLoginSuccessBusiness(String accountId) {
    }
}

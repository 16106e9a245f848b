package util

import android.util.Log

object AdLogger {
    @JvmStatic
    fun log(msg: String) {
        Log.d("AdLogger", msg)
    }

    /** Reports a numbered event of the ad and pay funnel. */
    @JvmStatic
    fun track(event: String) {
        // The event is logged at info level under the same tag as log.
        Log.i("AdLogger", "event $event")
    }
}

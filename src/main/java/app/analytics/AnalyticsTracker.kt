/*
 * Gives Java and Kotlin callers one static method per event kind. Each forwards an event name and
 * its properties to record, which writes one info line under the AnalyticsTracker tag. init stores
 * the user type, and every later line carries it, so lines logged before init show it empty.
 */
package app.analytics

import android.app.Application
import android.util.Log

/** Records each analytics event with its properties to the log. */
object AnalyticsTracker {
    /**
     * Empty until init runs, and replaced by each later init call.
     */
    private var userType = ""

    @JvmStatic
    fun init(app: Application, userType: String) {
        this.userType = userType
        record("init", app.packageName)
    }

    @JvmStatic fun trackPageShow(page: String) = record("page_show", page)
    @JvmStatic fun trackPopShow(name: String) = record("pop_show", name)
    @JvmStatic fun trackPageClick(page: String, button: String) = record("page_click", page, button)
    @JvmStatic fun track3dEffect(page: String) = record("3d_effect", page)
    @JvmStatic fun trackCartoonFace(page: String) = record("cartoon_face", page)
    @JvmStatic fun trackPhotoFilter(page: String) = record("photo_filter", page)
    @JvmStatic fun trackOilPainting(page: String) = record("oil_painting", page)
    @JvmStatic fun trackAiPainting(page: String) = record("ai_painting", page)
    @JvmStatic fun trackTimeCamera(page: String) = record("time_camera", page)
    @JvmStatic fun trackAiChangeFace(page: String) = record("ai_change_face", page)
    @JvmStatic fun trackDesignHair(page: String) = record("design_hair", page)
    @JvmStatic fun trackBackgroundChange(page: String, template: String?) = record("background_change", page, template)
    @JvmStatic fun trackOrder(name: String, cta_button: String, error_info: String) = record("order", name, cta_button, error_info)
    @JvmStatic fun trackAdRequest(slotId: String?, scene: String?, duration: Int) = record("ad_request", slotId, scene, duration)
    @JvmStatic fun trackAdFill(slotId: String?, scene: String?, fillTime: Int) = record("ad_fill", slotId, scene, fillTime)
    @JvmStatic fun trackAdShow(slotId: String?, scene: String?, ecpm: Double) = record("ad_show", slotId, scene, ecpm)

    private fun record(event: String, vararg props: Any?) {
        // Example: after init with user type vip, trackAdRequest("s1", "home", 320) logs
        // "ad_request [vip] s1, home, 320". Null properties print as null.
        Log.i("AnalyticsTracker", "$event [$userType] ${props.joinToString()}")
    }
}

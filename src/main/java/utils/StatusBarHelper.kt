/*
 * Adjusts an activity window's status bar. setup draws the content beneath a transparent bar, and
 * apply switches the light-status-bar bit for icon colour. Both edit decorView.systemUiVisibility
 * with bitwise or and and, so other flags keep their values.
 */
package utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

object StatusBarHelper {
    /** Lays the screen out under a transparent status bar. */
    @JvmStatic
    fun setup(activity: Activity) {
        val window = activity.window
        // statusBarColor only takes effect with this flag set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /** Dark status bar icons when darkIcons, light ones otherwise. */
    @JvmStatic
    fun apply(activity: Activity, darkIcons: Boolean) {
        val decor = activity.window.decorView
        val flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // Clearing ands with the inverted flag, so only that one bit drops.
        decor.systemUiVisibility = if (darkIcons) decor.systemUiVisibility or flag else decor.systemUiVisibility and flag.inv()
    }
}

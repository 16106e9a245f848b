package camera

import android.app.Activity
import androidx.camera.core.AspectRatio
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/** Picks the CameraX ratio (4:3 or 16:9) nearest to the screen's, for the preview and the capture alike. */
object AspectRatioHelper {
    fun getRatio(activity: Activity): Int {
        val metrics = activity.resources.displayMetrics
        // Long side over short, so orientation doesn't matter: 1080x2400 gives 2.22, nearer 16:9
        // (1.78) than 4:3 (1.33).
        val ratio = max(metrics.widthPixels, metrics.heightPixels).toDouble() / min(metrics.widthPixels, metrics.heightPixels)
        // An exact tie picks 4:3.
        return if (abs(ratio - 4.0 / 3.0) <= abs(ratio - 16.0 / 9.0)) AspectRatio.RATIO_4_3 else AspectRatio.RATIO_16_9
    }
}

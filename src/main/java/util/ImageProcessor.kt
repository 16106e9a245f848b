package util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.blankj.utilcode.util.ImageUtils

/**
 * Turns photos upright by their EXIF rotation: needsFix reads the rotation that fix then applies.
 */
object ImageProcessor {
    /**
     * This value is shared across calls. fix uses whatever the last needsFix read, so call the two
     * in pairs for each image.
     */
    private var degree = 0

    @JvmStatic
    fun needsFix(path: String): Boolean {
        // A negative reading is treated as 0.
        degree = ImageUtils.getRotateDegree(path).coerceAtLeast(0)
        return degree != 0
    }

    @JvmStatic
    fun fix(bitmap: Bitmap): Bitmap = ImageUtils.rotate(bitmap, degree, bitmap.width / 2f, bitmap.height / 2f)

    @JvmStatic
    fun load(path: String): Bitmap? = BitmapFactory.decodeFile(path)?.let { needsFix(path); fix(it) }
}

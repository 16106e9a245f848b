package util

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Keeps photos within the size the image services accept: larger ones are scaled down.
 */
object ImageProcessor {
    private const val MAX_SIDE = 2048

    @JvmStatic
    fun needsFix(path: String): Boolean {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return maxOf(options.outWidth, options.outHeight) > MAX_SIDE
    }

    @JvmStatic
    fun fix(bitmap: Bitmap): Bitmap {
        val scale = MAX_SIDE.toFloat() / maxOf(bitmap.width, bitmap.height)
        if (scale >= 1f) return bitmap
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
    }

    @JvmStatic
    fun load(path: String): Bitmap? = BitmapFactory.decodeFile(path)?.let { fix(it) }
}

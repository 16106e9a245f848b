package state

import android.graphics.Bitmap
import com.blankj.utilcode.util.Utils
import constant.FunctionCodes
import util.BitmapDecoder
import java.io.File

/**
 * The function chosen on the home screen and the last generated image.
 */
class FunctionTypeHolder {
    var code = FunctionCodes.PHOTO_3D_EFFECT_CODE.code
    var resultImage = ""

    /**
     * Writes resultImage to a new cache file and returns its path, or "" when it can't be decoded.
     */
    fun createTempPath(): String {
        val bitmap = BitmapDecoder.decode(resultImage) ?: return ""
        // Each call writes a new file name, so paths returned earlier stay valid.
        val file = File(Utils.getApp().cacheDir, "result_${System.nanoTime()}.png")
        // PNG is lossless and ignores the quality argument of 100.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    companion object {
        @JvmField
        val instance = FunctionTypeHolder()
    }
}

package camera

import com.blankj.utilcode.util.Utils
import java.io.File

/** Hands out a new file path for every camera shot, in the app's own photo folder. */
object PhotoPathManager {
    fun newFilePath(): String {
        // Creates the folder on first use and leaves an existing one as is.
        val dir = File(Utils.getApp().filesDir, "camera").apply { mkdirs() }
        return File(dir, "IMG_${System.currentTimeMillis()}.jpg").absolutePath
    }
}

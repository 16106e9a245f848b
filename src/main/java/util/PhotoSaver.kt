/*
 * Writes images to disk and reads them back. saveBitmap encodes a JPEG into the app's external
 * Pictures folder, falling back to internal files. saveToAlbum copies a file into a public album
 * folder and has the media scanner index it. loadBitmap decodes a path or content uri into an
 * upright, optionally mirrored bitmap.
 */
package util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.Utils
import java.io.File
import java.io.FileOutputStream

object PhotoSaver {
    /** Saves the bitmap to an app picture file; the callbacks run before this returns. */
    @JvmStatic
    @JvmOverloads
    fun saveBitmap(bitmap: Bitmap, onSuccess: (String) -> Unit, onError: (String) -> Unit = {}) {
        val app = Utils.getApp()
        val dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: app.filesDir
        // nanoTime keeps file names distinct between calls.
        val file = File(dir, "IMG_${System.nanoTime()}.jpg")
        val saved = try {
            dir.mkdirs()
            // compress's boolean becomes saved, so a failed encode takes the onError path just as
            // an exception does.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        } catch (e: Exception) {
            AdLogger.log("save failed: $e")
            false
        }
        if (saved) onSuccess(file.absolutePath) else onError("保存失败")
    }

    /** Copies the file into the public Pictures album and tells the media scanner. */
    @JvmStatic
    fun saveToAlbum(context: Context, filePath: String, onResult: (String) -> Unit) {
        try {
            val album = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Pelnenix")
            album.mkdirs()
            val target = File(album, File(filePath).name)
            // Overwrites a file of the same name already in the album.
            File(filePath).copyTo(target, true)
            MediaScannerConnection.scanFile(context, arrayOf(target.absolutePath), null, null)
            onResult("已保存到相册")
        } catch (e: Exception) {
            AdLogger.log("album copy failed: $e")
            onResult("保存失败")
        }
    }

    /** Decodes the file (or content uri) upright by its EXIF rotation, mirrored if asked. */
    @JvmStatic
    fun loadBitmap(context: Context, filePath: String, mirror: Boolean): Bitmap? {
        val isUri = filePath.startsWith("content:")
        val source = (if (isUri) context.contentResolver.openInputStream(Uri.parse(filePath))
            ?.use { BitmapFactory.decodeStream(it) } else BitmapFactory.decodeFile(filePath)) ?: return null
        val matrix = Matrix()
        // EXIF rotation is read only for file paths; a content uri is decoded as stored.
        if (!isUri) matrix.postRotate(ImageUtils.getRotateDegree(filePath).coerceAtLeast(0).toFloat())
        // Mirroring is applied after the rotation. For example, a 4000x3000 photo rotated 90
        // degrees comes out 3000x4000, then flipped left to right.
        if (mirror) matrix.postScale(-1f, 1f)
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }
}

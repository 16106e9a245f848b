package util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.File
import java.net.URL

object BitmapDecoder {
    /** Decodes a file path, an http(s) URL or base64 data (with or without a data: prefix). */
    @JvmStatic
    fun decode(source: String): Bitmap? = try {
        when {
            // Any string starting with "http" is fetched over the network and blocks, so this must
            // be called off the main thread.
            source.startsWith("http") -> URL(source).openStream().use { BitmapFactory.decodeStream(it) }
            File(source).isFile -> decodeFile(source)
            else -> Base64.decode(source.substringAfter("base64,"), Base64.DEFAULT)
                .let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        }
    } catch (e: Exception) {
        AdLogger.log("decode failed: $e")
        null
    }

    @JvmStatic
    fun decodeFile(path: String): Bitmap? = BitmapFactory.decodeFile(path)
}

package image

import android.widget.ImageView
import coil.load
import java.io.File
import util.BitmapDecoder

object ImageLoader {
    @JvmStatic
    fun load(view: ImageView, file: File) {
        view.load(file)
    }

    /** A URL or an existing file goes through Coil; anything else is taken as base64 image data. */
    @JvmStatic
    fun load(view: ImageView, source: String) {
        // A base64 string that fails to decode gives null, which clears the view's image.
        if (source.contains("://") || File(source).isFile) view.load(source) else view.setImageBitmap(BitmapDecoder.decode(source))
    }
}

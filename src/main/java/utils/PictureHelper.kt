/*
 * Sets up PictureSelector to pick a single image from the gallery. Coil loads the thumbnails, a
 * single tap returns the pick at once, and no camera entry is shown. The chosen LocalMedia reaches
 * the caller's listener, and nothing is kept between calls.
 */
package utils

import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import coil.load
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/** Opens the PictureSelector gallery for one image; the pick comes back through the listener. */
object PictureHelper {
    /**
     * Every load variant ignores the size limits and the context and hands the url to Coil's
     * ImageView.load. Pause and resume do nothing, so scrolling the grid never holds back loads.
     */
    private val engine = object : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) { imageView.load(url) }
        override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) { imageView.load(url) }
        override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) { imageView.load(url) }
        override fun loadGridImage(context: Context, url: String, imageView: ImageView) { imageView.load(url) }
        override fun pauseRequests(context: Context) {}
        override fun resumeRequests(context: Context) {}
    }

    /**
     * isDirectReturnSingle with SINGLE mode returns on the first tap without a confirm step.
     */
    fun openPicker(activity: FragmentActivity, listener: OnResultCallbackListener<LocalMedia>) {
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(engine)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .isDirectReturnSingle(true)
            .isDisplayCamera(false)
            .forResult(listener)
    }
}

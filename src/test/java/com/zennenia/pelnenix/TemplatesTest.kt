/*
 * Drives the template list, single template, photo generating, result and large view screens under
 * Robolectric. Each step clicks a view, then open takes the intent from nextStarted by default,
 * checks its target class and builds that activity from it. Drawables are compared by the resource
 * id Robolectric records for them, and the result screen's bitmap is read back from a
 * RealBitmapBinder in the intent extras.
 */
package com.zennenia.pelnenix

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zennenia.app_real.R
import com.zennenia.app_real.activity.RealBigImageActivity
import com.zennenia.app_real.activity.RealCameraActivity
import com.zennenia.app_real.activity.RealPhotoGeneratingActivity
import com.zennenia.app_real.activity.RealResultActivity
import com.zennenia.app_real.activity.RealSingleTempleActivity
import com.zennenia.app_real.activity.RealTempleListActivity
import com.zennenia.common.ui.base.RealTopTitleBar
import filters.FilterResources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import utils.RealBitmapBinder

/** Background templates, full photo generating, full result and large view. */
class TemplatesTest : AppTest() {
    /**
     * The default calls nextStarted when open is called, so it must come right after the click
     * that starts the screen.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = nextStarted()): T {
        assertEquals(cls.name, intent!!.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * idle lets the list lay out before the holder is fetched; a holder that is not laid out is
     * null and the !! throws.
     */
    private fun item(a: Activity, i: Int): View {
        idle()
        return a.findViewById<RecyclerView>(R.id.recyclerView)!!.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun decode(path: String) = java.io.File(path).inputStream().use { BitmapFactory.decodeStream(it) }
    /**
     * The resource id the drawable was built from, so a template resource can be matched to what a
     * view shows.
     */
    private fun resId(v: View) = shadowOf((v as ImageView).drawable).createdFromResId
    private fun title(a: Activity) = a.findViewById<RealTopTitleBar>(R.id.toolbar)!!.tvTitle.text.toString()

    @Test
    fun templateListOpensTemplateWhoseUseOpensCameraWithIt() {
        val list = Robolectric.buildActivity(RealTempleListActivity::class.java).setup().get()
        item(list, 1).performClick()
        val single = open(RealSingleTempleActivity::class.java)
        // The second template, matching list position 1.
        val template = FilterResources.getTemplates()[1]
        assertEquals(template, resId(single.findViewById(R.id.ivPreView)!!))
        single.findViewById<View>(R.id.tvUse)!!.performClick()
        val camera = nextStarted()!!
        assertEquals(RealCameraActivity::class.java.name, camera.component!!.className)
        // enterType 3 is the template path, and the template travels as its resource id written as
        // a string.
        assertEquals(3, camera.getIntExtra("enterType", 0))
        assertEquals(template.toString(), camera.getStringExtra("templateUrl"))
    }

    @Test
    fun photoGoesThroughGeneratingToResultForBackgroundAndCartoon() {
        val path = photo()
        val input = decode(path)
        for (type in 3..4) {
            // Type 3 runs with the first template, type 4 with none, and a null template reaches
            // the result as an empty templateUrl.
            val template = if (type == 3) FilterResources.getTemplates()[0].toString() else null
            RealPhotoGeneratingActivity.start(path, type, template)
            val generating = open(RealPhotoGeneratingActivity::class.java)
            waitFor { generating.isFinishing }
            val result = nextStarted()!!
            assertEquals(RealResultActivity::class.java.name, result.component!!.className)
            assertEquals(type, result.getIntExtra("enterType", 0))
            assertEquals(template ?: "", result.getStringExtra("templateUrl"))
            val bitmap = (result.extras!!.getBinder("imgBitmap") as RealBitmapBinder).bitmap
            assertFalse(bitmap.sameAs(input))
            // Around the person the template shows through; the cartoon keeps the photo there.
            val corner = BitmapFactory.decodeResource(app.resources, FilterResources.getTemplates()[0]).getPixel(0, 0)
            assertEquals(type == 3, bitmap.getPixel(0, 0) == corner)
            // For type 3 the pixel at (48,48) must equal the input photo's.
            if (type == 3) assertEquals(input.getPixel(48, 48), bitmap.getPixel(48, 48))
        }
    }

    @Test
    fun resultShowsTitleTemplatesSavesAndOpensLargeView() {
        val bitmap = decode(photo())
        RealResultActivity.start(bitmap, 4)
        val cartoon = open(RealResultActivity::class.java)
        assertEquals(cartoon.getString(R.string.result_title_cartoon_face), title(cartoon))
        // The cartoon result, type 4, hides the template list.
        assertFalse(cartoon.findViewById<View>(R.id.recyclerView)!!.isShown)

        RealResultActivity.start(bitmap, 3, "7")
        val result = open(RealResultActivity::class.java)
        assertEquals(result.getString(R.string.result_title_template), title(result))
        // With type 3 and templateUrl 7 the list holds four templates.
        assertEquals(4, result.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter!!.itemCount)
        val shown = item(result, 2)
        shown.performClick()
        // The clicked item's image must be the one the single template screen previews.
        assertEquals(resId(shown), resId(open(RealSingleTempleActivity::class.java).findViewById(R.id.ivPreView)!!))

        result.findViewById<View>(R.id.tvSave)!!.performClick()
        // The toast is read at once, with no wait, right after the click.
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast())

        result.findViewById<RealTopTitleBar>(R.id.toolbar)!!.tvRight.performClick()
        val big = open(RealBigImageActivity::class.java)
        // assertSame: the large view shows the very Bitmap object given to start.
        assertSame(bitmap, (big.findViewById<ImageView>(R.id.bigImage)!!.drawable as BitmapDrawable).bitmap)
        big.findViewById<View>(R.id.closeButton)!!.performClick()
        assertTrue(big.isFinishing)

        // Opened without a bitmap, save can only fail.
        val empty = Robolectric.buildActivity(RealResultActivity::class.java).setup().get()
        empty.findViewById<View>(R.id.tvSave)!!.performClick()
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast())
    }
}

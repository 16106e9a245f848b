/*
 * Runs photo generation end to end under Robolectric. FunctionTypeHolder picks the function,
 * PhotoGeneratingActivity is launched, and the intent it starts on success is opened as that
 * function's result screen. Failures such as an undecodable file, a stopped server or empty result
 * text must end in a toast, a finishing generating screen and no started intent. Result screens
 * change style through pick, which either finds a cached result or runs PhotoGeneratingActivity
 * for result and passes its result back. The holder is shared state, so use must be called before
 * each launch.
 */
package com.zennenia.pelnenix

import android.app.Activity
import android.graphics.BitmapFactory
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zennenia.pelnenix.activity.PaintingResultActivity
import com.zennenia.pelnenix.activity.PhotoFilterResultActivity
import com.zennenia.pelnenix.activity.PhotoGeneratingActivity
import com.zennenia.pelnenix.activity.ResultActivity
import constant.FunctionCodes
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pelnenix.viewmodel.PhotoGeneratingViewModel
import server.StandInServer
import state.FunctionTypeHolder
import util.BitmapDecoder
import com.zennenia.app_real.R.id as ids

class PhotoFlowTest : FlowTest() {
    /**
     * The code stays in the shared holder for later launches in the same test until it is changed.
     */
    private fun use(code: FunctionCodes) { FunctionTypeHolder.instance.code = code.code }

    @Test
    fun eachFunctionGeneratesAChangedImageOnItsResultScreen() {
        val input = photo()
        val original = BitmapFactory.decodeFile(input)
        // 3D and cartoon end on ResultActivity; face filter and oil painting each end on their own
        // screen.
        for ((code, screen) in listOf(FunctionCodes.PHOTO_3D_EFFECT_CODE to ResultActivity::class.java,
            FunctionCodes.PHOTO_CARTOON_CODE to ResultActivity::class.java,
            FunctionCodes.PHOTO_FACE_FILTER_CODE to PhotoFilterResultActivity::class.java,
            FunctionCodes.PHOTO_OIL_PAINTING_CODE to PaintingResultActivity::class.java)) {
            use(code)
            PhotoGeneratingActivity.launchWithType(input, 1, false)
            val generating = follow(PhotoGeneratingActivity::class.java)
            // Waits for the intent the generating screen starts when done, by which time that
            // screen must be finishing.
            val intent = waitStarted()
            assertTrue(generating.isFinishing)
            val result = open(screen, intent)
            // ResultActivity's image is read from the filePath extra. The other screens load
            // ivFilterContent asynchronously, so the test waits for a drawable.
            val image = when (screen) {
                ResultActivity::class.java -> BitmapDecoder.decode(intent.getStringExtra("filePath")!!)
                else -> { waitFor { shown(result, ids.ivFilterContent) != null }; shown(result, ids.ivFilterContent) }
            }
            // code.name is the assert message, so a failure names the function.
            assertFalse(code.name, image!!.sameAs(original))
        }
    }

    @Test
    fun serverErrorToastsAndFinishes() {
        use(FunctionCodes.PHOTO_3D_EFFECT_CODE)
        // Text saved as .png cannot be decoded as an image.
        val bad = File(app.cacheDir, "bad.png").apply { writeText("not an image") }
        PhotoGeneratingActivity.launchWithType(bad.path, 1, false)
        val generating = follow(PhotoGeneratingActivity::class.java)
        waitFor { generating.isFinishing }
        assertEquals("image format error", toast())
        assertNull(nextStarted())
        // A failed oil painting call (server down) ends the same way.
        use(FunctionCodes.PHOTO_OIL_PAINTING_CODE)
        StandInServer.stop()
        PhotoGeneratingActivity.launchWithType(photo(), 1, false)
        val painting = follow(PhotoGeneratingActivity::class.java)
        waitFor { painting.isFinishing }
        assertEquals("生成失败", toast())
        assertNull(nextStarted())
    }

    @Test
    fun emptyResultToastsAndOpensNothing() {
        use(FunctionCodes.PHOTO_3D_EFFECT_CODE)
        PhotoGeneratingActivity.launchWithType(photo(), 1, false)
        val generating = follow(PhotoGeneratingActivity::class.java)
        // ViewModelProvider on the activity returns the view model instance the screen uses, so
        // setting resultText to "" drives its empty-result branch at once.
        ViewModelProvider(generating)[PhotoGeneratingViewModel::class.java].resultText.value = ""
        assertEquals("图片生成失败", toast())
        assertTrue(generating.isFinishing)
        assertNull(nextStarted())
    }

    /** Taps style [i]; without a cached result it is generated through PhotoGeneratingActivity for result. */
    private fun pick(screen: Activity, i: Int, expectGenerating: Boolean) {
        tap(screen.findViewById<RecyclerView>(ids.rvSelFilter)!!, i)
        val request = nextStarted()
        // A null intent means no generation was launched; expectGenerating states which case the
        // caller expects.
        assertEquals(expectGenerating, request != null)
        if (request == null) return
        assertTrue(request.getBooleanExtra("isResult", false))
        val generating = open(PhotoGeneratingActivity::class.java, request)
        waitFor { generating.isFinishing }
        // Passes the generating screen's result code and intent back to the result screen through
        // the shadow, as the framework would.
        shadowOf(screen).receiveResult(request, shadowOf(generating).resultCode, shadowOf(generating).resultIntent)
    }

    private fun save(screen: Activity): String? {
        // Toasts are reset so toast() reports only the one this save produces; idle(1000) gives
        // the save time to finish.
        ShadowToast.reset()
        screen.findViewById<View>(ids.tvSave)!!.performClick()
        idle(1000)
        return toast()
    }

    @Test
    fun paintingStyleRegeneratesIsCachedAndSavesExceptOriginal() {
        use(FunctionCodes.PHOTO_OIL_PAINTING_CODE)
        val input = photo()
        FunctionTypeHolder.instance.resultImage = input
        PaintingResultActivity.launch(input)
        val painting = follow(PaintingResultActivity::class.java)
        assertTrue(shown(painting, ids.ivFilterContent)!!.sameAs(BitmapFactory.decodeFile(input)))
        // Style 2 has no cached result yet, so it generates, and the image must differ from the
        // input.
        pick(painting, 2, true)
        val wave = shown(painting, ids.ivFilterContent)!!
        assertFalse(wave.sameAs(BitmapFactory.decodeFile(input)))
        pick(painting, 0, false)
        // Index 0 shows the original: it needs no generation, and saving it is refused with the
        // 原图暂无修改 toast.
        assertEquals("原图暂无修改", save(painting))
        pick(painting, 2, false)
        // Back on style 2 the cached bitmap returns without a generating launch.
        assertTrue(shown(painting, ids.ivFilterContent)!!.sameAs(wave))
        assertEquals("已保存到相册", save(painting))
        // Only the one successful save reaches the album.
        assertEquals(1, album().size)
    }

    @Test
    fun faceFilterRegeneratesAndSaves() {
        use(FunctionCodes.PHOTO_FACE_FILTER_CODE)
        val input = photo()
        PhotoFilterResultActivity.start(input, input)
        val filter = follow(PhotoFilterResultActivity::class.java)
        pick(filter, 2, true)
        // The filtered image arrives asynchronously, so the test waits until the view no longer
        // matches the input.
        waitFor { shown(filter, ids.ivFilterContent)?.sameAs(BitmapFactory.decodeFile(input)) == false }
        assertEquals("已保存到相册", save(filter))
        assertEquals(1, album().size)
        pick(filter, 0, false)
        assertEquals("原图暂无修改", save(filter))
    }

    @Test
    fun cacheKeepsResultsPerFunctionTypeAndDropsOthers() {
        // Built without setup, so only the cache is tested. Each code stores index 5 under its own
        // name, and only face filter and oil painting keep it. For example, reading index 5 with
        // the 3D code selected gives "".
        val cache = Robolectric.buildActivity(PaintingResultActivity::class.java).get()
        for (code in FunctionCodes.values()) { use(code); cache.cacheResult(5, code.name) }
        for (code in FunctionCodes.values()) {
            use(code)
            val kept = code == FunctionCodes.PHOTO_FACE_FILTER_CODE || code == FunctionCodes.PHOTO_OIL_PAINTING_CODE
            assertEquals(if (kept) code.name else "", cache.getCachedResult(5))
        }
    }
}

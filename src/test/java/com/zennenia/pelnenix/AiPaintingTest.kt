/*
 * Exercises the AI painting prompt screen and its result screen against StandInServer. Its static
 * txt2imgPolls and txt2imgImages fields shape how long the painting task runs and how many images
 * it returns. The result screen reads its keyword and style from MmkvStore, so resultScreen stores
 * them before building the activity. Progress is followed with waitFor, which lets background
 * calls finish while advancing the main looper.
 */
package com.zennenia.pelnenix

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.zennenia.app_real.R
import com.zennenia.app_real.activity.PayWebViewActivity
import com.zennenia.app_real.activity.RealAiPaintingActivity
import com.zennenia.app_real.activity.RealAiPaintingResultActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import util.MmkvStore

/** The AI painting prompt and style screen, and its generating result screen. */
class AiPaintingTest : AppTest() {
    /**
     * The counts are shared static state, so they are reset after every test to keep a changed
     * value out of the next one.
     */
    @After
    fun restorePolls() { StandInServer.txt2imgPolls = 3; StandInServer.txt2imgImages = 0 }

    private fun RealAiPaintingResultActivity.v(id: Int) = findViewById<View>(id)!!
    private fun RealAiPaintingResultActivity.text(id: Int) = (v(id) as TextView).text.toString()
    /**
     * Null until the preview holds a BitmapDrawable, which is what waitFor polls for.
     */
    private fun RealAiPaintingResultActivity.image() = ((v(R.id.ivPreView) as ImageView).drawable as? BitmapDrawable)?.bitmap

    private fun resultScreen(): RealAiPaintingResultActivity {
        MmkvStore.getInstance().putString("ai_painting_keyword", "夜晚的星空")
        MmkvStore.getInstance().putString("ai_painting_style", "油画")
        return Robolectric.buildActivity(RealAiPaintingResultActivity::class.java).setup().get()
    }

    @Test
    fun promptCounterStyleChecksAndVipGate() {
        val a = Robolectric.buildActivity(RealAiPaintingActivity::class.java).setup().get()
        val input = a.findViewById<EditText>(R.id.etInput)!!
        val count = a.findViewById<TextView>(R.id.tvCount)!!
        val prompt = a.findViewById<TextView>(R.id.tvPrompt)!!
        val generate = a.findViewById<View>(R.id.btnGenerate)!!
        input.setText("山水")
        // The counter shows length over a limit of 30, and tapping it clears the input back to
        // 0/30.
        assertEquals("2/30", count.text.toString())
        count.performClick()
        assertEquals("", input.text.toString())
        assertEquals("0/30", count.text.toString())
        // An empty input is refused with a toast before the style is checked.
        generate.performClick()
        assertEquals("请输入作画主题", ShadowToast.getTextOfLatestToast())

        // Next shows prompts 1..7, then wraps to 0; a tap copies the shown one.
        val expected = listOf("花花草草", "高清大自然美景", "梦幻的世界", "夜晚的星空", "山林的冬天", "热闹的街景", "海边的日落", "江南乡水", "花花草草", "高清大自然美景")
        expected.forEachIndexed { i, p ->
            if (i > 0) a.findViewById<View>(R.id.btnNext)!!.performClick()
            assertEquals("提示: $p", prompt.text.toString())
            prompt.performClick()
            assertEquals(p, input.text.toString())
        }
        // With text entered but no style picked, the style toast appears instead.
        generate.performClick()
        assertEquals("请选择作画风格", ShadowToast.getTextOfLatestToast())

        // Idling lets the style list lay out, so the view holder at position 2 exists.
        idle()
        a.findViewById<RecyclerView>(R.id.rvStyles)!!.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        generate.performClick()
        // Without VIP, generate opens the pay page with AI_PAINTING_ACTIVITY as its destination
        // and stores no keyword.
        val pay = nextStarted()!!
        assertEquals(PayWebViewActivity::class.java.name, pay.component!!.className)
        assertEquals("AI_PAINTING_ACTIVITY", pay.getStringExtra("extra_destination"))
        assertEquals("", MmkvStore.getInstance().getString("ai_painting_keyword"))

        MmkvStore.getInstance().putBoolean("is_vip", true)
        // As VIP, generate opens the result screen and stores the last copied prompt together with
        // the style at position 2.
        generate.performClick()
        assertEquals(RealAiPaintingResultActivity::class.java.name, nextStarted()!!.component!!.className)
        assertEquals("高清大自然美景", MmkvStore.getInstance().getString("ai_painting_keyword"))
        assertEquals("油画", MmkvStore.getInstance().getString("ai_painting_style"))
    }

    @Test
    fun resultShowsAdThenPollsShowsImagesNextAndSave() {
        val a = resultScreen()
        assertEquals("关键词: 夜晚的星空", a.text(R.id.tvKeyword))
        // The progress container shows while an ad plays, before polling begins.
        assertTrue(a.v(R.id.llProContainer).isShown)
        waitFor { a.text(R.id.tvProDesc).startsWith("正在生成中…预计等待") }
        assertTrue(ShadowLog.getLogsForTag("AdLogger").any { it.msg == "onShowSuccess" })
        waitFor { a.image() != null }
        val first = a.image()!!
        assertTrue(a.v(R.id.ivPreView).isShown)

        // Images 2..4 each come after an ad; from the last one on, next moves at once and wraps.
        var last = first
        repeat(3) {
            a.v(R.id.tvNext).performClick()
            assertTrue(a.v(R.id.llProContainer).isShown)
            // Each next must produce a different Bitmap object, and the check below also requires
            // different pixels.
            waitFor { a.image().let { it != null && it !== last && a.v(R.id.ivPreView).isShown } }
            assertFalse(a.image()!!.sameAs(last))
            last = a.image()!!
        }
        // After the fourth image, next shows no progress and wraps straight back to the first
        // image.
        a.v(R.id.tvNext).performClick()
        assertFalse(a.v(R.id.llProContainer).isShown)
        waitFor { a.image()?.sameAs(first) == true }
        // isLastPage stays latched: back at the first image, next still needs no ad.
        a.v(R.id.tvNext).performClick()
        assertFalse(a.v(R.id.llProContainer).isShown)
        waitFor { a.image()?.sameAs(first) == false }

        // Saving writes exactly one album file, whose decoded width matches the shown bitmap.
        a.v(R.id.tvSave).performClick()
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast())
        val saved = album().single()
        assertEquals(a.image()!!.width, saved.inputStream().use { android.graphics.BitmapFactory.decodeStream(it) }.width)
    }

    @Test
    fun resetAfterBrowsingShowsAShorterNewSetFromItsStart() {
        val a = resultScreen()
        waitFor { a.image() != null }
        a.v(R.id.tvNext).performClick()
        waitFor { a.v(R.id.ivPreView).isShown }
        // With fill off, the ad for the next image fails and the screen falls to its error
        // container.
        GMMediationAdSdk.setFillEnabled(false)
        a.v(R.id.tvNext).performClick()
        waitFor { a.v(R.id.llErrorContainer).isShown }
        // Reset with a set of only one image must still reach the preview.
        StandInServer.txt2imgImages = 1
        a.v(R.id.tvReset).performClick()
        waitFor { a.v(R.id.ivPreView).isShown }
    }

    @Test
    fun unfinishedTaskTimesOutToErrorAndResetGeneratesAgain() {
        // With zero polls the task never finishes. After 61 s of clock the screen times out to its
        // error state, and save stays disabled.
        StandInServer.txt2imgPolls = 0
        val a = resultScreen()
        waitFor { a.text(R.id.tvProDesc).startsWith("正在生成中…预计等待") }
        idle(61000)
        assertTrue(a.v(R.id.llErrorContainer).isShown)
        assertFalse(a.v(R.id.tvSave).isEnabled)

        // One poll lets the regenerated task finish, and reset shows progress at once.
        StandInServer.txt2imgPolls = 1
        a.v(R.id.tvReset).performClick()
        assertTrue(a.v(R.id.llProContainer).isShown)
        waitFor { a.image() != null && a.v(R.id.ivPreView).isShown }
    }
}

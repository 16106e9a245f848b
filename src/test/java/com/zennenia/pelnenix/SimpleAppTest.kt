/*
 * Drives the simple app's home, mine, camera, result and plugin stub screens under Robolectric,
 * and FlowTest gives the helpers its tests use. Each test clicks a view, then reads the next
 * started intent with nextStarted or waitStarted; open and follow check that intent's target class
 * before building that activity from the same intent. Ad behaviour is read from messages under the
 * AdLogger log tag. The ad SDK's fill flag and DoubleUtils' last click time are static state that
 * the tests set directly.
 */
package com.zennenia.pelnenix

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.zennenia.common.activity.AboutActivity
import com.zennenia.common.activity.PrivacyActivity
import com.zennenia.pelnenix.activity.CameraActivity
import com.zennenia.pelnenix.activity.IndividuationActivity
import com.zennenia.pelnenix.activity.MainActivity
import com.zennenia.pelnenix.activity.PhotoGeneratingActivity
import com.zennenia.pelnenix.activity.ResultActivity
import com.zennenia.pelnenix.fragment.HomeFragment
import com.zennenia.pelnenix.fragment.MineFragment
import constant.FunctionCodes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import state.FunctionTypeHolder
import util.MmkvStore
import com.zennenia.app_real.R.id as ids

/** Helpers shared by the simple-app and photo tests: follow started screens, tap list items, toasts. */
abstract class FlowTest : AppTest() {
    /**
     * Polls until nextStarted yields an intent and captures it inside the condition, so the intent
     * that ended the wait is the one returned rather than one fetched by a second call.
     */
    fun waitStarted(): Intent {
        var intent: Intent? = null
        waitFor { nextStarted().also { intent = it } != null }
        return intent!!
    }

    /**
     * Checks that the intent targets cls before building, so a wrong screen fails on the class
     * name instead of on a missing view later; setup() runs the activity through create, start and
     * resume.
     */
    fun <T : Activity> open(cls: Class<T>, intent: Intent): T {
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    fun <T : Activity> follow(cls: Class<T>) = open(cls, waitStarted())

    /**
     * Scrolls first and lets the main looper run so the holder at i is laid out; for an item that
     * is not laid out the holder is null and the !! throws.
     */
    fun tap(rv: RecyclerView, i: Int) {
        rv.scrollToPosition(i)
        idle()
        rv.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * Null both while the ImageView has no drawable and when its drawable is not a BitmapDrawable,
     * so callers can poll it until an image arrives.
     */
    fun shown(a: Activity, id: Int) = (a.findViewById<ImageView>(id)!!.drawable as? BitmapDrawable)?.bitmap
}

class SimpleAppTest : FlowTest() {
    /**
     * Messages logged under the AdLogger tag, in order; the tests match them against the ad
     * callbacks' names.
     */
    private fun adLogs() = ShadowLog.getLogsForTag("AdLogger").map { it.msg }

    @Test
    fun homeButtonsStoreTypeShowRewardAdThenOpenCameraEvenWhenAdFails() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = (main.supportFragmentManager.findFragmentByTag("home") as HomeFragment).getBinding()
        // Each pair is a home button and the function code it must store in FunctionTypeHolder
        // before the camera opens.
        listOf(home.btn3dEffect to FunctionCodes.PHOTO_3D_EFFECT_CODE, home.btnCartoon to FunctionCodes.PHOTO_CARTOON_CODE,
            home.btnFaceFilter to FunctionCodes.PHOTO_FACE_FILTER_CODE, home.btnOilPainting to FunctionCodes.PHOTO_OIL_PAINTING_CODE
        ).forEach { (button, code) ->
            ShadowLog.clear()
            button.performClick()
            assertEquals(code.code, FunctionTypeHolder.instance.code)
            // Nothing is started at the click itself; the camera intent comes later, after the
            // reward ad has run, which waitStarted then waits for.
            assertNull(nextStarted())
            assertEquals(CameraActivity::class.java.name, waitStarted().component!!.className)
            // Only the show and close messages are kept, so other AdLogger messages do not affect
            // the order being checked.
            assertEquals(listOf("onShowSuccess", "onAdClose"), adLogs().filter { it == "onShowSuccess" || it == "onAdClose" })
        }
        // With filling turned off in the ad SDK the cartoon button must still reach the camera,
        // and onShowFail is logged in place of a show.
        GMMediationAdSdk.setFillEnabled(false)
        home.btnCartoon.performClick()
        assertEquals(CameraActivity::class.java.name, waitStarted().component!!.className)
        assertTrue("onShowFail" in adLogs())
    }

    @Test
    fun mineRowsOpenTheirScreens() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The mine tab is clicked before the fragment tagged mine is looked up.
        main.findViewById<View>(ids.mineFragment)!!.performClick()
        val mine = (main.supportFragmentManager.findFragmentByTag("mine") as MineFragment).getBinding()
        // Reads the asset whole, so the privacy screen's text must equal the file exactly.
        fun asset(name: String) = app.assets.open(name).bufferedReader().readText()
        mine.userAgreement.performClick()
        assertEquals(asset("user_agreement.txt"), follow(PrivacyActivity::class.java).findViewById<TextView>(ids.tvPrivacyText)!!.text.toString())
        mine.privacyPolicy.performClick()
        assertEquals(asset("privacy_policy.txt"), follow(PrivacyActivity::class.java).findViewById<TextView>(ids.tvPrivacyText)!!.text.toString())
        mine.about.performClick()
        val about = follow(AboutActivity::class.java)
        assertEquals(app.getString(R.string.app_name), about.findViewById<TextView>(ids.tvAppName)!!.text.toString())
        assertEquals("V1.0.0", about.findViewById<TextView>(ids.tvVersion)!!.text.toString())
        mine.individuation.performClick()
        // The Switch is the first child of the content frame; it starts checked, and one click
        // must store false under is_open_ad, read with true as default so a missing key would
        // fail.
        val switch = follow(IndividuationActivity::class.java).findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as Switch
        assertTrue(switch.isChecked)
        switch.performClick()
        assertEquals(false, MmkvStore.getInstance().getBoolean("is_open_ad", true))
    }

    @Test
    fun cameraPickGoesToGeneratingWithItsPath() {
        // Camera and storage permissions are granted before the click that opens the picker.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val camera = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        // PictureSelector's DoubleUtils keeps the last click time in a static field; putting it
        // far in the past stops this click counting as a fast double click. Long.MIN_VALUE / 2
        // leaves room so subtracting it from the current time does not overflow.
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
        camera.findViewById<View>(ids.ivPhoto)!!.performClick()
        // The picker's start is awaited, then the selection is handed to the selector's result
        // listener directly, as if a photo had been chosen.
        waitStarted()
        val path = photo()
        // realPath and path are both the test photo, and the generating screen must get that same
        // string as its filePath extra.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia().apply { realPath = path; this.path = path }))
        val intent = waitStarted()
        assertEquals(PhotoGeneratingActivity::class.java.name, intent.component!!.className)
        assertEquals(path, intent.getStringExtra("filePath"))
    }

    @Test
    fun resultShowsSavesToAlbumAndGoesHome() {
        ResultActivity.launch(photo())
        val result = follow(ResultActivity::class.java)
        // The image arrives after setup, so the bitmap in ivBg is awaited before saving.
        waitFor { shown(result, ids.ivBg) != null }
        result.findViewById<View>(ids.tvSave)!!.performClick()
        // The save toast comes later, so any toast is awaited before its text is checked.
        waitFor { toast() != null }
        assertEquals("已保存到相册", toast())
        result.findViewById<View>(ids.tvGoHome)!!.performClick()
        // Going home must both start MainActivity and finish the result screen.
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(result.isFinishing)
    }

    @Test
    fun everyStubShowsItsLayout() {
        // Loads Stub0Activity to Stub19Activity by name, twenty classes, and checks that each puts
        // exactly one view in its content frame.
        for (i in 0..19) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName("com.zennenia.pelnenix.plugin.ui.stub.Stub${i}Activity") as Class<Activity>
            val stub = Robolectric.buildActivity(cls).setup().get()
            assertEquals(1, stub.findViewById<ViewGroup>(android.R.id.content)!!.childCount)
        }
    }
}

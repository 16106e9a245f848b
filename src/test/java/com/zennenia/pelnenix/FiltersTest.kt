/*
 * Drives the camera, age and gender-aware face and hair screens under Robolectric, and checks the
 * intents they start, their dialogs, toasts and AnalyticsTracker log lines, and the flags they
 * leave in MmkvStore. Each screen is reached the way the app reaches it: a static start call
 * queues an intent, then open takes that intent, checks its target and builds the activity from
 * it, so start must always come before open. Whether a request was really made or a cached result
 * reused is read from StandInServer's served count and from event counts. faceScreen holds one
 * scenario that two screens run with their own mode, event text and man resource list.
 */
package com.zennenia.pelnenix

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.zennenia.app_real.R
import com.zennenia.app_real.activity.*
import com.zennenia.common.ui.base.RealTopTitleBar
import constants.GenderCode.MAN_CODE
import constants.GenderCode.WOMAN_CODE
import filters.FilterResources
import java.io.File
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import util.AppConfig
import util.MmkvStore

class FiltersTest : AppTest() {
    /**
     * A getter, so each use calls MmkvStore.getInstance() afresh rather than keeping one instance
     * captured when the test object was built.
     */
    private val store get() = MmkvStore.getInstance()

    /**
     * Takes the next started intent and fails unless it names cls. It then builds cls from that
     * intent and runs Robolectric's setup, so the activity is created, started and resumed before
     * it is returned. With no queued start, the !! fails.
     */
    private fun <T : Activity> open(cls: Class<T>): T = Robolectric.buildActivity(cls, nextStarted()!!.also {
        assertEquals(cls.name, it.component!!.className)
    }).setup().get()

    /**
     * The type later decides where a picked photo goes: 1 goes to the age screen, 2 to AI face, 3
     * and 4 to generating and 5 to hair design, as the first test checks.
     */
    private fun camera(type: Int, template: String? = null): RealCameraActivity {
        RealCameraActivity.start(type, template)
        return open(RealCameraActivity::class.java)
    }

    /**
     * Leaves through the title bar's back text, unlike onBackPressed, which is also used below.
     */
    private fun back(a: Activity) = a.findViewById<RealTopTitleBar>(R.id.titleBar)!!.tvBack.performClick()

    /**
     * Idles first so the filter list has bound its rows. findViewHolderForAdapterPosition returns
     * null for an unbound row, and the !! would then fail.
     */
    private fun tap(a: Activity, i: Int) {
        idle(100)
        a.findViewById<RecyclerView>(R.id.rvFilter)!!.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
    }

    /** ChangeAgePic results the stand-in has served. */
    private fun served() = (StandInServer::class.java.getDeclaredField("images").apply { isAccessible = true }.get(null) as Map<*, *>).size

    /**
     * Null when there is no drawable or the drawable is not a BitmapDrawable, so callers can wait
     * on it or compare the bitmap.
     */
    private fun shown(a: Activity) = (a.findViewById<ImageView>(R.id.ivFilterContent)!!.drawable as? BitmapDrawable)?.bitmap

    /**
     * Compare counts taken before and after an action to see whether that event fired.
     */
    private fun events(text: String) = ShadowLog.getLogsForTag("AnalyticsTracker").count { text in it.msg }

    @Test
    fun cameraAsksPermissionsAndRoutesAPickedPhotoByEnterType() {
        var cam = camera(1)
        // Clicks one button of the AlertDialog held by the PermissionDialog fragment, then idles
        // so the click's effects run before the asserts.
        fun button(which: Int) = ((cam.supportFragmentManager.findFragmentByTag("PermissionDialog") as DialogFragment)
            .dialog as AlertDialog).getButton(which).performClick().also { idle() }
        button(BUTTON_NEGATIVE)
        assertTrue(cam.isFinishing)

        // A new screen is needed because the declined one is finishing.
        cam = camera(1)
        button(BUTTON_POSITIVE)
        val request = shadowOf(cam).lastRequestedPermission
        assertEquals(setOf(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toSet())
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        // IntArray(3) is three zeros, which is PERMISSION_GRANTED for each of the three
        // permissions, matching the grant just given through the app shadow.
        cam.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(3))
        idle(100)
        // Granted, the camera is asked for (the host has no camera device, so it never answers).
        assertFalse(cam.isFinishing)
        assertEquals(1, NoCameraDevice.asked)
        // The lens can be switched before the camera answers.
        cam.findViewById<ImageView>(R.id.ivReversalBtn)!!.performClick()

        val photo = photo()
        for ((type, target) in listOf(1 to RealTimeAgeActivityBasePhotoFilterActivity::class.java,
            2 to RealAiFaceActivity::class.java, 3 to RealPhotoGeneratingActivity::class.java,
            4 to RealPhotoGeneratingActivity::class.java, 5 to RealDesignHairActivity::class.java)) {
            // Only type 3 gets a template, and that same string must come back as templateUrl.
            // Other types expect no templateUrl, which is read as "".
            cam = camera(type, if (type == 3) "2131230900" else null)
            // Moving lastClickTime far into the past keeps DoubleUtils' fast-click guard from
            // dropping this click, since loop passes follow each other within milliseconds.
            DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -100000)
            cam.findViewById<ImageView>(R.id.ivPhoto)!!.performClick()
            assertEquals(PictureSelectorSupporterActivity::class.java.name, nextStarted()!!.component!!.className)
            // Invokes the selector's result listener directly, as a finished pick would, with a
            // LocalMedia whose realPath is the test photo. The camera screen then starts its
            // target.
            SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia().apply { realPath = photo }))
            val next = nextStarted()!!
            assertEquals(target.name, next.component!!.className)
            // For example, type 3 expects [photo, 3, "2131230900"] and type 1 expects [photo, 1,
            // ""].
            assertEquals(listOf(photo, type, if (type == 3) "2131230900" else ""),
                listOf(next.getStringExtra("filePath"), next.getIntExtra("enterType", 0), next.getStringExtra("templateUrl") ?: ""))
        }

        // Leaving flow 1 the first time marks the user not new; later exits leave the flags alone.
        camera(1).onBackPressed()
        assertTrue(store.getBoolean("is_not_new_people"))
        assertFalse(store.getBoolean("not_show_interstitial_flag"))
        store.putBoolean("not_show_interstitial_flag", true)
        cam = camera(1)
        back(cam)
        assertTrue(cam.isFinishing && store.getBoolean("not_show_interstitial_flag"))
    }

    /**
     * A dialog shows on open and closes once the first aged result exists. Presets are fetched
     * once and then reused, saving works, and back marks the user not new.
     */
    @Test
    fun ageScreenShowsTheAdFirstThenCachesEachPresetSavesAndAsksForTheGuide() {
        RealMainActivity.start()
        // The main screen is opened first so it is already there when the age screen is left at
        // the end.
        open(RealMainActivity::class.java)
        RealTimeAgeActivityBasePhotoFilterActivity.Companion().start(photo(), 1)
        val a = open(RealTimeAgeActivityBasePhotoFilterActivity::class.java)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // getResultImage returns "" until that mode and preset has a result, so this waits for the
        // first server answer.
        waitFor { a.getResultImage(1, 0).isNotEmpty() }
        val logs = ShadowLog.getLogsForTag("AnalyticsTracker").map { it.msg }
        // indexOfFirst gives -1 on no match. The range check fails if the ad line is missing or
        // comes after the result-page line, and also if the result line is missing, because 0
        // until -1 is empty.
        assertTrue(logs.indexOfFirst { "ad_show" in it && "新人时光相机" in it } in 0 until logs.indexOfFirst { "时光相机结果页" in it })
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // One request so far, for preset 0.
        assertEquals(1, served())
        val aged = shown(a)!!
        // Pixel (5, 5) must differ from the same pixel of the initial file, so the aged image, not
        // the original, is on screen.
        assertNotEquals(android.graphics.BitmapFactory.decodeStream(File(a.getInitialImagePath()).inputStream()).getPixel(5, 5), aged.getPixel(5, 5))

        // Preset 1 has no result yet, so it makes the second request.
        tap(a, 1)
        waitFor { a.getResultImage(1, 1).isNotEmpty() }
        assertEquals(2, served())
        // Going back to preset 0 uses the cache: the count stays 2 and the pixel matches the first
        // aged bitmap.
        tap(a, 0)
        assertEquals(2, served())
        assertEquals(aged.getPixel(5, 5), shown(a)!!.getPixel(5, 5))

        a.findViewById<TextView>(R.id.tvSave)!!.performClick()
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast())
        assertTrue(album().isNotEmpty())

        back(a)
        assertTrue(a.isFinishing && store.getBoolean("is_not_new_people"))
        // RealMainActivity took the guide request: it shows its interstitial and sets the flag.
        assertTrue(store.getBoolean("not_show_interstitial_flag"))
    }

    /**
     * Callers queue the screen's start intent first, because this opens the next started intent.
     * Setting is_vip means no ad sits between load and result. baseUrl points at a fresh
     * StandInServer on the port returned by start(0).
     */
    private fun faceScreen(cls: Class<out RealBasePhotoFilterActivity>, mode: Int, event: String, man: List<Int>) {
        store.putBoolean("is_vip", true)
        AppConfig.baseUrl = "http://localhost:${StandInServer.start(0)}/"
        val a = open(cls)
        val woman = a.findViewById<TextView>(R.id.tvWoman)!!
        val manView = a.findViewById<TextView>(R.id.tvMan)!!
        val rv = a.findViewById<RecyclerView>(R.id.rvFilter)!!
        waitFor { a.getResultImage(mode, 0).isNotEmpty() }
        val womanResult = a.getResultImage(mode, 0)
        // The original photo's load, started first, never replaces the result (VIP: no ad in between).
        repeat(20) { idle(50); Thread.sleep(10) }
        // The shown bitmap must equal the one decoded from the cached result string.
        assertTrue(shown(a)!!.sameAs(util.BitmapDecoder.decode(womanResult)))
        assertEquals(a.getColor(R.color.green), woman.currentTextColor)
        tap(a, 1)
        waitFor { a.getResultImage(mode, 1).isNotEmpty() }
        assertEquals(96, shown(a)!!.width)

        // Switching gender colours the man label green and the woman label color_656565, and
        // refills the list with the man resources.
        manView.performClick()
        assertEquals(listOf(a.getColor(R.color.green), a.getColor(R.color.color_656565)), listOf(manView.currentTextColor, woman.currentTextColor))
        assertEquals(man, (0 until rv.adapter!!.itemCount).map { (rv.adapter as adapter.FilterAdapter).getItem(it)!!.img })
        waitFor { a.getResultImage(mode, 0).isNotEmpty() }
        // The man result at preset 0 is a new one and differs from the woman's.
        assertNotEquals(womanResult, a.getResultImage(mode, 0))
        // A repeat tap on the current gender changes nothing.
        val item = (rv.adapter as adapter.FilterAdapter).getItem(0)
        // These counts are taken before the repeat tap and the switch back, so the changes can be
        // checked.
        val results = events(event)
        val requests = events("照片生成页")
        idle(1000)
        manView.performClick()
        // assertSame: the adapter still holds the very same item object, so the list was not
        // rebuilt.
        assertSame(item, (rv.adapter as adapter.FilterAdapter).getItem(0))
        assertEquals(results, events(event))
        // Back to woman: her cached result comes back without a new request.
        idle(1000)
        woman.performClick()
        assertEquals(womanResult, a.getResultImage(mode, 0))
        // Switching back logs one more result event but no new 照片生成页 event, because the cached
        // woman result is reused.
        assertEquals(listOf(results + 1, requests), listOf(events(event), events("照片生成页")))

        a.findViewById<TextView>(R.id.tvSave)!!.performClick()
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast())

        // With the server stopped, the uncached preset 2 fails: another toast appears, the latest
        // dialog is not showing, and no result is kept.
        StandInServer.stop()
        tap(a, 2)
        // Waiting for any toast other than the save toast detects the failure without relying on
        // its text.
        waitFor { ShadowToast.getTextOfLatestToast() != "已保存到相册" }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("", a.getResultImage(mode, 2))
    }

    @Test
    fun aiFaceAndHairDesignMergeThePhotoPerGender() {
        // Each screen's start intent is queued with mode 2 or 5 just before faceScreen opens it.
        RealAiFaceActivity.companion.start(photo(), 2)
        faceScreen(RealAiFaceActivity::class.java, 2, "AI换脸结果页", FilterResources.manModelResIds)
        RealDesignHairActivity.companion.start(photo(), 5)
        faceScreen(RealDesignHairActivity::class.java, 5, "替换发型结果页", FilterResources.manHairResIds)
    }

    @Test
    fun resultCacheKeepsTypeOneForBothGendersAndTypesTwoAndFivePerGender() {
        // Built with get() only and no setup, so the result cache is tested without the screen's
        // lifecycle.
        val a = Robolectric.buildActivity(RealAiFaceActivity::class.java).get()
        a.putResultImage(1, 0, "age")
        a.putResultImage(2, 0, "face-w")
        a.putResultImage(3, 0, "other")
        a.setGender(MAN_CODE.code)
        // Type 1 stored before the switch to man still reads "age". Types 2, 5 and 3 read "".
        assertEquals(listOf("age", "", "", ""), listOf(1, 2, 5, 3).map { a.getResultImage(it, 0) })
        a.putResultImage(5, 0, "hair-m")
        a.setGender(WOMAN_CODE.code)
        // face-w returns after switching back to WOMAN_CODE, so the starting gender shares woman's
        // slot. The man-only hair-m is not visible here.
        assertEquals(listOf("age", "face-w", ""), listOf(1, 2, 5).map { a.getResultImage(it, 0) })
    }
}

/*
 * Covers shared pieces of the app. EventBus delivery depends on the subscriber's lifecycle state.
 * PhotoSaver writes a bitmap and copies it into the public album, and BitmapDecoder reads a file
 * path, raw Base64 and a data URI. The home's loading dialog stays up around a reward ad.
 * stepUntil, at the end, advances the main looper in 10 ms clock steps for ad timing.
 */
package com.zennenia.pelnenix

import android.os.Environment
import android.util.Base64
import androidx.lifecycle.Lifecycle
import com.zennenia.common.activity.AboutActivity
import com.zennenia.pelnenix.activity.CameraActivity
import com.zennenia.pelnenix.activity.MainActivity
import com.zennenia.pelnenix.fragment.HomeFragment
import eventbus.EventBus
import eventbus.EventBusHolder
import java.io.File
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import util.BitmapDecoder
import util.PhotoSaver

class CommonTest : AppTest() {
    @Test
    fun eventBusDeliversOnlyWhileStartedAndNotAfterUnsubscribe() {
        val screen = Robolectric.buildActivity(AboutActivity::class.java).setup()
        val bus = EventBusHolder.get(EventBus::class.java)
        val got = mutableListOf<String>()
        // Subscribed at STARTED: a post while the screen is stopped is dropped, not queued, so
        // only "started" and "again" arrive.
        bus.subscribe(screen.get(), "key", Lifecycle.State.STARTED, Dispatchers.Main, false) { s: String -> got += s }
        // Idling lets the main-dispatcher delivery run before the next step.
        val send = { s: String -> bus.post("key", s, 0); idle() }
        send("started")
        screen.pause().stop()
        send("stopped")
        screen.restart().resume()
        send("again")
        bus.unsubscribe("key")
        send("gone")
        assertEquals(listOf("started", "again"), got)
    }

    @Test
    fun photoSaverSavesThenCopiesToAlbumAndBitmapDecoderReadsFileAndBase64() {
        val png = photo()
        var saved = ""
        var message = ""
        PhotoSaver.saveBitmap(BitmapDecoder.decodeFile(png)!!, { saved = it }, { message = it })
        // The path saveBitmap reports feeds saveToAlbum, and the album copy must match it byte for
        // byte.
        PhotoSaver.saveToAlbum(app, saved) { message = it }
        assertEquals("已保存到相册", message)
        val album = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Pelnenix/" + File(saved).name)
        assertArrayEquals(File(saved).readBytes(), album.readBytes())
        assertEquals(96, BitmapDecoder.decode(album.path)!!.width)
        val base64 = Base64.encodeToString(File(png).readBytes(), Base64.DEFAULT)
        assertEquals(96, BitmapDecoder.decode(base64)!!.height)
        // A data URI prefix is accepted as well as bare Base64.
        assertEquals(96, BitmapDecoder.decode("data:image/png;base64,$base64")!!.width)
    }

    /** The home's 3D effect button: loading shows until the reward ad shows (a filled ad), the camera opens on close. */
    @Test
    fun loadingDialogShowsUntilTheRewardAdShowsAndTheCameraOpensOnClose() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (main.supportFragmentManager.findFragmentByTag("home") as HomeFragment).getBinding().btn3dEffect.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Nothing starts while the ad plays, and the camera opens within 300 ms of clock after the
        // close.
        stepUntil { !dialog.isShowing }
        assertNull(nextStarted())
        idle(300)
        assertEquals(CameraActivity::class.java.name, nextStarted()!!.component!!.className)
    }
}

/** Runs the main looper 10 ms at a time (at most 30 s of clock) until the condition holds. */
fun AppTest.stepUntil(condition: () -> Boolean) {
    // The condition is checked before each step, so one already true costs no clock. 3000 steps of
    // 10 ms give the 30 s bound.
    repeat(3000) { if (condition()) return; idle(10) }
    throw AssertionError("condition not met")
}

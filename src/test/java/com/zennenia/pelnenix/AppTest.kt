package com.zennenia.pelnenix

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Environment
import android.os.Looper
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.reyun.tracking.sdk.Tracking
import java.io.File
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import server.StandInServer
import util.AppConfig

/** Shared test base: the stand-in server in-process, the app's setting pointed at it, looper helpers. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NoCameraDevice::class], instrumentedPackages = ["androidx.camera.lifecycle"])
abstract class AppTest {
    /**
     * Captured when the test instance is made, before any app code can install its own handler.
     */
    private val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        // start(0) returns the port it listens on, and the base URL points at that port.
        AppConfig.baseUrl = "http://localhost:${StandInServer.start(0)}/"
        // Fill and attribution are global, so every test starts from fill on and "organic".
        GMMediationAdSdk.setFillEnabled(true)
        Tracking.setAttributionResult("organic")
        // asked is static and is reset so each test counts its own camera requests.
        NoCameraDevice.asked = 0
    }

    @After
    fun stopServer() {
        StandInServer.stop()
        // Bugly installs a handler that would end the test JVM on a later uncaught exception.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
    }

    /** Runs the main looper (clock included) for ms milliseconds. */
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))

    /** Lets background work and the main looper (50 ms of clock a round) run until the condition holds. */
    fun waitFor(timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            // The timeout is measured in wall time rather than looper clock, because background
            // threads run in real time.
            check(System.currentTimeMillis() < end) { "condition not met in time" }
            idle(50)
            // The sleep gives background threads real time to make progress between looper rounds.
            Thread.sleep(10)
        }
    }

    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /** The pictures saved to the public album. */
    fun album(): List<File> = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Pelnenix").listFiles().orEmpty().toList()

    /** A real PNG photo: a gradient with a dark square, so transforms show. */
    fun photo(): String {
        // A 96×96 image: red runs 0 to 190 down the rows and blue runs 255 to 65.
        val bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (y in 0 until 96) canvas.drawLine(0f, y.toFloat(), 96f, y.toFloat(), Paint().apply { color = Color.rgb(y * 2, 120, 255 - y * 2) })
        canvas.drawRect(30f, 30f, 66f, 66f, Paint().apply { color = Color.DKGRAY })
        val file = File(app.cacheDir, "photo.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }
}

/** The host has no camera device: CameraX is asked for one and never answers. */
@Implements(className = "androidx.camera.lifecycle.ProcessCameraProvider\$Companion")
class NoCameraDevice {
    /**
     * Counts how often CameraX asked for a provider.
     */
    companion object { var asked = 0 }

    /**
     * The future is never completed, so nothing waiting on the camera ever runs.
     */
    @Implementation
    fun getInstance(context: Context): ListenableFuture<*> = SettableFuture.create<Any>().also { asked++ }
}

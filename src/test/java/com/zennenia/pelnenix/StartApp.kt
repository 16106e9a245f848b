/*
 * Builds SplashActivity, lets it run for 500 ms, prints the visible texts of its window and of
 * each dialog fragment's window, and writes a PNG of the first dialog's window or, with no dialog,
 * of the activity's window.
 */
package com.zennenia.pelnenix

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.zennenia.pelnenix.activity.SplashActivity
import java.io.File
import org.junit.Test
import org.robolectric.Robolectric

/** The README's start command (not part of the test run): launches the launcher and shows its screen. */
class StartApp : AppTest() {
    @Test
    fun start() {
        val activity: FragmentActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(500)
        println("== " + activity.javaClass.simpleName)
        texts(activity.window.decorView).forEach { println("  " + it) }
        val dialogs = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
        dialogs.mapNotNull { it.dialog?.window?.decorView }.forEach { root ->
            println("== dialog")
            texts(root).forEach { println("  " + it) }
        }
        val root = dialogs.firstNotNullOfOrNull { it.dialog?.window?.decorView } ?: activity.window.decorView
        // Width and height are kept at least 1 because createBitmap rejects a zero size, which a
        // view that has not been laid out would have.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen written to target/screen.png")
    }

    /**
     * Walks the view tree depth first; a hidden group drops its whole subtree, and blank texts are
     * skipped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/*
 * Checks the first launch: with no stored consent the splash shows its privacy dialog, and
 * agreeing stores agreePrivacy and lets the chain run until the splash finishes and starts
 * MainActivity.
 */
package com.zennenia.pelnenix

import android.app.Dialog
import androidx.fragment.app.DialogFragment
import com.zennenia.pelnenix.activity.MainActivity
import com.zennenia.pelnenix.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import util.MmkvStore

class SplashTest : AppTest() {
    @Test
    fun firstLaunchShowsPrivacyDialogAndAgreeRunsTheChainToMain() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = activity.supportFragmentManager.findFragmentByTag("SplashDialog") as DialogFragment
        assertNotNull(dialog.dialog)
        (dialog.dialog as Dialog).findViewById<android.view.View>(com.zennenia.common.R.id.tvPrivacyAgree)!!.performClick()
        assertTrue(MmkvStore.getInstance().getBoolean("agreePrivacy"))
        // The chain runs asynchronously, so finishing is awaited before the started intent is
        // read.
        waitFor { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
    }
}

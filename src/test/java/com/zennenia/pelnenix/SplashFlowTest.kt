/*
 * Follows SplashActivity's launch chain under Robolectric: privacy dialog, device id, attribution
 * from Tracking, the backend user, the splash ad, and the screen it ends on. launch sets up a
 * privacy-agreed device before the activity is built, and finish idles until user_info is stored
 * and the splash finishes, then reads the next started screen. Results are checked in MmkvStore,
 * which the launch writes, and in the backend's user record fetched by backendUser. An organic
 * launch ends on MainActivity; an attributed one ends on the guide or, for a paying user, the full
 * home.
 */
package com.zennenia.pelnenix

import android.app.Dialog
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import com.tencent.smtt.sdk.WebView
import org.robolectric.Shadows.shadowOf
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.gson.JsonObject
import com.reyun.tracking.sdk.Tracking
import com.zennenia.app_real.activity.RealMainActivity
import com.zennenia.app_real.activity.RealProcessActivity
import com.zennenia.pelnenix.activity.MainActivity
import com.zennenia.pelnenix.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog
import util.AppConfig
import util.MmkvStore

class SplashFlowTest : AppTest() {
    /**
     * A getter, so each use asks MmkvStore.getInstance() again instead of keeping one instance.
     */
    private val store get() = MmkvStore.getInstance()

    /** A later launch (privacy agreed earlier) of a device whose OAID is empty and whose ANDROID_ID is [id]. */
    private fun launch(id: String, attribution: String = "organic"): SplashActivity {
        // ANDROID_ID is written before the activity is built, since the launch reads it while the
        // activity is set up.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, id)
        store.putBoolean("agreePrivacy", true)
        // The attribution Tracking reports for this launch.
        Tracking.setAttributionResult(attribution)
        return Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    }

    /** Runs the launch to its end: attribution, the backend's user answer, the splash ad; returns the next screen. */
    private fun finish(activity: SplashActivity): String {
        // After 400 ms user_info is polled for up to 10 s; a value still empty at the deadline
        // does not fail here, only in the checks that follow.
        idle(400)
        val end = System.currentTimeMillis() + 10000
        while (store.getString("user_info").isEmpty() && System.currentTimeMillis() < end) { idle(); Thread.sleep(10) }
        // The next screen is read only once the splash is finishing, so the intent seen is its
        // final navigation.
        waitFor { activity.isFinishing }
        return nextStarted()!!.component!!.className
    }

    /**
     * Calling createOrQuery after a launch reads back what the launch sent for that id; called
     * first, as in genuineVipGoesToTheFullHome, it makes the user before an order is paid.
     */
    private fun backendUser(id: String): JsonObject = postToStandIn("api/user/createOrQuery", "{\"userId\":\"$id\"}").getAsJsonObject("data")

    private fun progressText(activity: SplashActivity) = activity.findViewById<TextView>(com.zennenia.app_real.R.id.tv_progress)!!.text.toString()

    @Test
    fun cancelFinishesAndAnAgreedLaunchShowsNoDialog() {
        val first = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = first.supportFragmentManager.findFragmentByTag("SplashDialog") as DialogFragment
        (dialog.dialog as Dialog).findViewById<View>(com.zennenia.common.R.id.tvPrivacyCancel)!!.performClick()
        // Cancel finishes the splash without storing consent, and even after 2 s nothing is
        // started.
        assertTrue(first.isFinishing)
        assertFalse(store.getBoolean("agreePrivacy"))
        idle(2000)
        assertNull(nextStarted())
        // An earlier launch stored a failed attribution answer: it counts as none, and the
        // attribution that comes again runs nothing twice.
        store.putString("attribution", "{\"code\":500}")
        val later = launch("0f1e2d3c4b5a6978")
        assertNull(later.supportFragmentManager.findFragmentByTag("SplashDialog"))
        assertEquals(MainActivity::class.java.name, finish(later))
        idle(2000)
        assertNull(nextStarted())
        // Exactly one splash ad load shows the chain did not run twice.
        assertEquals(1, ShadowLog.getLogsForTag("AdLogger").count { it.msg == "loadSplashAd()" })
        // The backend gets the organic label, not the failed stored answer.
        assertEquals("自然量", backendUser("0f1e2d3c4b5a6978").get("attribution").asString)
    }

    @Test
    fun organicLaunchUsesTheAndroidIdCreatesTheUserStoresPayConfigAndGoesToMain() {
        val activity = launch("0f1e2d3c4b5a6978")
        // The OAID is empty, so the ANDROID_ID is stored as oaIdOrImei, and an organic attribution
        // sets strategy A.
        assertEquals("0f1e2d3c4b5a6978", store.getString("oaIdOrImei"))
        assertTrue(store.getBoolean("isStrategyA"))
        idle(300)
        // Mid-launch the text shows some percent; it reads 100% once the launch ends.
        assertTrue(progressText(activity).matches(Regex("正在加载\\d+%")))
        assertEquals(MainActivity::class.java.name, finish(activity))
        assertEquals("正在加载100%", progressText(activity))
        val user = backendUser("0f1e2d3c4b5a6978")
        assertEquals("", user.get("oaid").asString)
        assertEquals("0f1e2d3c4b5a6978", user.get("androidId").asString)
        assertEquals("A", user.get("strategy").asString)
        // Channel 2 goes with this organic user, channel 1 with the attributed user of
        // genuineNewUserGoesToTheGuide.
        assertEquals("2", user.get("channel").asString)
        assertTrue(store.getString("user_info").contains("0f1e2d3c4b5a6978"))
        assertFalse(store.getBoolean("is_vip"))
        // The pay URLs may be stored after the splash has finished, so the B one is awaited before
        // both are checked.
        waitFor { store.getString("isPayUrlB").isNotEmpty() }
        assertEquals(AppConfig.baseUrl + "pay.html?plan=A", store.getString("isPayUrlA"))
        assertEquals(AppConfig.baseUrl + "pay.html?plan=B", store.getString("isPayUrlB"))
    }

    @Test
    fun genuineNewUserGoesToTheGuide() {
        val activity = launch("0f1e2d3c4b5a6977", "kuaishou")
        // An attributed channel gives strategy B instead of A.
        assertFalse(store.getBoolean("isStrategyA"))
        assertEquals(RealProcessActivity::class.java.name, finish(activity))
        // The guide's container holds a Tencent WebView whose inner view is a system WebView here,
        // so its last loaded URL can be read and must be the stored plan B pay URL.
        val page = activity.findViewById<ViewGroup>(com.zennenia.app_real.R.id.webview_container)!!.getChildAt(0) as WebView
        assertEquals(store.getString("isPayUrlB"), shadowOf(page.view as android.webkit.WebView).lastLoadedUrl)
        assertTrue(store.getBoolean("isGenuine"))
        val user = backendUser("0f1e2d3c4b5a6977")
        assertEquals("1", user.get("channel").asString)
        assertEquals("kuaishou", user.get("attribution").asString)
        assertFalse(store.getBoolean("is_vip"))
    }

    @Test
    fun genuineVipGoesToTheFullHome() {
        // Creates the user, then an alipay order and its notify, so the backend holds a paid user
        // before the launch queries it.
        backendUser("vip-7")
        val order = postToStandIn("api/order/create", "{\"userId\":\"vip-7\",\"payType\":\"1\",\"payChannel\":\"alipay\"}")
        postToStandIn("api/order/notify", "{\"orderId\":\"${order.getAsJsonObject("data").get("orderId").asString}\"}")
        assertEquals(RealMainActivity::class.java.name, finish(launch("vip-7", "kuaishou")))
        assertTrue(store.getBoolean("is_vip"))
    }

    @Test
    fun withoutAttributionThe15sTimerCreatesTheUserAndNavigates() {
        val activity = launch("0f1e2d3c4b5a6978")
        // With the attribution listener cleared no answer arrives and only the timer is left: at
        // 14 s nothing has happened, and 1.1 s later, 15.1 s in all, the splash has finished and
        // started MainActivity.
        Tracking.setAttributionQueryListener(null)
        idle(14000)
        assertFalse(activity.isFinishing)
        assertNull(nextStarted())
        idle(1100)
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        waitFor { store.getString("user_info").isNotEmpty() }
        assertEquals("自然量", backendUser("0f1e2d3c4b5a6978").get("attribution").asString)
        // A splash closed before its timer ends leaves the rest undone.
        val closed = Robolectric.buildActivity(SplashActivity::class.java).setup()
        Tracking.setAttributionQueryListener(null)
        closed.destroy()
        // 16 s passes the 15 s timer, yet after destroy nothing is started.
        idle(16000)
        assertNull(nextStarted())
    }
}

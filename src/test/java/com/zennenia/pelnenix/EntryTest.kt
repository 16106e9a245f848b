/*
 * Walks the app's entry flows end to end on Robolectric: the guide pages leading to the pay page,
 * the pay web page's Alipay, WeChat and close paths, the home's tiles, VIP card and interstitial,
 * and the common web page. StandInServer's orders and payErrors show what reached the backend. Ads
 * are observed through AnalyticsTracker log lines, and navigation through the shadow application's
 * queue of started intents. Each activity opened through open is tracked and destroyed after the
 * test, newest first.
 */
package com.zennenia.pelnenix

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonObject
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.zennenia.app_real.R
import com.zennenia.app_real.activity.PayWebViewActivity
import com.zennenia.app_real.activity.RealAiPaintingActivity
import com.zennenia.app_real.activity.RealCameraActivity
import com.zennenia.app_real.activity.RealCommonWebActivity
import com.zennenia.app_real.activity.RealMainActivity
import com.zennenia.app_real.activity.RealProcessActivity
import com.zennenia.app_real.activity.RealTempleListActivity
import com.zennenia.app_real.model.event.RefreshUserInfoEvent
import com.zennenia.common.ui.base.RealTopTitleBar
import com.zennenia.common.webView.RobustWebView
import com.zennenia.pelnenix.wxapi.WXPayEntryActivity
import eventbus.EventBus
import eventbus.EventBusHolder
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import pay.PayManager
import server.StandInServer
import util.AppConfig
import util.MmkvStore

/**
 * Listing the pay package in instrumentedPackages lets Robolectric apply ShadowPayManager to
 * PayManager.
 */
@Config(shadows = [EntryTest.ShadowPayManager::class], instrumentedPackages = ["pay"])
class EntryTest : AppTest() {
    /** Alipay answering with the status a test asks for (the test's own call); with none, the real SDK answers. */
    @Implements(PayManager::class)
    class ShadowPayManager {
        /**
         * Records every payStr. When status is set, the callback is posted to the UI thread with
         * only resultStatus. Otherwise the call goes through the reflector to PayManager's own
         * method, so the Alipay SDK answers.
         */
        @Implementation
        fun payAlipay(activity: Activity, payStr: String, callback: (Map<String, String>) -> Unit) {
            payStrs.add(payStr)
            val answer = status ?: return reflector(Real::class.java, PayManager).payAlipay(activity, payStr, callback)
            activity.runOnUiThread { callback(mapOf("resultStatus" to answer)) }
        }

        companion object {
            /**
             * Static so the test and the shadow instance share it, which is also why payStrs is a
             * thread-safe list.
             */
            var status: String? = null
            val payStrs = CopyOnWriteArrayList<String>()
        }
    }

    @ForType(PayManager::class)
    interface Real {
        @Direct
        fun payAlipay(activity: Activity, payStr: String, callback: (Map<String, String>) -> Unit)
    }

    private val store get() = MmkvStore.getInstance()
    private val controllers = ArrayList<ActivityController<*>>()

    /**
     * Each controller is kept, both for destroyAll and for tests that pause and resume an earlier
     * home by its index.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { controllers.add(it) }.setup().get()

    /**
     * Reversed so later screens are destroyed first, and screens already destroyed by a test are
     * skipped.
     */
    @After
    fun destroyAll() = controllers.reversed().forEach { if (!it.get().isDestroyed) it.destroy() }

    /**
     * Pops the next started intent and fails unless it targets cls.
     */
    private fun started(cls: Class<*>): Intent = nextStarted()!!.also { assertEquals(cls.name, it.component!!.className) }

    /**
     * The RobustWebView is the first child of layout_container, and its view is the platform
     * WebView whose shadow records loads and back calls.
     */
    private fun web(a: Activity) =
        shadowOf((a.findViewById<ViewGroup>(R.id.layout_container)!!.getChildAt(0) as RobustWebView).view as WebView)

    /**
     * The object the page registers under the name android, called directly as page script would
     * call it.
     */
    private fun bridge(a: Activity) = web(a).getJavascriptInterface("android") as RobustWebView.JsBridge

    /**
     * Reads StandInServer's private static orders map by reflection. Its values are the JsonObject
     * orders it created.
     */
    private fun orders() = StandInServer::class.java.getDeclaredField("orders").apply { isAccessible = true }
        .get(null) as Map<*, *>

    /**
     * Counts ad_show events on the AnalyticsTracker tag whose message mentions the scene.
     */
    private fun adShown(scene: String) = ShadowLog.getLogsForTag("AnalyticsTracker").count { it.msg.startsWith("ad_show") && scene in it.msg }

    private fun payPage(destination: String = "MAIN_ACTIVITY"): PayWebViewActivity {
        // The device id that PayViewModel sends as userId with every order.
        store.putString("oaIdOrImei", "dev-1")
        ShadowPayManager.payStrs.clear()
        // startPayPage queues the start itself, and open then builds the page from that queued
        // intent.
        PayWebViewActivity.startPayPage(AppConfig.baseUrl + "pay.html?plan=A", destination)
        return open(PayWebViewActivity::class.java, started(PayWebViewActivity::class.java))
    }

    @Test
    fun guidePagesNextSkipAndDragOpenThePayPageByStrategy() {
        // isStrategyA chooses which of the two stored pay URLs the guide opens.
        store.putString("isPayUrlA", "urlA")
        store.putString("isPayUrlB", "urlB")
        store.putBoolean("isStrategyA", true)
        var guide = open(RealProcessActivity::class.java)
        val label = { guide.findViewById<TextView>(R.id.tv_next)!!.text.toString() }
        val next = guide.findViewById<View>(R.id.btn_next)!!
        // Next moves one page per tap, labels the last page done, and starts nothing before the
        // final tap.
        for (page in 0..2) {
            assertEquals(page, guide.findViewById<ViewPager2>(R.id.view_pager)!!.currentItem)
            assertEquals(guide.getString(if (page < 2) R.string.process_next else R.string.process_done), label())
            assertNull(nextStarted())
            next.performClick()
            idle(500)
        }
        assertEquals("urlA", started(PayWebViewActivity::class.java).getStringExtra("extra_url"))
        assertTrue(guide.isFinishing)

        // With strategy B, skip on any of the three pages opens urlB and finishes the guide.
        store.putBoolean("isStrategyA", false)
        for (page in 0..2) {
            guide = open(RealProcessActivity::class.java)
            guide.findViewById<ViewPager2>(R.id.view_pager)!!.setCurrentItem(page, false)
            guide.findViewById<View>(R.id.btn_skip)!!.performClick()
            assertEquals("urlB", started(PayWebViewActivity::class.java).getStringExtra("extra_url"))
            assertTrue(guide.isFinishing)
        }

        // A leftward drag on the last page.
        guide = open(RealProcessActivity::class.java)
        val pager = guide.findViewById<ViewPager2>(R.id.view_pager)!!
        pager.setCurrentItem(2, false)
        idle()
        // A touch down at 80% of the width, then five moves of 10% each ending at 30%, makes a
        // leftward drag on the last page.
        val t = SystemClock.uptimeMillis()
        val y = pager.height / 2f
        guide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pager.width * 0.8f, y, 0))
        for (i in 1..5) guide.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, pager.width * (0.8f - i * 0.1f), y, 0))
        assertEquals("urlB", started(PayWebViewActivity::class.java).getStringExtra("extra_url"))
        assertTrue(guide.isFinishing)
    }

    @Test
    fun payPageAlipayCreatesOrderAndFollowsTheResult() {
        val page = payPage()
        assertEquals(AppConfig.baseUrl + "pay.html?plan=A", web(page).lastLoadedUrl)
        // Unpaid: a failure is tracked and logged on the backend; 6001 (cancel) does nothing.
        for ((i, status) in listOf(null, "6001", "9000").withIndex()) {
            ShadowPayManager.status = status
            bridge(page).goBuyVip(1, "alipay")
            waitFor { ShadowPayManager.payStrs.size == i + 1 }
            // The newest order must carry alipay, and its orderId must appear inside the pay
            // string.
            val order = orders().values.map { it as JsonObject }.last()
            assertEquals("alipay", order["payChannel"].asString)
            assertTrue(ShadowPayManager.payStrs[i].contains(order["orderId"].asString))
            // Only the failed attempt logs a backend error, and a tracked order event carries the
            // same failure text.
            if (status == null) waitFor { StandInServer.payErrors.size == 1 }
            if (status == "9000") break
            idle(500)
            // After any unpaid result the page stays open and is_vip stays false.
            assertFalse(page.isFinishing || store.getBoolean("is_vip"))
        }
        assertTrue(StandInServer.payErrors[0]["msg"].asString.contains("支付宝订阅失败"))
        assertTrue(ShadowLog.getLogsForTag("AnalyticsTracker").any { it.msg.startsWith("order") && "支付宝订阅失败" in it.msg })
        // 9000 finishes the page, sets VIP and opens the home, and the error count stays at one.
        waitFor { page.isFinishing }
        assertTrue(store.getBoolean("is_vip"))
        started(RealMainActivity::class.java)
        assertEquals(1, StandInServer.payErrors.size)
    }

    @Test
    fun payPageWechatCreatesOrderAndFollowsTheResult() {
        val page = payPage()
        bridge(page).goBuyVip(2, "wechat")
        waitFor { orders().isNotEmpty() }
        // Without WeChat installed, a toast follows the order's creation.
        waitFor { ShadowToast.getTextOfLatestToast() == "请先安装微信" }
        assertEquals("wechat", (orders().values.first() as JsonObject)["payChannel"].asString)
        // The WeChat result reaches the page the way WeChat returns it: through WXPayEntryActivity.
        val entry = open(WXPayEntryActivity::class.java)
        // The results arrive through WXPayEntryActivity.onResp. Cancel does nothing, a comm error
        // logs one backend error mentioning -1, and success finishes the page as VIP.
        for (code in listOf(BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM, BaseResp.ErrCode.ERR_OK)) {
            entry.onResp(PayResp().apply { errCode = code })
            if (code == BaseResp.ErrCode.ERR_COMM) waitFor { StandInServer.payErrors.size == 1 }
            idle(500)
            if (code != BaseResp.ErrCode.ERR_OK) assertFalse(page.isFinishing || store.getBoolean("is_vip"))
        }
        assertTrue(StandInServer.payErrors.single()["msg"].asString.contains("-1"))
        assertTrue(page.isFinishing && store.getBoolean("is_vip"))
        started(RealMainActivity::class.java)
    }

    @Test
    fun payPageCloseShowsRewardAdThenDestinationAndBackDoesNothing() {
        var page = payPage()
        // Back is ignored on the pay page, so it stays open.
        page.onBackPressed()
        assertFalse(page.isFinishing)
        // onClose first plays a reward ad, starts nothing within 50 ms, and the page finishes
        // after the ad.
        bridge(page).onClose()
        idle(50)
        assertNull(nextStarted())
        waitFor { page.isFinishing }
        assertEquals(1, adShown("新人订阅页返回激励视频"))
        // The ad's reward and its close each lead on: the second start brings the open home to the front.
        idle(500)
        // Drains every queued start: the reward and the close each start the home once.
        val homes = generateSequence { nextStarted() }.toList()
        assertEquals(2, homes.size)
        // Both starts carry clear-top and single-top, so the open home is brought back rather than
        // stacked.
        val toFront = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        for (home in homes) {
            assertEquals(RealMainActivity::class.java.name, home.component!!.className)
            assertEquals(toFront, home.flags and toFront)
        }

        // With AI_PAINTING_ACTIVITY as destination, the same ad shows but no activity starts.
        page = payPage("AI_PAINTING_ACTIVITY")
        bridge(page).onClose()
        waitFor { page.isFinishing }
        assertEquals(2, adShown("新人订阅页返回激励视频"))
        assertNull(nextStarted())
    }

    @Test
    fun homeTilesAdThenFeatureVipAtOnceVipCardAndInterstitialOnce() {
        store.putString("isPayUrlA", "urlA")
        store.putBoolean("isStrategyA", true)
        // Each tile is paired with the feature it opens: 3 and 6 go to the list and AI painting
        // screens, and the rest open the camera with that enterType.
        val tiles = listOf(R.id.fl_top to 1, R.id.fl_first_left to 5, R.id.fl_first_right to 2, R.id.fl_second_left to 1,
            R.id.fl_second_right to 4, R.id.fl_third_left to 3, R.id.fl_third_right to 6)
        val home = open(RealMainActivity::class.java)
        // No interstitial while the user still counts as new.
        assertEquals(0, adShown("首页插屏"))
        for (vip in listOf(false, true)) {
            store.putBoolean("is_vip", vip)
            for ((id, feature) in tiles) {
                home.findViewById<View>(id)!!.performClick()
                // Non-VIP taps play a reward ad first and start the feature afterwards.
                // ShadowLog.clear resets the ad count for the next tile.
                if (!vip) {
                    assertNull(nextStarted())
                    waitFor { adShown("激励视频") > 0 && shadowOf(app).peekNextStartedActivity() != null }
                    ShadowLog.clear()
                }
                // VIP taps start the feature at once, with no ad.
                val intent = nextStarted()!!
                when (feature) {
                    3 -> assertEquals(RealTempleListActivity::class.java.name, intent.component!!.className)
                    6 -> assertEquals(RealAiPaintingActivity::class.java.name, intent.component!!.className)
                    else -> {
                        assertEquals(RealCameraActivity::class.java.name, intent.component!!.className)
                        assertEquals(feature, intent.getIntExtra("enterType", 0))
                    }
                }
            }
        }
        // VIP card: shown for a non-VIP, opens the pay page chosen by isStrategyA; hidden with the flag on.
        store.putBoolean("is_vip", false)
        val plain = open(RealMainActivity::class.java)
        // The first layout scrolls to a focused video (card hidden); the home scrolls back to the top
        // after 300 ms. Frames are not drawn here, so the test runs the scroll animation's frames.
        repeat(50) { idle(20); plain.findViewById<View>(R.id.self_nested)!!.computeScroll() }
        plain.findViewById<View>(R.id.iv_vip_card)!!.apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        assertEquals("urlA", started(PayWebViewActivity::class.java).getStringExtra("extra_url"))
        store.putBoolean("is_vip", true)
        // With VIP set, a freshly opened home hides the card.
        assertEquals(View.GONE, open(RealMainActivity::class.java).findViewById<View>(R.id.iv_vip_card)!!.visibility)

        // Interstitial: once the new-user flag is cleared, once only.
        ShadowLog.clear()
        store.putBoolean("is_not_new_people", true)
        // controllers[1] is the non-VIP home opened above. Its resume shows the interstitial now
        // that the user is not new, but a second resume and a new home show none.
        controllers[1].pause().resume()
        waitFor { adShown("首页插屏") == 1 }
        controllers[1].pause().resume()
        open(RealMainActivity::class.java)
        idle(2000)
        assertEquals(1, adShown("首页插屏"))
    }

    @Test
    fun webPageShowsTitleLoadsUrlStepsBackThenClosesAndPostsRefresh() {
        // An owner held at RESUMED, subscribed with Main.immediate, receives each post
        // synchronously, so the list can be checked right after destroy.
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        val events = ArrayList<RefreshUserInfoEvent>()
        EventBusHolder.get(EventBus::class.java).subscribe(owner, RefreshUserInfoEvent::class.java.name,
            Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) { e: RefreshUserInfoEvent -> events.add(e) }
        val url = AppConfig.baseUrl + "pay.html"
        RealCommonWebActivity.start("用户协议", url)
        val controller = Robolectric.buildActivity(RealCommonWebActivity::class.java, started(RealCommonWebActivity::class.java)).setup()
        val page = controller.get()
        assertEquals("用户协议", page.findViewById<RealTopTitleBar>(R.id.topTitleBar)!!.tvTitle.text.toString())
        val web = web(page)
        assertEquals(url, web.lastLoadedUrl)
        // With history, back calls goBack and keeps the page open. Without it, back finishes the
        // page.
        web.setCanGoBack(true)
        page.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertFalse(page.isFinishing)
        web.setCanGoBack(false)
        page.onBackPressed()
        assertTrue(page.isFinishing)
        assertTrue(events.isEmpty())
        // The refresh event is posted on destroy, not when the page finishes.
        controller.destroy()
        assertEquals(1, events.size)
        owner.lifecycle.currentState = Lifecycle.State.DESTROYED
    }
}

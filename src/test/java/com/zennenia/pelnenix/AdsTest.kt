/*
 * Drives the reward, interstitial and splash ad wrappers on Robolectric's main-looper clock and
 * checks the exact callback order each one produces. GMMediationAdSdk's fill switch is turned off
 * between steps to force load or show failures. Attempts are counted through lines on the AdLogger
 * log tag. Every listener appends to one shared events list, so each test clears it between
 * phases.
 */
package com.zennenia.pelnenix

import ads.InterstitialAd
import ads.RewardAdLoader
import ads.SplashAd
import android.view.View
import android.widget.FrameLayout
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.zennenia.app_real.activity.RealMainActivity
import com.zennenia.common.activity.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog
import util.AppConfig
import util.MmkvStore

class AdsTest : AppTest() {
    private val events = mutableListOf<String>()
    /**
     * Built lazily, so the AboutActivity host only starts when a test first creates an ad.
     */
    private val screen by lazy { Robolectric.buildActivity(AboutActivity::class.java).setup().get() }

    /**
     * Counts lines on the AdLogger tag whose message equals msg exactly, not by prefix.
     */
    private fun adLogs(msg: String) = ShadowLog.getLogsForTag("AdLogger").count { it.msg == msg }

    /** Lets the stand-in's config become ready, so the steps below run on a known clock. */
    private fun configReady() {
        GMMediationAdSdk.configLoadSuccess()
        idle(600)
    }

    /**
     * With retry true, the loader retries a failed load instead of reporting the error at once.
     */
    private fun reward(retry: Boolean) = RewardAdLoader(screen, retry, object : RewardAdLoader.RewardAdListener {
        override fun onAdShow() { events += "show" }
        override fun onAdReward() { events += "reward" }
        override fun onAdClose() { events += "close" }
        override fun onAdError() { events += "error" }
    })

    private fun interstitial() = InterstitialAd(screen, object : InterstitialAd.InterstitialAdListener {
        override fun onAdShow() { events += "show" }
        override fun onAdClose() { events += "close" }
        override fun onAdError() { events += "error" }
    })

    @Test
    fun rewardAdFilledShowsThenClosesUnfilledErrsOnceDestroyedStaysSilent() {
        configReady()
        // Filled: within 1000 ms of clock the ad shows, grants the reward and closes, in that
        // order.
        reward(false).loadAd("u", "slot", "scene", 1)
        idle(1000)
        assertEquals(listOf("show", "reward", "close"), events)
        events.clear()
        GMMediationAdSdk.setFillEnabled(false)
        reward(false).loadAd("u", "slot", "scene", 1)
        // Unfilled and without retry: after 30 s of clock there is exactly one error and no show.
        idle(30000)
        assertEquals(listOf("error"), events)
        events.clear()
        GMMediationAdSdk.setFillEnabled(true)
        val loader = reward(true)
        loader.loadAd("u", "slot", "scene", 1, 5000)
        idle(150)
        // Destroyed 150 ms after a retrying load, the loader must report nothing even after 30 s
        // more.
        loader.destroy()
        idle(30000)
        assertEquals(emptyList<String>(), events)
    }

    /** The full home loads its interstitial through the stand-in and shows it once cached, once only. */
    @Test
    fun fullHomeShowsItsInterstitialOnceCached() {
        // Marks the user as not new, which the home checks before it loads its interstitial.
        MmkvStore.getInstance().putBoolean("is_not_new_people", true)
        val home = Robolectric.buildActivity(RealMainActivity::class.java).setup()
        // The home first shows a reward ad, and after that not_show_interstitial_flag must be set.
        stepUntil { adLogs("onRewardedAdShow") == 1 }
        assertTrue(MmkvStore.getInstance().getBoolean("not_show_interstitial_flag"))
        // A pause and resume send the home down its interstitial path, and the cached log must
        // appear exactly once.
        home.pause().resume()
        idle(2000)
        assertEquals(1, adLogs("onInterstitialFullCached"))
    }

    @Test
    fun interstitialWithoutFillRetriesInsideItsWindowThenErrsOnce() {
        configReady()
        GMMediationAdSdk.setFillEnabled(false)
        val ad = interstitial()
        ad.load("u", "slot", "scene")
        // Just short of 15 s no callback has fired yet, and exactly five load attempts have
        // failed.
        idle(14900)
        assertEquals(emptyList<String>(), events)
        val attempts = adLogs("onRewardVideoLoadFail")
        assertEquals(5, attempts)
        // Once the window ends there is one error and no further load attempts.
        idle(30000)
        assertEquals(listOf("error"), events)
        assertEquals(attempts, adLogs("onRewardVideoLoadFail"))
        // Destroyed while a retry and the timeout are pending, it tries no more and stays silent.
        events.clear()
        val destroyed = interstitial()
        destroyed.load("u", "slot", "scene")
        idle(1000)
        destroyed.destroy()
        idle(30000)
        assertEquals(emptyList<String>(), events)
        // Only the single attempt made in the first 1000 ms, before destroy, is added to the
        // count.
        assertEquals(attempts + 1, adLogs("onRewardVideoLoadFail"))
    }

    @Test
    fun cachedInterstitialThatKeepsFailingToShowErrsOnceItsWindowEnds() {
        configReady()
        interstitial().load("u", "slot", "scene")
        // The ad loads with fill on, then fill is turned off, so each show attempt fails. More
        // than ten show retries happen within 14 s, and one error follows only after the window
        // ends.
        idle(150)
        GMMediationAdSdk.setFillEnabled(false)
        idle(14000)
        assertEquals(emptyList<String>(), events)
        assertTrue(adLogs("onRewardedAdShowFail") > 10)
        idle(30000)
        assertEquals(listOf("error"), events)
    }

    @Test
    fun splashAdPreviewChannelWithAdsOffDismissesAndALoadedAdShowsThenHidesItsContainer() {
        val listener = object : SplashAd.SplashAdListener {
            override fun onAdShow() { events += "show" }
            override fun onAdSkip() { events += "skip" }
            override fun onAdDismiss() { events += "dismiss" }
            override fun onAdError() { events += "error" }
        }
        // With is_open_ad false and the channel set to the preview value by reflection, the splash
        // dismisses at once without loading. The finally block restores the channel even if the
        // request throws.
        MmkvStore.getInstance().putBoolean("is_open_ad", false)
        val channel = AppConfig::class.java.getDeclaredField("channel").apply { isAccessible = true }
        val skipped = SplashAd(screen, listener)
        channel.set(AppConfig.getInstance(), "pelnenix_preview")
        try {
            skipped.requestSplashAd("u", "slot", "scene", FrameLayout(screen))
        } finally {
            channel.set(AppConfig.getInstance(), "pelnenix")
        }
        assertEquals(listOf("dismiss"), events)
        idle(1000)
        // No splash ad object was created on this path.
        assertNull(skipped.splashAd)
        events.clear()
        // Other channels ignore the switch and load.
        val container = FrameLayout(screen).apply { visibility = View.GONE }
        SplashAd(screen, listener).requestSplashAd("u", "slot", "scene", container)
        // The loaded ad makes the hidden container visible and reports show. 200 ms later it
        // dismisses and hides the container again, and no further events follow over the next 10
        // s.
        stepUntil { container.visibility == View.VISIBLE }
        assertEquals(listOf("show"), events)
        idle(200)
        assertEquals(listOf("show", "dismiss"), events)
        assertEquals(View.GONE, container.visibility)
        idle(10000)
        assertEquals(listOf("show", "dismiss"), events)
    }
}

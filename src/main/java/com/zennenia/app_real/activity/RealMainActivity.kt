/*
 * Hosts the home screen. initViews adds RealHomeFragment to the content view once and keeps a weak
 * reference to this activity, so the static showGuide can reach the open instance. initData routes
 * user info answers to SplashActivity's handler and, on each RefreshUserInfoEvent, asks the
 * backend for the user again. Each resume may show a home interstitial, but a stored flag limits
 * that to a single attempt. onDestroy drops the reference, the event subscription and the ad.
 */
package com.zennenia.app_real.activity

import ads.InterstitialAd
import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.zennenia.app_real.home.RealHomeFragment
import com.zennenia.app_real.model.event.RefreshUserInfoEvent
import com.zennenia.common.model.CreateUserReq
import com.zennenia.common.model.ReYunBean
import com.zennenia.common.ui.base.BaseActivity
import com.zennenia.pelnenix.activity.SplashActivity
import eventbus.EventBus
import eventbus.EventBusHolder
import kotlinx.coroutines.Dispatchers
import pelnenix.viewmodel.SplashViewModel
import util.MmkvStore
import java.lang.ref.WeakReference

class RealMainActivity : BaseActivity() {

    companion object {
        /**
         * Weak, so that this static field does not keep a closed activity alive; it is null when
         * no home is open.
         */
        private var current: WeakReference<RealMainActivity>? = null

        fun start() {
            // An open home is brought to the front (activities above it close) instead of stacking another.
            val intent = Intent(Utils.getApp(), RealMainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            ActivityUtils.startActivity(intent)
        }

        /** Asks the home screen, if it is open, to show its interstitial now. */
        fun showGuide() {
            current?.get()?.showInterstitial()
        }
    }

    private val viewModel by viewModels<SplashViewModel>()
    private var interstitialAd: InterstitialAd? = null

    override fun initViews() {
        current = WeakReference(this)
        // After recreation the fragment manager restores the fragment itself, so a new one is
        // added only when none is present.
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, RealHomeFragment()).commit()
        }
    }

    override fun initData() {
        viewModel.userInfoResult.observe(this, SplashActivity.UserInfoResponseHandler)
        EventBusHolder.get(EventBus::class.java).subscribe(
            this, RefreshUserInfoEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: RefreshUserInfoEvent -> refreshUser() }
    }

    override fun onResume() {
        super.onResume()
        showInterstitial()
    }

    /** Shows the interstitial once, for a user past the new-user stage whose flag is still clear. */
    private fun showInterstitial() {
        val store = MmkvStore.getInstance()
        if (!store.getBoolean("is_not_new_people") || store.getBoolean("not_show_interstitial_flag")) return
        // The flag is set before the ad loads, so an ad that fails or is closed is not tried again
        // on later resumes.
        store.putBoolean("not_show_interstitial_flag", true)
        interstitialAd?.destroy()
        interstitialAd = InterstitialAd(this, object : InterstitialAd.InterstitialAdListener {
            override fun onAdShow() {}
            override fun onAdClose() {}
            override fun onAdError() {}
        })
        interstitialAd?.load(store.getString("oaIdOrImei"), "YOUR_AD_UNIT_ID", "首页插屏")
    }

    /** Asks the backend for the user again (create-or-query with the stored device id). */
    private fun refreshUser() {
        val store = MmkvStore.getInstance()
        val userId = store.getString("oaIdOrImei")
        val attribution = store.getString("attribution")
        // When no attribution is stored, the user counts as organic; otherwise the result is read
        // from the stored JSON.
        val result = if (attribution.isEmpty()) "organic" else GsonUtils.fromJson(attribution, ReYunBean::class.java).info.result
        // The request sends the stored device id. It sends that id again in a second field only
        // when it differs from the Android ID, and labels organic traffic as 自然量.
        viewModel.createUserOrQuery(
            CreateUserReq(
                "005", userId, if (store.getBoolean("isGenuine")) "1" else "2",
                DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel(), "安卓${DeviceUtils.getSDKVersionName()}",
                "V1.0.0", if (result == "organic") "自然量" else result,
                if (userId == DeviceUtils.getAndroidID()) "" else userId, DeviceUtils.getAndroidID(),
                if (store.getBoolean("isStrategyA")) "A" else "B"
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the reference only if it still points to this activity, so a newer home that
        // started first is not dropped.
        if (current?.get() === this) current = null
        EventBusHolder.get(EventBus::class.java).unsubscribe(RefreshUserInfoEvent::class.java.name)
        interstitialAd?.destroy()
    }
}

/*
 * Runs the launch screen: after privacy consent it starts crash reporting and the WebView cache,
 * resolves a device id, then sets channel, A/B strategy and pay status from attribution before it
 * shows a splash ad and leaves for the next screen. Attribution comes either from storage written
 * by an earlier launch or from the tracking SDK's listener. Both routes set the ad segment, create
 * the user and request the splash ad. A 15-second progress timer runs meanwhile, and if no
 * attribution is stored when it ends, it creates the user itself and navigates away. The pay page
 * opens in a cached WebView only once pay is enabled and both pay URLs from the config request are
 * stored.
 */
package com.zennenia.pelnenix.activity

import ads.SplashAd
import app.analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.content.res.AssetManager
import android.graphics.Color
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.zennenia.app_real.activity.RealMainActivity
import com.zennenia.app_real.activity.RealProcessActivity
import com.zennenia.common.CommonApplication
import com.zennenia.common.api.base.BaseResponse
import com.zennenia.common.model.ConfigModelReq
import com.zennenia.common.model.CreateUserReq
import com.zennenia.common.model.PayConfigModel
import com.zennenia.common.model.ReYunBean
import com.zennenia.common.model.UserInfoModel
import com.zennenia.common.ui.base.BaseActivity
import com.zennenia.common.webView.WebViewCacheHolder
import com.zennenia.common.webView.WebViewInitTask
import com.zennenia.pelnenix.R
import com.reyun.tracking.sdk.InitParameters
import com.reyun.tracking.sdk.Tracking
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.smtt.sdk.WebView
import databinding.ActivitySplashBinding
import dialog.PrivacyDialog
import store.OaidStore
import util.AdLogger
import utils.DeviceIdFetcher
import util.MmkvStore
import utils.StatusBarHelper
import pelnenix.viewmodel.SplashViewModel

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {
    /**
     * The first read of binding inflates the layout and makes it the content view, so the screen
     * gets its layout from whichever code first touches binding, not from initViews.
     */
    private val binding by lazy {
        ActivitySplashBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }
    private val viewModel by viewModels<SplashViewModel>()
    private val logTag = "SplashActivity"
    /**
     * Only launch type 1 routes to a next screen in navigateAway; any other value just finishes
     * this activity.
     */
    private var launchType = 1
    private var deviceId = ""
    /**
     * Starts as "2" and becomes "1" when the install is treated as genuine; it is sent both to the
     * ad segment and to createUser.
     */
    private var channel = "2"
    private var adManager: SplashAd? = null
    private var progressTimer: ProgressCountDownTimer? = null
    /**
     * Set by either attribution route; together with both stored pay URLs it gates
     * maybeLoadPayPage.
     */
    private var payEnabled = false
    /**
     * Guards against adding a second WebView when both maybeLoadPayPage call sites fire.
     */
    private var payPageLoaded = false

    override fun initViews() {
        launchType = intent?.getIntExtra("launch_type", 1) ?: 1
        StatusBarHelper.setup(this)
        StatusBarHelper.apply(this, true)
        checkPrivacy()
    }

    /**
     * A stored agreement skips the dialog; declining closes the activity, so no SDK is started
     * without consent.
     */
    private fun checkPrivacy() {
        if (MmkvStore.getInstance().getBoolean("agreePrivacy")) {
            initSdks()
            return
        }
        val dialog = PrivacyDialog(object : PrivacyDialog.Listener {
            override fun cancel() {
                finish()
            }

            override fun onAgree() {
                MmkvStore.getInstance().putBoolean("agreePrivacy", true)
                initSdks()
            }
        })
        dialog.show(supportFragmentManager, "SplashDialog")
    }

    private fun initWebView() {
        WebViewInitTask.init(application)
        //预热 WebView 缓存
        WebViewCacheHolder.prepareWebViewNow()
        // Observed before the device id is fetched, so any user info posted after createUser can
        // already be stored.
        viewModel.userInfoResult.observe(this, UserInfoResponseHandler)
        fetchDeviceId()
    }

    private fun showSplashAd() {
        // showSplashAd can run more than once, so the previous ad is released first.
        adManager?.destroy()
        adManager = SplashAd(this, object : SplashAd.SplashAdListener {
            // Dismiss, skip and error all lead to the same exit, so the screen never waits on a
            // failed ad.
            override fun onAdDismiss() {
                navigateOnUi()
            }

            override fun onAdSkip() {
                navigateOnUi()
            }

            override fun onAdError() {
                navigateOnUi()
            }

            override fun onAdShow() {
                // Cancelling here also stops onFinish, so the no-attribution fallback cannot
                // navigate away while the ad is on screen.
                progressTimer?.updateProgress(100)
                progressTimer?.cancel()
            }
        })
        // The ad unit and the label passed below both follow the stored isGenuine flag.
        val adCodeId = if (MmkvStore.getInstance().getBoolean("isGenuine")) {
            "YOUR_GENUINE_SPLASH_AD_UNIT_ID"
        } else {
            "YOUR_SPLASH_AD_UNIT_ID"
        }
        adManager?.requestSplashAd(
            MmkvStore.getInstance().getString("oaIdOrImei"), adCodeId,
            if (MmkvStore.getInstance().getBoolean("isGenuine")) "开屏广告" else "开屏广告-假",
            binding.splashContainer
        )
    }

    override fun initData() {
        // Asks for the "pay_url" profile; its answer arrives through configResult below.
        lifecycleScope.launchWhenCreated {
            val configModelReq = ConfigModelReq("005", "pay_url")
            viewModel.getConfigInfo(configModelReq)
        }
        viewModel.configResult.observe(this, Observer {
            // profileValue is itself a JSON string holding the two pay URLs.
            val payConfigModel = GsonUtils.fromJson(it.data.profileValue, PayConfigModel::class.java)
            MmkvStore.getInstance().putString("isPayUrlA", payConfigModel.url_a)
            MmkvStore.getInstance().putString("isPayUrlB", payConfigModel.url_b)
            // The config answer and a non-organic attribution can arrive in either order, so both
            // call this and the page loads at whichever call finds every condition met.
            maybeLoadPayPage()
        })
    }

    private fun maybeLoadPayPage() {
        if (payPageLoaded) return
        if (payEnabled && (MmkvStore.getInstance().getString("isPayUrlA")
                .isNotEmpty() && MmkvStore.getInstance().getString("isPayUrlB").isNotEmpty())
        ) {
            AdLogger.track("101001")
            runOnUiThread { loadPayWebView(this) }
        }
    }

    private fun loadPayWebView(activity: SplashActivity) {
        val targetWindow = activity.window
        targetWindow.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        val webView: WebView = WebViewCacheHolder.acquireWebViewInternal(activity)
        activity.binding.webviewContainer.addView(webView)
        // The URL follows the parity-based strategy flag written in initTracking.
        webView.loadUrl(
            if (MmkvStore.getInstance().getBoolean("isStrategyA")) {
                MmkvStore.getInstance().getString("isPayUrlA")
            } else {
                MmkvStore.getInstance().getString("isPayUrlB")
            }
        )
        activity.payPageLoaded = true
    }

    private fun navigateOnUi() {
        runOnUiThread { navigateAway(this) }
    }

    /**
     * The timer is cancelled before progress is forced to 100, so no later tick can change the
     * bar.
     */
    private fun navigateAway(activity: SplashActivity) {
        activity.progressTimer?.cancel()
        activity.progressTimer?.updateProgress(100)
        if (activity.launchType == 1) {
            if (MmkvStore.getInstance().getBoolean("isGenuine")) {
                // A genuine user who is neither VIP nor marked as not new goes to the process
                // screen; all other genuine users go to the main screen.
                if (!MmkvStore.getInstance()
                        .getBoolean("is_vip") && !MmkvStore.getInstance()
                        .getBoolean("is_not_new_people")
                ) {
                    RealProcessActivity.start()
                } else {
                    RealMainActivity.start()
                }
            } else {
                MainActivity.start()
            }
        }
        // Finishing happens for every launch type, including those that start no new screen.
        activity.finish()
    }

    private fun createUser(userId: String, userChannel: String) {
        val attribution = MmkvStore.getInstance().getString("attribution")
        var attributionResult = "自然量"
        // With no stored attribution the default label stays; this is the case when the fallback
        // timer creates the user.
        if (!TextUtils.isEmpty(attribution)) {
            val reYunBean = GsonUtils.fromJson(attribution, ReYunBean::class.java)
            // A failed attribution answer, stored as it came, holds no result and counts as none.
            if (reYunBean?.info?.result.isNullOrEmpty() || "organic" == reYunBean.info.result) {
                attributionResult = "自然量"
            } else {
                attributionResult = reYunBean.info.result
            }
        }
        val deviceName = DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel()
        val oaid: String
        var strategy = ""
        // When fetchDeviceId fell back to the Android ID, no separate oaid is sent, so the request
        // only carries a real oaid that differs from it.
        if (userId == DeviceUtils.getAndroidID()) {
            oaid = ""
        } else {
            oaid = userId
        }
        // Reads the flag written from the id's last character in initTracking, so it must run
        // after that call.
        if (MmkvStore.getInstance().getBoolean("isStrategyA", false)) {
            strategy = "A"
        } else {
            strategy = "B"
        }
        val createUserReq = CreateUserReq(
            "005",
            userId,
            userChannel,
            deviceName,
            "安卓${DeviceUtils.getSDKVersionName()}",
            "V1.0.0",
            attributionResult,
            oaid,
            DeviceUtils.getAndroidID(),
            strategy
        )
        viewModel.createUserOrQuery(createUserReq)
    }

    private fun initTracking(oaid: String) {
        MmkvStore.getInstance().putString("oaIdOrImei", oaid)
        OaidStore.save(CommonApplication.getApp(), oaid)
        deviceId = oaid
        // 15000 ms at 50 ms ticks gives about 300 ticks; each adds one third of a percent, so the
        // bar nears 100 just as the timer ends.
        progressTimer = ProgressCountDownTimer(15000, 50)
        progressTimer?.start()
        // 按设备 ID 末位字符的奇偶分配策略 A/B
        if (oaid.toCharArray().isNotEmpty()) {
            MmkvStore.getInstance()
                .putBoolean("isStrategyA", (oaid.toCharArray()[oaid.toCharArray().size - 1].code % 2) == 0)
        }
        val attribution = MmkvStore.getInstance().getString("attribution")
        // A stored attribution means an earlier launch already received it, so setup runs now
        // without waiting for the SDK.
        if (attribution.isNotEmpty()) {
            // The label depends on whether the attribution was stored today.
            if (TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")) == MmkvStore.getInstance()
                    .getString("attribution_date")
            ) {
                AnalyticsTracker
                    .init(CommonApplication.getApp(), "\u65b0\u7528\u6237")
            } else {
                AnalyticsTracker.init(CommonApplication.getApp(), "老用户")
            }
            AnalyticsTracker.trackPopShow("展示隐私协议弹窗")
            AnalyticsTracker.trackPageShow(resources.getString(R.string.ks_page_name))
            // Only the stored isGenuine flag enables pay on this route; the pay page itself is
            // left to the config observer's call.
            if (MmkvStore.getInstance().getBoolean("isGenuine")) {
                channel = "1"
                payEnabled = true
            }
            val configUserInfo = GMConfigUserInfoForSegment()
            configUserInfo.setChannel(channel)
            configUserInfo.setUserId(oaid)
            GMMediationAdSdk.setUserInfoForSegment(configUserInfo)
            createUser(oaid, channel)
            showSplashAd()
        }
        val initParameters = InitParameters()
        initParameters.appKey = "YOUR_REYUN_APP_KEY"
        initParameters.channelId = ""
        initParameters.oid = "YOUR_REYUN_OID"
        initParameters.oaid = oaid
        // This runs on every attribution response of a launch with no stored attribution, even
        // when code is not 200. Then only the raw JSON and date are stored, and channel and
        // payEnabled keep their current values.
        Tracking.setAttributionQueryListener { code, attributionJson ->
            run {
                // Setup already ran from the attribution stored by an earlier launch.
                if (attribution.isNotEmpty()) return@run
                MmkvStore.getInstance().putString("attribution", attributionJson)
                MmkvStore.getInstance()
                    .putString("attribution_date", TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")))
                val configUserInfo = GMConfigUserInfoForSegment()
                if (code == 200) {
                    val reYunBean = GsonUtils.fromJson(attributionJson, ReYunBean::class.java)
                    if (reYunBean?.info != null) {
                        // Any parsed result other than "organic" marks the install genuine for
                        // later launches too.
                        if ("organic" != reYunBean.info.result) {
                            channel = "1"
                            payEnabled = true
                            MmkvStore.getInstance().putBoolean("isGenuine", true)
                            AdLogger.track("2")
                            maybeLoadPayPage()
                        }
                        MmkvStore.getInstance().putString("re_yun_info_result", reYunBean.info.result)
                    }
                }
                AnalyticsTracker.init(CommonApplication.getApp(), "新用户")
                AnalyticsTracker.trackPopShow("展示隐私协议弹窗")
                AnalyticsTracker
                    .trackPageShow(resources.getString(R.string.ks_page_name))
                configUserInfo.setChannel(channel)
                configUserInfo.setUserId(oaid)
                GMMediationAdSdk.setUserInfoForSegment(configUserInfo)
                showSplashAd()
                // Unlike the stored route, the ad is requested before the user is created here.
                createUser(oaid, channel)
            }
        }
        Tracking.initWithKeyAndChannelId(application, initParameters)
        Tracking.setLoginSuccessBusiness(oaid)
    }
    
    /**
     * Serves assets from this activity's own resources instead of the inherited lookup.
     */
    override fun getAssets(): AssetManager {
        return resources.assets
    }

    private fun fetchDeviceId() {
        DeviceIdFetcher({ id ->
            runOnUiThread {
                // An empty id, or one equal to the fixed zero value checked next, is replaced by
                // the Android ID; initTracking then runs on the main thread.
                var resolved = id
                if (TextUtils.isEmpty(id)) resolved = DeviceUtils.getAndroidID()
                if ("00000000-0000-0000-0000-000000000000" == id) resolved = DeviceUtils.getAndroidID()
                initTracking(resolved)
            }
        }, this).fetch()
    }

    private fun initSdks() {
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false)
        initWebView()
    }

    /**
     * Back presses are ignored, so the user cannot leave the splash screen that way.
     */
    override fun onBackPressed() {}

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so onFinish cannot run its fallback after the activity is gone.
        progressTimer?.cancel()
        adManager?.destroy()
    }

    override fun onResume() {
        super.onResume()
        // Page views are tracked only after consent; before that the SDK has not been set up.
        if (MmkvStore.getInstance()
                .getBoolean("agreePrivacy")
        ) AnalyticsTracker
            .trackPageShow(resources.getString(R.string.ks_page_name))
    }

    companion object

    /**
     * Failed responses are ignored, so earlier stored user info and VIP flag stay as they were.
     */
    object UserInfoResponseHandler : Function1<BaseResponse<UserInfoModel>, Unit> {
        override fun invoke(response: BaseResponse<UserInfoModel>) {
            if (response.succ) {
                MmkvStore.getInstance().putObject("user_info", response.data)
                // Only the value "1" counts as a member; navigateAway reads this flag.
                MmkvStore.getInstance().putBoolean("is_vip", "1" == response.data.isMember)
            }
        }
    }

    inner class ProgressCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        private var progress = 0F
        override fun onTick(millisUntilFinished: Long) {
            // Ticks after finish() has been called leave the bar as it is.
            if (isFinishing.not()) updateProgress(1)
        }

        override fun onFinish() {
            if (isFinishing.not()) {
                // A value of 0 adds nothing; it only redraws the current progress.
                updateProgress(0)
            }
            val attribution = MmkvStore.getInstance().getString("attribution")
            // If attribution has been stored by then, one of the attribution routes has already
            // set up the user and ad, so nothing more is done here.
            if (attribution.isEmpty()) {
                channel = if (MmkvStore.getInstance().getBoolean("isGenuine")) {
                    "1"
                } else {
                    "2"
                }
                val adConfig = GMConfigUserInfoForSegment()
                adConfig.channel = channel
                adConfig.userId = deviceId
                GMMediationAdSdk.setUserInfoForSegment(adConfig)
                // deviceId was set in initTracking before this timer started, so it holds the
                // resolved id.
                createUser(deviceId, channel)
                AnalyticsTracker
                    .init(CommonApplication.getApp(), "无归因")
                AnalyticsTracker.trackPageShow(resources.getString(R.string.ks_page_name))
                AnalyticsTracker.trackPopShow("展示隐私协议弹窗")
                navigateOnUi()
            }
        }

        fun updateProgress(value: Int) {
            if (value >= 100) {
                progress = 100F
            } else {
                // Each call adds value / 3. For example, 30 ticks of 1 give 10, so the bar shows
                // 10 after about 1.5 seconds.
                progress = value * 1.0F / 3 + progress
            }
            binding.progressBar.progress = progress.toInt()
            val progressText = resources.getString(R.string.splash_loading) + progress.toInt() + "%"
            val spannableString = SpannableString(progressText)
            // The span runs from just after the first "载" to just before "%", covering the number.
            // If the loading text lacked that character, indexOf would give -1 and the span would
            // start at 0.
            spannableString.setSpan(
                PrivacyLinkSpan(this@SplashActivity),
                progressText.indexOf("载") + 1,
                progressText.indexOf("%"),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            binding.tvProgress.movementMethod = LinkMovementMethod.getInstance()
            binding.tvProgress.highlightColor = Color.TRANSPARENT
            binding.tvProgress.text = spannableString
        }

        inner class PrivacyLinkSpan(private val activity: SplashActivity) :
            ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The number is drawn in textColor without underline; clicking it does nothing.
                ds.color = activity.resources.getColor(R.color.textColor)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
            }
        }

    }
}

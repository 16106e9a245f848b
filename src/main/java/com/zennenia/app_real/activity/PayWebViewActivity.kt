/*
 * Hosts a payment web page in a pooled WebView and turns its JavaScript calls into VIP purchases
 * through Alipay or WeChat. A purchase request from the page goes to PayViewModel, and each order
 * the view model emits opens the matching payment SDK. An Alipay result comes back through a
 * callback; a WeChat result arrives as a PayResultEvent on the event bus. Success on either path
 * stores the VIP flags and opens the main screen. Closing the page plays a reward ad before
 * leaving, because the back key is disabled.
 */
package com.zennenia.app_real.activity

import ads.RewardAdLoader
import app.analytics.AnalyticsTracker
import android.content.Intent
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.zennenia.app_real.R
import com.zennenia.common.model.AlipayResultInfo
import com.zennenia.common.model.PayResultEvent
import com.zennenia.common.ui.base.BaseActivity
import com.zennenia.common.webView.RobustWebView
import com.zennenia.common.webView.WebViewCacheHolder
import com.zennenia.common.webView.WebViewListener
import com.tencent.mm.opensdk.modelbase.BaseResp
import app.real.binding.PayWebviewBinding
import eventbus.EventBus
import eventbus.EventBusHolder
import kotlinx.coroutines.Dispatchers
import pay.PayManager
import util.AdLogger
import util.AppConfig
import util.MmkvStore
import util.ToastUtil
import viewmodel.PayViewModel

class PayWebViewActivity : BaseActivity() {

    private val TAG = "PayWebViewActivity"

    /**
     * The layout is set as content only when binding is first read, which happens in initViews
     * when the WebView is added to the container.
     */
    private val binding: PayWebviewBinding by lazy {
        PayWebviewBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }
    private val viewModel: PayViewModel by viewModels()
    private lateinit var webView: RobustWebView
    private lateinit var url: String
    private lateinit var destination: String
    private var rewardAd: RewardAdLoader? = null

    companion object {
        fun startPayPage(url: String, destination: String = "MAIN_ACTIVITY") {
            ActivityUtils.startActivity(
                Intent(
                    Utils.getApp(),
                    PayWebViewActivity::class.java
                ).apply {
                    putExtra("extra_url", url)
                    putExtra("extra_destination", destination)
                }
            )
        }
    }

    /**
     * The listener is attached before loadUrl so that onPageFinished can dismiss the loading shown
     * just before. Missing extras fall back to an empty string instead of throwing.
     */
    override fun initViews() {
        url = intent.getStringExtra("extra_url") ?: ""
        destination = intent.getStringExtra("extra_destination") ?: ""
        window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        // The WebView comes from WebViewCacheHolder, and onDestroy calls
        // WebViewCacheHolder.prepareWebView.
        webView = WebViewCacheHolder.acquireWebViewInternal(this)
        webView.setWebViewListener(webViewListener)
        binding.layoutContainer.addView(webView)
        showLoading()
        webView.loadUrl(url)
        observeOrders()
        setupJsBridge()
        setupRewardAd()
    }

    /**
     * Setting is_not_new_people to true turns off the new-user analytics in goBuyVip, onClose and
     * onResume. This method always opens RealMainActivity, whatever destination was passed in.
     */
    private fun grantVipAndFinish() {
        MmkvStore.getInstance().putBoolean("is_vip", true)
        MmkvStore.getInstance().putBoolean("is_not_new_people", true)
        RealMainActivity.start()
        finish()
    }

    private fun setupRewardAd() {
        // Closing the ad or earning its reward leaves the page through navigateTo. An ad error
        // only hides the loading dialog, so the user stays on the payment page.
        rewardAd = RewardAdLoader(this, false, object : RewardAdLoader.RewardAdListener {
            override fun onAdClose() {
                navigateTo(destination)
            }

            override fun onAdReward() {
                dismissLoading()
                navigateTo(destination)
            }

            override fun onAdError() {
                dismissLoading()
            }
        })
    }


    private fun observeOrders() {
        // The channel is read from the view model each time an order arrives. Any value other than
        // "alipay" goes to WeChat, and that call passes no callback: its outcome is handled by the
        // PayResultEvent subscription below.
        viewModel.orderInfo().observe(this) { orderInfo ->
            if (viewModel.payChannel() == "alipay") {
                PayManager.payAlipay(
                    this@PayWebViewActivity,
                    orderInfo.payStr
                ) { result: Map<String, String> ->
                    handleAlipayResult(result)
                }
            } else {
                PayManager.payWechat(this@PayWebViewActivity, orderInfo.payParam)
            }
        }
    }

    /**
     * The loading dialog stays up until the ad listener dismisses it or the activity pauses.
     */
    private fun showRewardAd() {

        showLoading()
        rewardAd?.loadAd(
            MmkvStore.getInstance().getString("oaIdOrImei"),
            "YOUR_AD_SLOT_ID",
            "新人订阅页返回激励视频",
            1, 5000L
        )
    }

    private fun setupJsBridge() {
        webView.setJsCallBack(object : RobustWebView.JsCallBack {
            // The new-user click is tracked only while is_not_new_people is still false, that is,
            // before any successful purchase.
            override fun goBuyVip(payType: Int, payChannel: String) {
                viewModel.purchaseVip(payType, payChannel)
                if (!MmkvStore.getInstance().getBoolean("is_not_new_people")) {
                    AnalyticsTracker.trackPageClick("新人订阅页", "订阅按钮")
                }
            }

            // Leaving the page is routed through the reward ad, because onBackPressed does
            // nothing.
            override fun onClose() {
                if (!MmkvStore.getInstance().getBoolean("is_not_new_people")) {
                    AnalyticsTracker.trackPageClick("新人订阅页", "×")
                }
                showRewardAd()
            }
        })

        // The subscription is keyed by the event class name, and onDestroy unsubscribes with that
        // same key.
        EventBusHolder.get(EventBus::class.java)
            .subscribe(
                this,
                PayResultEvent::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { resp: PayResultEvent ->
                when (resp.errCode) {
                    // An errCode of 0 is the only success case here; any other code is a failure.
                    0 -> {
                        grantVipAndFinish()
                    }

                    else -> {
                        val msg = when (resp.errCode) {
                            BaseResp.ErrCode.ERR_COMM -> "签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等"
                            BaseResp.ErrCode.ERR_USER_CANCEL -> "用户取消支付"
                            else -> "未知错误"
                        }

                        // A user cancel gets a message but is neither tracked nor logged. For
                        // example, ERR_COMM is tracked, written to AdLogger and sent to
                        // logPayError together with its description.
                        if (resp.errCode != BaseResp.ErrCode.ERR_USER_CANCEL) {
                            AnalyticsTracker.trackOrder(
                                name = "微信订阅失败",
                                cta_button = "微信Code:${resp.errCode}",
                                error_info = msg
                            )
                            // 打印沙箱环境错误日志
                            AdLogger.log("是否沙箱环境:${AppConfig.environment().isSandbox}--微信Code:${resp.errCode},$msg")
                            viewModel.logPayError("微信订阅失败!--微信Code:${resp.errCode},$msg")

                        }
                    }
                }
            }
    }

    /**
     * Only resultStatus "9000" grants VIP, and "6001" is ignored silently. Any other status is
     * tracked and logged, and if the "result" entry is not empty it is parsed as AlipayResultInfo
     * so that its sub_msg can be shown. A missing memo is written as "null".
     */
    private fun handleAlipayResult(result: Map<String, String>) {
        AdLogger.log(GsonUtils.toJson(result))
        val status = result["resultStatus"]
        val memo = result["memo"]
        when (status) {
            "9000" -> {
                grantVipAndFinish()
            }

            "6001" -> {
            }

            else -> {
                AnalyticsTracker.trackOrder(
                    name = "支付宝订阅失败",
                    cta_button = "支付宝Code:$status",
                    error_info = memo.toString()
                )
                // 打印沙箱环境错误日志
                AdLogger.log("是否沙箱环境:${AppConfig.environment().isSandbox}--支付宝Code:${status},$memo")
                viewModel.logPayError("支付宝订阅失败!--支付宝Code:${status},$memo")
                val responseJson = result["result"]
                if (!responseJson.isNullOrEmpty()) {
                    val errorResponse = GsonUtils.fromJson(responseJson, AlipayResultInfo::class.java)
                    ToastUtil.show(errorResponse.sub_msg)
                }
            }
        }
    }


    /**
     * super is not called, so the system back key never closes this screen.
     */
    override fun onBackPressed() {
        // 禁用物理返回键
    }

    private val webViewListener = object : WebViewListener {
        override fun onProgressChanged(webView: RobustWebView, progress: Int) {

        }

        override fun onPageFinished(webView: RobustWebView, url: String) {
            dismissLoading()
        }

        override fun onReceivedTitle(webView: RobustWebView, title: String) {
        }
    }

    /**
     * The ad is destroyed here so that its listener cannot call navigateTo after the activity has
     * ended.
     */
    override fun onDestroy() {
        super.onDestroy()
        WebViewCacheHolder.prepareWebView()
        EventBusHolder.get(EventBus::class.java).unsubscribe(PayResultEvent::class.java.name)
        rewardAd?.destroy()
    }

    /**
     * This clears any loading dialog left by showRewardAd or by an unfinished page load when
     * another screen takes over.
     */
    override fun onPause() {
        super.onPause()
        dismissLoading()
    }

    override fun onResume() {
        super.onResume()
        if (!MmkvStore.getInstance().getBoolean("is_not_new_people")) {
            AnalyticsTracker.trackPageShow(resources.getString(R.string.new_pay_activity))
        }

    }

    override fun initData() {

    }

    /**
     * "AI_PAINTING_ACTIVITY" only finishes this activity. An unknown destination returns early, so
     * the activity stays open.
     */
    private fun navigateTo(destination: String) {
        when (destination) {
            "MAIN_ACTIVITY" -> RealMainActivity.start()
            "AI_PAINTING_ACTIVITY" -> {}
            else -> return
        }
        finish()
    }


}

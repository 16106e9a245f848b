/*
 * Shows a titled web page in a WebView taken from WebViewCacheHolder; start passes the title and
 * URL as Intent extras. initViews must run before initData, since it reads the extras and sets the
 * lateinit webView that initData loads. When the page finishes, loading is dismissed and the
 * elapsed time is logged; on destroy, prepareWebView is called and a RefreshUserInfoEvent is
 * posted.
 */
package com.zennenia.app_real.activity

import eventbus.EventBus
import eventbus.EventBusHolder
import util.AdLogger
import prefs.FeatureFlags
import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import app.real.binding.RealPaymentBinding
import com.zennenia.app_real.model.event.RefreshUserInfoEvent
import com.zennenia.common.ui.base.BaseActivity
import com.zennenia.common.webView.RobustWebView
import com.zennenia.common.webView.WebViewCacheHolder
import com.zennenia.common.webView.WebViewListener

class RealCommonWebActivity : BaseActivity() {
    /**
     * Inflating also calls setContentView, so the layout is attached on first access, which
     * happens in initViews.
     */
    private val binding: RealPaymentBinding by lazy {
        RealPaymentBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }
    private lateinit var mTitle: String
    private lateinit var mURL: String
    /**
     * Set when the activity is constructed, so the logged time includes activity startup as well
     * as page loading.
     */
    val startTime: Long = System.currentTimeMillis()
    private lateinit var webView: RobustWebView

    companion object {
        fun start(title: String, url: String) {
            val intent = Intent(Utils.getApp(), RealCommonWebActivity::class.java)
            intent.putExtra("extra_title", title)
            intent.putExtra("extra_url", url)
            ActivityUtils.startActivity(intent)
        }
    }

    override fun initViews() {
        // Missing extras become empty strings, which leaves the title blank and passes an empty
        // URL to loadUrl.
        mTitle = intent.getStringExtra("extra_title") ?: ""
        mURL = intent.getStringExtra("extra_url") ?: ""

        webView = WebViewCacheHolder.acquireWebViewInternal(this)
        webView.setWebViewListener(webViewListener)

        binding.layoutContainer.addView(webView)
        with(binding.topTitleBar) {
            setStatusBarHeight(true)
            setHeadBackgroundMode(0)
            tvTitle?.text = mTitle
        }
    }

    override fun initData() {
        webView.loadUrl(mURL)
    }

    override fun onBackPressed() {
        // The default back handling runs only when toGoBack returns true; otherwise the press is
        // consumed.
        if (webView.toGoBack()) {
            super.onBackPressed()
        }
    }

    private val webViewListener = object : WebViewListener {
        override fun onProgressChanged(webView: RobustWebView, progress: Int) {
        }

        override fun onReceivedTitle(webView: RobustWebView, title: String) {
        }

        override fun onPageFinished(webView: RobustWebView, url: String) {
            dismissLoading()
            val time = System.currentTimeMillis() - startTime
            AdLogger.log(time.toString())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        WebViewCacheHolder.prepareWebView()
        // The event carries the flag value read at destroy time.
        val event = RefreshUserInfoEvent(FeatureFlags.flag.value)
        // Events are keyed by the event class name and posted without delay
        EventBusHolder.get(EventBus::class.java)
            .post(RefreshUserInfoEvent::class.java.name, event, 0L)
    }
}

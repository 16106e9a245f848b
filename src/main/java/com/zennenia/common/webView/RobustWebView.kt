package com.zennenia.common.webView

import android.content.MutableContextWrapper
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * The X5 web view of the app's pages. Its context wrapper lets a view made ahead of time serve the
 * screen that takes it. Page JavaScript reaches JsCallBack through window.android.
 */
class RobustWebView(val contextWrapper: MutableContextWrapper) : WebView(contextWrapper) {

    interface JsCallBack {
        fun goBuyVip(payType: Int, payChannel: String)
        fun onClose()
    }

    private var webViewListener: WebViewListener? = null
    private var jsCallBack: JsCallBack? = null
    /**
     * Bridge calls arrive off the main thread and are handed over through this handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        // Page scripts need JavaScript for the bridge below, and DOM storage for localStorage.
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // A null url is passed on as an empty string, so listeners always get a non-null
                // value.
                webViewListener?.onPageFinished(this@RobustWebView, url ?: "")
            }
        })
        setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, progress: Int) {
                webViewListener?.onProgressChanged(this@RobustWebView, progress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                webViewListener?.onReceivedTitle(this@RobustWebView, title ?: "")
            }
        })
        // Exposed to pages as window.android; only the @JavascriptInterface methods can be called
        // from a page.
        addJavascriptInterface(JsBridge(), "android")
    }

    fun setWebViewListener(listener: WebViewListener) {
        webViewListener = listener
    }

    fun setJsCallBack(callBack: JsCallBack) {
        jsCallBack = callBack
    }

    /** Steps back in the page history; true when there is none left. */
    fun toGoBack(): Boolean {
        // true tells the caller to close the screen, since the page history is used up.
        if (!canGoBack()) return true
        goBack()
        return false
    }

    /** Called from JavaScript on the bridge thread; the callback runs on the main thread. */
    inner class JsBridge {
        @JavascriptInterface
        fun goBuyVip(payType: Int, payChannel: String) {
            // Read when the post runs, so a callback that is unset by then is skipped without
            // error.
            mainHandler.post { jsCallBack?.goBuyVip(payType, payChannel) }
        }

        @JavascriptInterface
        fun onClose() {
            mainHandler.post { jsCallBack?.onClose() }
        }
    }
}

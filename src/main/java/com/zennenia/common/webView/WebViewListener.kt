/*
 * Page events that RobustWebView forwards. Each method has an empty default, so implementers
 * override only what they need.
 */
package com.zennenia.common.webView

interface WebViewListener {
    fun onProgressChanged(webView: RobustWebView, progress: Int) {}
    fun onReceivedTitle(webView: RobustWebView, title: String) {}
    fun onPageFinished(webView: RobustWebView, url: String) {}
}

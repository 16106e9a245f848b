package com.zennenia.common.webView

import android.content.Context
import android.content.MutableContextWrapper
import android.os.Looper
import com.zennenia.common.CommonApplication

/** Keeps one web view made ahead of time, so a page screen opens without building one. */
object WebViewCacheHolder {
    private val cache = ArrayDeque<RobustWebView>()

    /** Makes the next web view once the main thread is idle. */
    fun prepareWebView() {
        // Returning false drops the idle handler after one run, so at most one view is built per
        // call.
        if (cache.isEmpty()) Looper.getMainLooper().queue.addIdleHandler {
            prepareWebViewNow()
            false
        }
    }

    fun prepareWebViewNow() {
        // Built on the application context, so a waiting view holds no screen until it is
        // acquired.
        if (cache.isEmpty()) cache.add(RobustWebView(MutableContextWrapper(CommonApplication.getApp())))
    }

    /** Hands out the cached web view (or a new one) bound to the screen's context. */
    fun acquireWebViewInternal(context: Context): RobustWebView {
        val cached = cache.removeFirstOrNull()
        // A view is reused only when its application context matches; otherwise a new one is built
        // and the cached one is dropped.
        if (cached == null || cached.contextWrapper.applicationContext !== context.applicationContext) {
            return RobustWebView(MutableContextWrapper(context))
        }
        // Rebinds the reused view to the screen that takes it.
        cached.contextWrapper.setBaseContext(context)
        return cached
    }
}

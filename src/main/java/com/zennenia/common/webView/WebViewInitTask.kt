/*
 * Sets two X5 loader options, then starts the X5 environment for the given application and logs
 * whether the X5 core loaded.
 */
package com.zennenia.common.webView

import android.app.Application
import com.tencent.smtt.export.external.TbsCoreSettings
import com.tencent.smtt.sdk.QbSdk
import util.AdLogger

/** Starts the X5 core; until it is ready (or without it) the system WebView serves. */
object WebViewInitTask {
    fun init(application: Application) {
        QbSdk.initTbsSettings(
            mapOf<String, Any>(
                TbsCoreSettings.TBS_SETTINGS_USE_SPEEDY_CLASSLOADER to true,
                TbsCoreSettings.TBS_SETTINGS_USE_DEXLOADER_SERVICE to true
            )
        )
        QbSdk.initX5Environment(application, object : QbSdk.PreInitCallback {
            // The core-ready event is ignored; only the view-init result is logged.
            override fun onCoreInitFinished() {}

            override fun onViewInitFinished(isX5: Boolean) {
                AdLogger.log("X5 core loaded: $isX5")
            }
        })
    }
}

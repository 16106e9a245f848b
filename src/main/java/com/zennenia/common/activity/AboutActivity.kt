/*
 * Shows the app name and a version label built from the installed package's versionName. It sits
 * under a white title bar padded for the status bar.
 */
package com.zennenia.common.activity

import android.content.Intent
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.zennenia.common.R
import com.zennenia.common.ui.base.BaseActivity
import com.zennenia.common.ui.base.RealTopTitleBar

/** The app's name and version. */
class AboutActivity : BaseActivity() {

    override fun initViews() {
        setContentView(R.layout.activity_about)
        // The views are looked up as nullable, so a layout lacking one of them skips that step
        // instead of crashing.
        val titleBar = findViewById<RealTopTitleBar>(R.id.topTitleBar)
        titleBar?.setStatusBarHeight(true)
        titleBar?.setHeadBackgroundMode(0)
        titleBar?.setTitle(getString(R.string.common_about))
        findViewById<TextView>(R.id.tvAppName)?.setText(R.string.app_name)
        // Prefixes versionName with "V", so version 1.2 reads as V1.2.
        findViewById<TextView>(R.id.tvVersion)?.text = "V" + packageManager.getPackageInfo(packageName, 0).versionName
    }

    companion object {
        fun start() {
            ActivityUtils.startActivity(Intent(Utils.getApp(), AboutActivity::class.java))
        }
    }
}

/*
 * Reads one plain-text asset into a single TextView and sets a matching title. The asset and title
 * are chosen by the type extra.
 */
package com.zennenia.common.activity

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.zennenia.common.R
import com.zennenia.common.ui.base.BaseActivity
import com.zennenia.common.ui.base.RealTopTitleBar

/** Shows the user agreement (type 1) or the privacy policy (type 0) from the assets. */
class PrivacyActivity : BaseActivity() {

    override fun initViews() {
        setContentView(R.layout.activity_privacy)
        // Only type 1 selects the agreement. A missing extra or any other value shows the privacy
        // policy.
        val agreement = intent.getIntExtra("type", 0) == 1
        val titleBar = findViewById<RealTopTitleBar>(R.id.topTitleBar)
        titleBar?.setStatusBarHeight(true)
        titleBar?.setHeadBackgroundMode(0)
        titleBar?.setTitle(getString(if (agreement) R.string.common_user_agreement else R.string.common_privacy_policy))
        // The whole file is read on the main thread in one go, and use closes the reader even if
        // reading fails.
        findViewById<TextView>(R.id.tvPrivacyText)?.text =
            assets.open(if (agreement) "user_agreement.txt" else "privacy_policy.txt").bufferedReader().use { it.readText() }
    }

    companion object {
        fun start(type: Int, activity: Activity) {
            // Starts from the given activity's context, so the new screen joins that activity's
            // task.
            activity.startActivity(Intent(activity, PrivacyActivity::class.java).putExtra("type", type))
        }
    }
}

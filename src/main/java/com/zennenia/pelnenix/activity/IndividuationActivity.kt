/*
 * Builds the whole screen from one Switch created in code and mirrors its state to the is_open_ad
 * key in MmkvStore.
 */
package com.zennenia.pelnenix.activity

import android.content.Intent
import android.widget.Switch
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.zennenia.common.ui.base.BaseActivity
import util.MmkvStore

/**
 * The personalised-ads switch, stored as is_open_ad (on unless turned off), which SplashAd reads.
 */
class IndividuationActivity : BaseActivity() {

    override fun initViews() {
        val switch = Switch(this)
        switch.text = "个性化广告推荐"
        switch.setPadding(48, 48, 48, 48)
        // The stored state is applied before the listener is attached, so setting it does not
        // write the value back.
        switch.isChecked = MmkvStore.getInstance().getBoolean("is_open_ad", true)
        switch.setOnCheckedChangeListener { _, checked ->
            MmkvStore.getInstance().putBoolean("is_open_ad", checked)
        }
        setContentView(switch)
    }

    companion object {
        fun start() {
            ActivityUtils.startActivity(Intent(Utils.getApp(), IndividuationActivity::class.java))
        }
    }
}

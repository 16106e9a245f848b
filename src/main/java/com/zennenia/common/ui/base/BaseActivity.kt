/*
 * Gives every screen a common onCreate order: status bar setup first, then the two overridable
 * hooks. It also provides one lazily built loading dialog per screen.
 */
package com.zennenia.common.ui.base

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.zennenia.common.R
import utils.StatusBarHelper

/**
 * Base of every screen: onCreate runs the view hook, then the data hook.
 */
abstract class BaseActivity : FragmentActivity() {
    private var loadingDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before initViews, so subclasses lay out their views after the status bar is already
        // set up.
        StatusBarHelper.setup(this)
        initViews()
        initData()
    }

    open fun initViews() {}

    open fun initData() {}

    fun showLoading() {
        // The dialog is built on the first call and reused afterwards. It cannot be cancelled by
        // the user and has a transparent window.
        val dialog = loadingDialog ?: Dialog(this).apply {
            setContentView(R.layout.dialog_loading)
            setCancelable(false)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }.also { loadingDialog = it }
        // Repeated calls never show the same dialog twice.
        if (!dialog.isShowing) dialog.show()
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy, so it is not left attached to a window
        // that is being torn down.
        dismissLoading()
        super.onDestroy()
    }
}

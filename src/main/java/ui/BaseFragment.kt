/*
 * Gives subclasses three empty hooks that onViewCreated calls after super, in the order views,
 * data, listeners. Loading calls are forwarded to the host.
 */
package ui

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.zennenia.common.ui.base.BaseActivity

/**
 * Base of the fragments: the hooks run from onViewCreated; loading goes through the BaseActivity.
 */
open class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initData()
        initListener()
    }

    open fun initViews() {}

    open fun initData() {}

    open fun initListener() {}

    /**
     * Does nothing when the fragment is detached or its host is not a BaseActivity.
     */
    fun showLoading() {
        (activity as? BaseActivity)?.showLoading()
    }

    fun dismissLoading() {
        (activity as? BaseActivity)?.dismissLoading()
    }
}

/*
 * Reports each vertical scroll step to an optional callback by comparing the new and old top
 * offsets.
 */
package com.zennenia.common.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * A NestedScrollView telling its callback the scroll direction: up the content shows, down hides.
 */
class SelfNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NestedScrollView(context, attrs) {

    interface OnScrollCallBack {
        fun onScrollShow()
        fun onScrollHide()
    }

    var onScrollCallBack: OnScrollCallBack? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // The callback fires on every step, not once per change of direction. For example, t going
        // from 100 to 140 calls hide. Equal offsets, as in a horizontal-only change, call nothing.
        if (t > oldt) onScrollCallBack?.onScrollHide() else if (t < oldt) onScrollCallBack?.onScrollShow()
    }
}

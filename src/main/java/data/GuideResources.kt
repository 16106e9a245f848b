package data

import com.zennenia.app_real.R

/**
 * List order is page order, so index 0 is the first page.
 */
object GuideResources {
    /** The three guide pictures, in page order. */
    fun getGuidePages(): List<Int> =
        listOf(R.mipmap.guide_page_first, R.mipmap.guide_page_second, R.mipmap.guide_page_third)
}

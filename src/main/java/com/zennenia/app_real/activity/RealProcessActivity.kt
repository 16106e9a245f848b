/*
 * Runs a three-page onboarding carousel that ends by opening a pay page and finishing itself.
 * initData connects the pager to the guide pages, logs a page-show event for the first page and
 * for each later selection, wires the skip and next buttons, and starts a native ad preload.
 * dispatchTouchEvent records the swipe direction in swipeToEnd before the pager handles each
 * event. The scroll-state callback reads that flag, so a leftward drag on the last page leads to
 * goToPayPage, the same exit that skip and the final next use.
 */
package com.zennenia.app_real.activity

import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import adapter.ProcessPagerAdapter
import app.analytics.AnalyticsTracker
import databinding.ActivityProcessBinding
import com.blankj.utilcode.util.ActivityUtils
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMPreloadRequestInfo
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative
import com.zennenia.app_real.R
import com.zennenia.common.ui.base.BaseActivity
import data.GuideResources
import util.MmkvStore
import utils.DisplayUtils

class RealProcessActivity : BaseActivity() {
    companion object {
        fun start() {
            ActivityUtils.startActivity(RealProcessActivity::class.java)
        }
    }

    override fun initData() {
        binding.viewPager.adapter = ProcessPagerAdapter(this, GuideResources.getGuidePages())
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.viewPager.setCurrentItem(0, false)
        binding.viewPager.offscreenPageLimit = 1

        // The first page's show event is logged here, before the page-change callback is
        // registered.
        val pageTag = resources.getString(R.string.new_process_activity_first)
        AnalyticsTracker.trackPageShow(pageTag)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Only the third page (index 2) can be swiped past, so a leftward drag there opens
                // the pay page.
                if (binding.viewPager.currentItem == 2) {
                    if (swipeToEnd && state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        goToPayPage()
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                // Positions 0 and 1 keep the "next" label. Any other position, which is 2 with
                // three pages, switches the button to the "done" label and logs the third page's
                // tag.
                val pageTag =
                    if (position == 0) {
                        binding.tvNext.text = resources.getString(R.string.process_next)
                        resources.getString(R.string.new_process_activity_first)
                    } else if (position == 1) {
                        binding.tvNext.text = resources.getString(R.string.process_next)
                        resources.getString(R.string.new_process_activity_second)
                    } else {
                        binding.tvNext.text = resources.getString(R.string.process_done)
                        resources.getString(R.string.new_process_activity_third)
                    }

                AnalyticsTracker.trackPageShow(pageTag)
            }
        })

        binding.btnSkip.setOnClickListener(::onSkipClick)
        binding.btnNext.setOnClickListener(::onNextClick)
        preloadAds()
    }

    private fun preloadAds() {
        // Layout parameters for the GDT native ad logo: full width, 13dp tall, centered.
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            DisplayUtils.dp2px(applicationContext, 13f)
        )
        layoutParams.gravity = Gravity.CENTER
        val optionBuilder = GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(layoutParams)
        // Builds one native slot that asks for three ads, each with an image the width of the
        // screen and 340 tall.
        val builder =
            GMAdSlotNative.Builder().setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(optionBuilder.build()).setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                .setAdStyleType(1).setImageAdSize(
                    DisplayUtils.getScreenWidth(applicationContext),
                    340
                )
                .setAdCount(3)
                .setBidNotify(true)

        val gmAdslot = builder.build()
        val adUnitIds: MutableList<String> = ArrayList()
        adUnitIds.add("YOUR_AD_UNIT_ID")
        val preloadInfo = GMPreloadRequestInfo(gmAdslot, adUnitIds)
        val requestInfos: MutableList<GMPreloadRequestInfo> = ArrayList()
        requestInfos.add(preloadInfo)
        // Hands the single-entry request list to the mediation SDK, which loads the ads before
        // they are shown.
        GMMediationAdSdk.preload(this, requestInfos, 2, 2)
    }

    override fun initViews() {

    }

    /**
     * The first access inflates the layout and sets it as the content view, so the first use of
     * binding in initData also puts the layout on screen.
     */
    private val binding: ActivityProcessBinding by lazy {
        ActivityProcessBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    private fun onSkipClick(view: View) {
        goToPayPage()

        // finish() inside goToPayPage does not tear down the views at once, so the pager still
        // reports the page the user skipped from.
        val position = binding.viewPager.currentItem
        val pageName = when (position) {
            0 -> "新人引导页第一页"
            1 -> "新人引导页第二页"
            else -> "新人引导页第三页"
        }
        AnalyticsTracker.trackPageClick(pageName, "跳过")
    }

    private fun goToPayPage() {
        // The MMKV flag isStrategyA chooses which stored URL, A or B, the pay page loads.
        PayWebViewActivity.startPayPage(
            if (MmkvStore.getInstance().getBoolean("isStrategyA")) MmkvStore.getInstance()
                .getString("isPayUrlA") else MmkvStore.getInstance().getString("isPayUrlB")
        )

        // Finishing removes the onboarding from the back stack, so pressing back on the pay page
        // does not return here.
        finish()
    }

    private fun onNextClick(view: View) {
        // On pages 0 and 1 this animates to the next page. On any other page it logs the click and
        // leaves for the pay page.
        val currentPosition = binding.viewPager.currentItem
        when (currentPosition) {
            0 -> {
                AnalyticsTracker.trackPageClick("新人引导页第一页", "下一步")
                binding.viewPager.setCurrentItem(1, true)
            }

            1 -> {
                AnalyticsTracker.trackPageClick("新人引导页第二页", "下一步")
                binding.viewPager.setCurrentItem(2, true)
            }

            else -> {
                AnalyticsTracker.trackPageClick("新人引导页第三页", "下一步")
                goToPayPage()
            }
        }
    }

    /**
     * X position of the most recent ACTION_DOWN, used as the origin for the direction test.
     */
    private var downX = 0f
    private var swipeToEnd = false
    private var startTime = System.currentTimeMillis()

    // Remembers whether the finger is moving left, so a swipe past the last page can open the pay page
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The flag is cleared on every event and is set only by a MOVE. For example, a down at
        // x=500 then a move to 450 gives -50, which is true. A move to 520 gives false. No
        // movement at all counts as leftward.
        swipeToEnd = false
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
            }

            MotionEvent.ACTION_MOVE -> {
                swipeToEnd = ev.x - downX <= 0
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}

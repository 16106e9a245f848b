/*
 * Shows the results of an AI painting request: a reward ad has to be watched before the first
 * query starts, and each step forward through the returned images also costs an ad until the last
 * image has been reached once. The inherited viewModel drives the screen through errorMessage,
 * stepState and queryResult, and setViewState switches between the image, progress and error
 * panels. adPending, currentIndex and lastPageCached are shared by the click handlers and the ad
 * listener's onAdClose, which decides whether a closed ad starts generation or advances the image.
 * initAdManager must run before any ad is requested, because adManager stays null until then and
 * the ad call is silently skipped.
 */
package com.zennenia.app_real.activity

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.core.view.isVisible
import app.analytics.AnalyticsTracker
import app.real.binding.AiPaintingResultBinding
import com.blankj.utilcode.util.ActivityUtils
import com.zennenia.app_real.model.ImgUrl
import ads.RewardAdLoader
import util.AdLogger
import util.MmkvStore
import util.PhotoSaver
import util.ToastUtil
import coil.load

class RealAiPaintingResultActivity : RealAIPaintingTimerManage() {

    /**
     * Inflated on first access, which also sets it as the content view, so the first use in
     * initViews installs the layout.
     */
    private val binding by lazy {
        AiPaintingResultBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    private var currentIndex = 0
    private val imageUrls = mutableListOf<ImgUrl>()

    private var adManager: RewardAdLoader? = null
    private var lastPageCached = false //用于缓存当前是否为最后一个页面
    /**
     * Once the last index has been reached this answers true for the rest of the activity's life,
     * even after wrapping to 0 or after a retry, so later Next presses skip the ad. With 4 images,
     * moving off indices 0 to 2 each needs an ad; at index 3 the check flips and stays true.
     */
    private fun isLastPage() = when {
        lastPageCached -> true
        imageUrls.size - 1 == currentIndex -> {
            lastPageCached = true
            lastPageCached
        }

        else -> false
    }

    private val STATE_READY = 0
    private val STATE_LOADING = 1
    private val STATE_ERROR = 2

    /**
     * Stays true until an ad is closed; a failed ad leaves it true, so Reset offers the ad again
     * instead of querying.
     */
    private var adPending = true  // 是否需要先看广告（首次进入页面时）


    private var keyword: String = ""
    private var style: String = ""

    override fun initViews() {
        binding.topTitleBar.setTitle("创作成功")
        binding.topTitleBar.setStatusBarHeight(true)

        keyword =  MmkvStore.getInstance().getString("ai_painting_keyword")
        style =  MmkvStore.getInstance().getString("ai_painting_style")

        binding.tvKeyword.text = "关键词: $keyword"
        binding.tvStyle.text = "风格: $style"

        initAdManager()
        bindClickListeners()
        observeViewModel()
    }

    private fun observeViewModel() {

        viewModel.errorMessage.observe(this) { setViewState(STATE_ERROR) }
        viewModel.stepState.observe(this) { updateStep(it) }

        viewModel.queryResult.observe(this) { response ->
            if (response.data.status == 0) {
                binding.tvProDesc.text = "正在生成中…预计等待${response.data.waiting}"
                return@observe
            }
            // Any other status ends the wait, so the timer is cancelled before the list is
            // checked; an empty or null list then lands in the error state.
            cancelTimer()
            val urls = response.data.imgUrls
            if (urls.isNullOrEmpty()) {
                ToastUtil.show("生成失败，请重新输入关键词、或另选风格！")
                setViewState(STATE_ERROR)
                return@observe
            }
            imageUrls.clear()
            imageUrls.addAll(urls)
            // currentIndex is kept, unless a retry's list is too short for it: then it starts at 0.
            if (currentIndex >= imageUrls.size) currentIndex = 0
            showImage(currentIndex)
        }
    }

    private fun bindClickListeners() {
        binding.tvSave.setOnClickListener {
            saveImage()
        }

        binding.tvNext.setOnClickListener {
            // Past the last page Next is free; otherwise the ad runs and onAdClose does the
            // advancing.
            if (isLastPage()) showNextImage()
            else showRewardVideoAd()
        }

        binding.tvReset.setOnClickListener { btn ->
            btn.isClickable = false // 禁用按钮防止重复点击
            if (adPending){
                showRewardVideoAd()
            }else{
                retryGeneration()
            }
            // Re-enabled after 1000 ms whether or not the ad or query has finished by then.
            btn.postDelayed({ btn.isClickable = true }, 1000)
        }
    }


    private fun showNextImage() {
        // Wraps from the last index to 0; with 3 images, 2 goes to 0 and 1 goes to 2.
        currentIndex = if (imageUrls.size - 1 == currentIndex) 0 else ++currentIndex
        showImage(currentIndex)
    }

    private fun retryGeneration() {
        setViewState(STATE_LOADING)           // 重新显示加载状态
        viewModel.startQuery(keyword, style)
    }

    private fun saveImage() {
        // The cast fails when the view holds no drawable or a non-bitmap one; the catch turns that
        // into null and the failure toast.
        val bitmap: Bitmap? = try {
            (binding.ivPreView.drawable as BitmapDrawable).bitmap
        } catch (e: Exception) {
            null
        }

        if (bitmap == null) {
            ToastUtil.show("保存失败")
            return
        }
        showLoading()
        // UI work in both callbacks is posted with runOnUiThread, so saveToAlbum and the toasts
        // run on the main thread whatever thread PhotoSaver calls back on.
        PhotoSaver.saveBitmap(bitmap,
            onSuccess = {
                dismissLoading()
                runOnUiThread {
                    PhotoSaver.saveToAlbum(this, it) { msg -> ToastUtil.show(msg) }
                }
            },
            onError = {
                dismissLoading()
                runOnUiThread {
                    ToastUtil.show(it)
                }
            }
        )
    }


    private fun showRewardVideoAd() {
        // Save and Next stay disabled while the ad loads; the listener below moves the screen on.
        setViewState(STATE_LOADING)
        adManager?.loadAd(
            MmkvStore.getInstance().getString("oaIdOrImei"),
            "102264331",
            "首页漫画脸生成结果激励视频",
            1
        )
    }

    private fun initAdManager() {
        adManager = RewardAdLoader(this, true, object : RewardAdLoader.RewardAdListener {
            override fun onAdShow() {
                AdLogger.log("onShowSuccess")
            }

            override fun onAdError() {
                AdLogger.log("onShowFail")
                // The error panel leaves Reset as the way forward, since setViewState never
                // disables it.
                setViewState(STATE_ERROR)
            }

            override fun onAdClose() {
                AdLogger.log("onAdClose")
                if (adPending) {
                    // 首次进入页面：看完广告开始生成
                    adPending = false
                    retryGeneration()
                } else {
                    // 已有图片：看完广告下一张
                    showNextImage()
                }
            }
        })
    }

    private fun showImage(currentIndex: Int) {
        // The parameter shadows the field of the same name; callers pass the field itself.
        binding.ivPreView.load(imageUrls[currentIndex].image)
        setViewState(STATE_READY)
    }

    /**
     * Loading and error differ only in which panel is visible; both dim Save and Next to half
     * alpha and disable them.
     */
    private fun setViewState(state: Int) {
        when (state) {
            STATE_READY -> {
                binding.ivPreView.isVisible = true
                binding.llProContainer.isVisible = false
                binding.llErrorContainer.isVisible = false

                binding.tvSave.alpha = 1f
                binding.tvNext.alpha = 1f
                binding.tvSave.isEnabled = true
                binding.tvNext.isEnabled = true
            }

            STATE_LOADING -> {
                binding.ivPreView.isVisible = false
                binding.llProContainer.isVisible = true
                binding.llErrorContainer.isVisible = false

                binding.tvSave.alpha = 0.5f
                binding.tvNext.alpha = 0.5f
                binding.tvSave.isEnabled = false
                binding.tvNext.isEnabled = false
            }

            STATE_ERROR -> {
                binding.ivPreView.isVisible = false
                binding.llProContainer.isVisible = false
                binding.llErrorContainer.isVisible = true

                binding.tvSave.alpha = 0.5f
                binding.tvNext.alpha = 0.5f
                binding.tvSave.isEnabled = false
                binding.tvNext.isEnabled = false
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer and releases the ad loader together with the activity.
        cancelTimer()
        adManager?.destroy()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackAiPainting("AI作画结果页")
    }

    override fun onTimerFinished() {
        // A timeout without a final result is shown as an error, from which Reset can retry.
        setViewState(STATE_ERROR)
    }

    override fun initData() {
        // Generation does not start here; it begins only when this first ad closes, through
        // onAdClose.
        showRewardVideoAd()
    }

    companion object {
        fun launch() {
            ActivityUtils.startActivity(RealAiPaintingResultActivity::class.java)
        }
    }
}

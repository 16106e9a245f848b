/*
 * Runs a shared photo-effect screen that shows the user's photo, a horizontal strip of effect
 * models and, for some modes, woman and man buttons. Subclasses supply the image path, the mode,
 * the view model and the model lists. Tapping a model either reuses a result stored per mode and
 * model index, or starts generation. For non-VIP users generation runs after a reward ad closes;
 * for VIP users it runs at once. The view model posts results back to showResultImage, which shows
 * the image, stores its result and moves the selection highlight.
 */
package com.zennenia.app_real.activity

import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsTracker
import databinding.ActivityRealPhotoFilterBinding
import viewmodel.PhotoFilterViewModel
import adapter.FilterAdapter
import com.zennenia.app_real.R
import com.zennenia.app_real.model.RealPhotoFilterModel
import util.AdLogger
import util.BitmapDecoder
import util.MmkvStore
import util.PhotoSaver
import util.ToastUtil
import image.ImageLoader
import coil.dispose
import ads.RewardAdLoader
import constants.GenderCode
import java.io.File

/**
 * 通用照片滤镜界面基类：处理通用流程，界面差异由子类提供。
 */
abstract class RealBasePhotoFilterActivity : RealTencentApiCacheActivity() {
    /**
     * The first access inflates the layout and sets it as the content view, so the view appears
     * when initViews first touches binding.
     */
    protected val binding: ActivityRealPhotoFilterBinding by lazy {
        ActivityRealPhotoFilterBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }
    protected val viewModel: PhotoFilterViewModel by lazy { createViewModel() }

    /**
     * This holds the last decoded result and is what the save button writes. It stays null until a
     * result arrives, so saving before then only shows a toast.
     */
    private var bitmap: Bitmap? = null
    private var sourceType: Int = -1
    private var adManager: RewardAdLoader? = null
    private lateinit var adapter: FilterAdapter
    private lateinit var arrayData: ArrayList<RealPhotoFilterModel>
    private lateinit var lastInfo: RealPhotoFilterModel
    private lateinit var newInfo: RealPhotoFilterModel
    private var imagePath: String = ""
    /**
     * Modes 1, 2 and 5 get their own layout, first-result handling and analytics events. Any other
     * mode has index 0 restore the original photo.
     */
    private var mode: Int = 1

    abstract fun createViewModel(): PhotoFilterViewModel
    abstract fun getInitialImagePath(): String
    abstract fun getInitialMode(): Int
    abstract fun loadModels(): ArrayList<RealPhotoFilterModel>
    open fun getManModels(): ArrayList<RealPhotoFilterModel>? = null
    open fun getWomanModels(): ArrayList<RealPhotoFilterModel>? = null

    override fun initData() {}

    /**
     * All three result streams end in showResultImage. An error hides the loading state so the
     * screen does not stay blocked.
     */
    fun observeViewModel() {
        viewModel.getChangeResult().observe(this) { showResultImage(it.resultUrl) }
        viewModel.getFaceResult().observe(this) { showResultImage(it.result.merge_image) }
        viewModel.getMergeResult().observe(this) { showResultImage(it.result.merge_image) }
        viewModel.getErrorMessage().observe(this) { msg ->
            ToastUtil.show(msg)
            dismissLoading()
        }
    }

    override fun initViews() {
        // These must be read before the later init calls, because the adapter, visibility and
        // first generation all depend on mode and imagePath.
        imagePath = getInitialImagePath()
        mode = getInitialMode()

        binding.titleBar.run {
            setBackModel(1)
            setStatusBarHeight(true)
            // In mode 1 the first back press of a new user sets the stored flags and shows the
            // guide before finishing. Returning true marks the back press as handled.
            setBackCallback {
                if (mode == 1) {
                    if (!MmkvStore.getInstance().getBoolean("is_not_new_people")) {
                        MmkvStore.getInstance().putBoolean("is_not_new_people", true)
                        MmkvStore.getInstance().putBoolean("not_show_interstitial_flag", false)
                        RealMainActivity.showGuide()
                    }
                }
                finish()
                true
            }
        }

        // This order matters: the ad loader must exist before initRecyclerView, because
        // initLastInfo may start generation at once.
        initAdManager()
        initRecyclerView()
        observeViewModel()
        updateVisibility()
        bindGenderClicks()
        ImageLoader.load(binding.ivFilterContent, File(imagePath))
    }

    private fun updateVisibility() {
        when (mode) {
            1 -> {
                binding.layoutFilter.visibility = View.VISIBLE
                binding.layoutTimeCamera.visibility = View.VISIBLE
            }

            // Only modes 2 and 5 show the gender buttons, so only those subclasses need the man
            // and woman model lists.
            2, 5 -> {
                binding.layoutFilter.visibility = View.VISIBLE
                binding.tvWoman.visibility = View.VISIBLE
                binding.tvMan.visibility = View.VISIBLE
            }

            else -> return
        }

    }

    private fun initAdManager() {
        adManager = RewardAdLoader(this, true, object : RewardAdLoader.RewardAdListener {
            override fun onAdClose() {
                // The result request is sent only after the ad closes, and it uses the newInfo
                // that was set before the ad loaded.
                requestDataAfterAd()
            }

            override fun onAdError() {
                dismissLoading()
            }

            override fun onAdShow() {}
        })
    }

    private fun initRecyclerView() {
        arrayData = loadModels()
        adapter = FilterAdapter(mode, arrayData)
        binding.rvFilter.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvFilter.adapter = adapter

        initLastInfo()

        // Example in mode 2: tapping the model at position 3 sets newInfo to it. With no stored
        // result it calls generateWithReward(2). The result later goes through showResultImage,
        // which stores it under (2, 3) so the next tap shows it without another ad.
        adapter.setOnItemClickListener { filterAdapter, _, position ->
            newInfo = filterAdapter.getItem(position)!!
            if (lastInfo.index == newInfo.index) return@setOnItemClickListener

            // Index 0 is the unedited photo only outside modes 1, 2 and 5. In those modes index 0
            // is itself an effect and goes through the normal path.
            if (newInfo.index == 0 && mode != 2 && mode != 5 && mode != 1) {
                swapSelectedModel(arrayData[0])
                ImageLoader.load(binding.ivFilterContent, File(imagePath))
            } else {
                val resultPath = getResultImage(mode, newInfo.index)
                if (resultPath.isNullOrEmpty()) {
                    generateWithReward(mode)
                } else {
                    showResultImage(resultPath)
                }
            }
        }
    }

    /**
     * lastInfo becomes a copy of the first item marked as shown, so the first swap writes this
     * copy back into position 0. In modes 1, 2 and 5 the first model is also applied at once, from
     * its stored result or by generating it.
     */
    private fun initLastInfo() {
        val firstItem = arrayData[0]
        lastInfo = RealPhotoFilterModel(
            0,
            firstItem.code,
            firstItem.img,
            firstItem.text,
            true,
            firstItem.rgbModel,
            firstItem.ageInfo,
            firstItem.httpImgUrl
        )

        if (mode == 2 || mode == 1 || mode == 5) {
            newInfo = firstItem
            val cachedPath = getResultImage(mode, firstItem.index)
            if (cachedPath.isNullOrEmpty()) {
                generateWithReward(mode)
            } else {
                showResultImage(cachedPath)
            }
        }
    }

    private fun bindGenderClicks() {
        binding.tvWoman.setOnClickListener {
            // Each button is disabled for one second to drop repeated taps while a change or save
            // is in progress.
            binding.tvWoman.setClickable(false)
            selectGender(GenderCode.WOMAN_CODE.code)
            binding.tvWoman.postDelayed({ binding.tvWoman.isClickable = true }, 1000)
        }

        binding.tvMan.setOnClickListener {
            binding.tvMan.setClickable(false)
            selectGender(GenderCode.MAN_CODE.code)
            binding.tvMan.postDelayed({ binding.tvMan.isClickable = true }, 1000)
        }

        binding.tvSave.setOnClickListener {
            binding.tvSave.setClickable(false)
            val currentBitmap = bitmap
            if (currentBitmap == null) {
                ToastUtil.show("原图暂无修改")
            } else {
                PhotoSaver.saveBitmap(currentBitmap,
                    onSuccess = { uri ->
                        PhotoSaver.saveToAlbum(this, uri) { msg -> ToastUtil.show(msg) }
                    },
                    onError = { msg -> ToastUtil.show(msg) }
                )
            }
            binding.tvSave.postDelayed({ binding.tvSave.isClickable = true }, 1000)
        }
    }

    /**
     * This does nothing when the gender is already selected. Otherwise it swaps in the gender's
     * model list, recolours both buttons and applies the first model through initLastInfo. The
     * list is taken with !!, so a subclass that shows these buttons must override the model getter
     * for the gender.
     */
    private fun selectGender(code: Int) {
        val currentGender = getGender()
        if (currentGender == code) return
        setGender(code)

        // Clearing empties the list the adapter held before a new list replaces the field.
        arrayData.clear()
        arrayData = ArrayList()
        val listModels = if (code == GenderCode.WOMAN_CODE.code) {
            binding.tvWoman.setTextColor(resources.getColor(R.color.green))
            binding.tvMan.setTextColor(resources.getColor(R.color.color_656565))
            getWomanModels()
        } else {
            binding.tvMan.setTextColor(resources.getColor(R.color.green))
            binding.tvWoman.setTextColor(resources.getColor(R.color.color_656565))
            getManModels()
        }
        arrayData.addAll(listModels!!)
        adapter.submitList(arrayData)
        adapter.notifyDataSetChanged()

        initLastInfo()
    }

    /**
     * Each model's index is used as its list position. Example: with lastInfo at 0 and model at 3,
     * position 0 gets lastInfo with show false and position 3 gets model with show true. If an
     * index does not match its position, the wrong entry is replaced.
     */
    private fun swapSelectedModel(model: RealPhotoFilterModel) {
        lastInfo.show = false
        arrayData.removeAt(lastInfo.index)
        arrayData.add(lastInfo.index, lastInfo)

        model.show = true
        arrayData.removeAt(model.index)
        arrayData.add(model.index, model)

        lastInfo = model
        adapter.submitList(arrayData)
        adapter.notifyDataSetChanged()
    }

    /**
     * Loading is dismissed before the null check so a null result still clears the loading state.
     * A non-null result is stored under (mode, newInfo.index), and newInfo becomes the highlighted
     * model.
     */
    private fun showResultImage(url: String?) {
        dismissLoading()
        AdLogger.log("changeSuccess")
        if (url == null) return
        binding.ivFilterContent.dispose() // a late load of the original photo must not replace the result
        bitmap = BitmapDecoder.decode(url)
        binding.ivFilterContent.setImageBitmap(bitmap)
        putResultImage(mode, newInfo.index, url)
        swapSelectedModel(newInfo)
        when (mode) {
            1 -> {
                AnalyticsTracker.trackTimeCamera("时光相机结果页")
            }

            2 -> {
                AnalyticsTracker.trackAiChangeFace("AI换脸结果页")
            }

            5 -> {
                AnalyticsTracker.trackDesignHair("替换发型结果页")
            }
        }
    }

    /**
     * sourceType records which mode started this generation. Non-VIP users load an ad whose close
     * triggers the request; VIP users request immediately.
     */
    private fun jumpAndGenerate(csjCodeId: String, adScene: String, type: Int) {
        AdLogger.log("jump+showLoading")
        showLoading()
        when (type) {
            1 -> {
                AnalyticsTracker.trackTimeCamera("时光相机照片生成页")
            }

            2 -> {
                AnalyticsTracker.trackAiChangeFace("AI换脸照片生成页")
            }

            5 -> {
                AnalyticsTracker.trackDesignHair("替换发型照片生成页")
            }
        }
        sourceType = type
        if (!MmkvStore.getInstance().getBoolean("is_vip")) {
            adManager?.loadAd(MmkvStore.getInstance().getString("oaIdOrImei"), csjCodeId, adScene, 1)
        } else {
            AdLogger.log("requestData-1")
            viewModel.requestData(imagePath, newInfo)
        }
    }

    private fun requestDataAfterAd() {
        AdLogger.log("closeAdHandle-1---requestData-2")
        viewModel.requestData(imagePath, newInfo)
    }

    /**
     * Only types 1, 2 and 5 start anything; other types return with no loading shown. Type 1 picks
     * the ad scene from the new-user flag.
     */
    private fun generateWithReward(type: Int) {
        when (type) {
            1 -> jumpAndGenerate(
                "YOUR_REWARD_CODE_ID",
                if (!MmkvStore.getInstance().getBoolean("is_not_new_people")) "新人时光相机生成结果激励视频" else "首页时光相机生成结果激励视频",
                type
            )

            2, 5 -> jumpAndGenerate(
                "YOUR_REWARD_CODE_ID",
                "首页AI换脸生成结果激励视频",
                type
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ad loader is released with the activity so its listener does not call back into a
        // destroyed screen.
        adManager?.destroy()
    }
}

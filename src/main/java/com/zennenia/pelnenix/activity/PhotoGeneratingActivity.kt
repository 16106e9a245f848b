/*
 * Runs a waiting screen for photo effect generation: it reads the source image and options from
 * the launching intent, plays an animated loading image and a five-second progress count, and
 * loads a reward ad. Closing the ad, or an ad error, sends the request through
 * PhotoGeneratingViewModel for the current function: 3D effect, cartoon, face filter or oil
 * painting. Each result stream ends in handleResult, which stops the timer, sets the bar to 100
 * and routes the value to a result screen or back to the caller. An error stream shows a toast and
 * finishes. When enterType is not 0, the image is first rotated and fixed on disk before the ad is
 * loaded.
 */
package com.zennenia.pelnenix.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.viewModels
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.load
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.Utils
import com.zennenia.common.ui.base.BaseActivity
import com.zennenia.pelnenix.R
import com.zennenia.pelnenix.databinding.LayoutGeneratePictureWaitingBinding
import pelnenix.viewmodel.PhotoGeneratingViewModel
import app.analytics.AnalyticsTracker
import params.RequestParamsProvider
import constant.FunctionCodes
import util.ImageProcessor
import util.MmkvStore
import util.PhotoSaver
import util.ToastUtil
import state.FunctionTypeHolder
import ads.RewardAdLoader

@SuppressLint("SetTextI18n")
class PhotoGeneratingActivity : BaseActivity() {

    /**
     * The first access also calls setContentView, so the layout is attached when a view is first
     * reached through binding, as initViews does with ivLoading.
     */
    private val binding by lazy { LayoutGeneratePictureWaitingBinding.inflate(layoutInflater).also { setContentView(it.root) } }
    private val viewModel by viewModels<PhotoGeneratingViewModel>()
    /**
     * Assigned only in startCountdown; cancelTimer reads it, and reading an unset lateinit throws,
     * so startCountdown must run before any result or error arrives.
     */
    private lateinit var countDownTimer: CountDownTimer
    private var filePath = ""
    /**
     * This default holds only until initViews replaces it with FunctionTypeHolder's code. It picks
     * the analytics event, the view model request and the result route.
     */
    private var reportFunction = FunctionCodes.PHOTO_3D_EFFECT_CODE.code
    /**
     * True when launchForResult was used with reportResult; results then go back through setResult
     * instead of opening a result activity.
     */
    private var fromResult = false
    private var isBackLens = false
    /**
     * 0 loads the ad at once; any other value runs processAndFinish first, and 3 also saves the
     * prepared image to the album.
     */
    private var enterType = 0
    private var progress = 0
    private var adManager: RewardAdLoader? = null
    /**
     * Face-filter or oil-painting options. An empty intent value falls back to
     * RequestParamsProvider defaults.
     */
    private lateinit var requestParams: String

    override fun initData() {
        when (reportFunction) {
            FunctionCodes.PHOTO_3D_EFFECT_CODE.code -> AnalyticsTracker.track3dEffect("3D特效照片生成页")
            FunctionCodes.PHOTO_CARTOON_CODE.code -> AnalyticsTracker.trackCartoonFace("卡通人像生成页")
            FunctionCodes.PHOTO_FACE_FILTER_CODE.code -> AnalyticsTracker.trackPhotoFilter("照片滤镜生成页")
            FunctionCodes.PHOTO_OIL_PAINTING_CODE.code -> AnalyticsTracker.trackOilPainting("油画照片生成页")
        }

        // The ad or the image preparation runs on a new background thread, so the file decoding
        // and saving in processAndFinish stay off the main thread.
        Thread {
            if (enterType == 0) {
                showRewardAd("AD_CODE_ID_PLACEHOLDER", "假页面通用激励视频")
            } else {
                processAndFinish()
            }
        }.start()
    }

    override fun initViews() {
        // The holder is read before the defaults below, so RequestParamsProvider gets the current
        // function code.
        reportFunction = FunctionTypeHolder.instance.code

        filePath = intent.getStringExtra("filePath") ?: ""
        fromResult = intent.getBooleanExtra("isResult", false)
        isBackLens = intent.getBooleanExtra("isBackLens", false)
        enterType = intent.getIntExtra("enterType", 0)
        // launchWithType never adds this extra, so screens it starts always fall back to the
        // default parameters.
        requestParams = intent.getStringExtra("face_or_painting") ?: ""

        if (requestParams.isEmpty()) {
            requestParams = RequestParamsProvider.getDefaultParams(reportFunction, 1)
        }
        // Animated loading image: GIF decoding needs ImageDecoder on API 28+, GifDecoder below
        val loadingView = binding.ivLoading
        val imageLoader = ImageLoader.Builder(loadingView.context)
            .components {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()
        loadingView.load(2131230958, imageLoader)

        // showRewardAd does nothing while adManager is null, so the ad can only load after this
        // runs.
        initAd()
        startCountdown()
        observeViewModel()
    }

    private fun startCountdown() {
        // 5000 ms with 50 ms ticks gives about 100 ticks, each adding 1, so the bar nears 100% by
        // the end. onFinish adds 0 and leaves the final 100 to handleResult.
        countDownTimer = object : CountDownTimer(5000, 50) {
            override fun onFinish() {
                setProgressText(0)
            }

            override fun onTick(millisLeft: Long) {
                setProgressText(1)
            }
        }
        countDownTimer.start()
    }

    private fun initAd() {
        // Both close and error start generation, so a failed ad still leads to the request.
        // onAdShow does nothing.
        adManager = RewardAdLoader(this, true, object : RewardAdLoader.RewardAdListener {
            override fun onAdShow() {
            }

            override fun onAdError() {
                startGeneration()
            }

            override fun onAdClose() {
                startGeneration()
            }
        })
    }

    private fun setProgressText(value: Int) {
        // Values below 100 add to the running total, and 100 or more set it to 100. For example,
        // progress 42 with value 1 becomes 43, and value 100 gives 100.
        progress = if (value < 100) progress + value else 100
        binding.progressBar.setProgress(progress)
        val spannableString = SpannableString(getResources().getString(R.string.photo_progress_tips) + progress + "%")
        // The span starts just after the first occurrence of that character and ends before the
        // percent sign, covering the number. If the character is missing, indexOf returns -1 and
        // the span starts at 0.
        val firstIndex = spannableString.indexOf("片") + 1
        val lastIndex = spannableString.indexOf("%")
        // A ClickableSpan with an empty onClick only recolours the number and removes the
        // underline. LinkMovementMethod and a transparent highlight keep a press from painting a
        // highlight.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {}
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.ffff9979)
                ds.isUnderlineText = false
            }
        }, firstIndex, lastIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        binding.tvProgress.movementMethod = LinkMovementMethod.getInstance()
        binding.tvProgress.highlightColor = Color.TRANSPARENT
        binding.tvProgress.text = spannableString
    }

    /**
     * An empty prepared path means preparation failed, so the screen closes without loading the
     * ad.
     */
    private fun processAndFinish() {
        filePath = prepareImagePath(filePath)
        if (filePath.isEmpty()) {
            finish()
        } else {
            if (enterType == 3) PhotoSaver.saveToAlbum(this, filePath) {
            }
            showRewardAd("AD_CODE_ID_PLACEHOLDER", "假页面通用激励视频")
        }
    }

    /**
     * When the EXIF rotation is above 0, the decoded bitmap is rotated, saved to a new file, and
     * that file goes through processImage. safePath stays empty unless the success callback sets
     * it, since the error callback only shows a toast.
     */
    private fun prepareImagePath(filePath: String): String {
        var safePath = ""
        val degree = ImageUtils.getRotateDegree(filePath)
        if (degree > 0) {
            val rotateBitmap = ImageUtils.rotate(BitmapFactory.decodeFile(filePath), degree, 0.0f, 0.0f)
            PhotoSaver.saveBitmap(rotateBitmap, { savedPath ->
                safePath = processImage(savedPath)
            }, { message ->
                ToastUtil.show(message)
            })
        } else {
            safePath = processImage(filePath)
        }
        return safePath
    }

    /**
     * Only back-lens images, or files that ImageProcessor.needsFix flags, are rewritten; all
     * others return the input path unchanged. A back-lens bitmap is also fixed when flagged. A
     * null bitmap or a failed save yields an empty path, which processAndFinish treats as failure.
     */
    private fun processImage(imagePath: String): String {
        var resultPath = imagePath
        val isSaveAlbum = ImageProcessor.needsFix(imagePath)
        if (isBackLens || isSaveAlbum) {
            val resultBitmap = if (isBackLens) {
                val backLensBitmap = PhotoSaver.loadBitmap(this, imagePath, true)
                if (isSaveAlbum && backLensBitmap != null) {
                    ImageProcessor.fix(backLensBitmap)
                } else {
                    backLensBitmap
                }
            } else {
                ImageProcessor.load(imagePath)
            }
            if (resultBitmap == null) {
                ToastUtil.show("图片生成出错")
                resultPath = ""
            }
            if (resultBitmap != null) {
                PhotoSaver.saveBitmap( resultBitmap, { savedPath ->
                    resultPath = savedPath
                }, { message ->
                    ToastUtil.show(message)
                    resultPath = ""
                })
            }
        }
        return resultPath
    }

    private fun showRewardAd(codeId: String, desc: String) {
        // The device identifier is read from MMKV under this key and passed with the ad code to
        // the loader.
        val oaid = MmkvStore.getInstance().getString("oaIdOrImei")
        adManager?.loadAd(oaid, codeId, desc, 1)
    }

    private fun startGeneration() {
        // 3D effect and cartoon share requestPhoto3DApi and ignore requestParams. Any other code
        // sends no request.
        when (reportFunction) {
            FunctionCodes.PHOTO_3D_EFFECT_CODE.code, FunctionCodes.PHOTO_CARTOON_CODE.code -> {
                viewModel.requestPhoto3DApi(filePath)
            }
            FunctionCodes.PHOTO_FACE_FILTER_CODE.code -> {
                viewModel.requestPhotoFaceFilterApi(filePath, this.requestParams)
            }
            FunctionCodes.PHOTO_OIL_PAINTING_CODE.code -> {
                viewModel.requestOilPainting(filePath, this.requestParams)
            }
        }
    }

    private fun observeViewModel() {
        // On error the screen shows a toast, stops the timer and finishes without setting a
        // result.
        viewModel.errorMessage.observe(this) {
            ToastUtil.show(it)
            cancelTimer()
            finish()
        }

        viewModel.resultText.observe(this) {
            handleResult(it)
        }

        viewModel.imageUrl.observe(this) {
            handleResult(it)
        }

        // resultText and imageUrl deliver a plain string; generatedResult carries an object whose
        // image field is used.
        viewModel.generatedResult.observe(this) {
            handleResult(it.image)
        }
    }

    private fun returnFilterResult(value: String, filePath: String) {
        if (!fromResult) {
            PhotoFilterResultActivity.start(value, filePath)
        } else {
            // The returned intent carries the generated value as url, plus the prepared filePath,
            // which may differ from the path the caller passed in.
            val intent = Intent()
            intent.putExtra("url", value)
            intent.putExtra("filePath", filePath)

            setResult(RESULT_OK, intent)
        }
        finish()
    }

    private fun returnPaintingResult(filePath: String) {
        if (!fromResult) {
            PaintingResultActivity.launch(filePath)
        } else {
            val intent = Intent()
            intent.putExtra("filePath", filePath)
            setResult(RESULT_OK, intent)
        }
        finish()
    }

    /**
     * An empty value counts as failure. Otherwise the route depends on reportFunction.
     */
    private fun handleResult(value: String) {
        cancelTimer()
        setProgressText(100)

        if (value.isEmpty()) {
            ToastUtil.show("图片生成失败")
            finish()
            return
        }
        when (reportFunction) {
            FunctionCodes.PHOTO_3D_EFFECT_CODE.code, FunctionCodes.PHOTO_CARTOON_CODE.code -> ResultActivity.launch(value)
            FunctionCodes.PHOTO_FACE_FILTER_CODE.code -> returnFilterResult(value, filePath)
            FunctionCodes.PHOTO_OIL_PAINTING_CODE.code -> {
                // The painting return passes only filePath, so from here the generated image
                // travels through FunctionTypeHolder.
                FunctionTypeHolder.instance.resultImage = value
                returnPaintingResult(filePath)
            }
        }
        finish()
    }

    private fun cancelTimer() {
        countDownTimer.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        adManager?.destroy()
    }

    companion object {
        /**
         * No enterType extra is added, so enterType stays 0 and the ad loads without image
         * preparation.
         */
        fun launchForResult(activity: Activity, filePath: String, requestParams: String, reportResult: Boolean, requestCode: Int) {
            val intent = Intent(activity, PhotoGeneratingActivity::class.java)
            intent.putExtra("filePath", filePath)
            intent.putExtra("isResult", reportResult)
            intent.putExtra("face_or_painting", requestParams)

            ActivityUtils.startActivityForResult(activity, intent, requestCode)
        }

        /**
         * A null isBackLens counts as false.
         */
        fun launchWithType(filePath: String, type: Int, isBackLens: Boolean? = null) {
            // No isResult extra is added, so results open a result activity. type becomes
            // enterType and picks the preparation path.
            val intent = Intent(Utils.getApp(), PhotoGeneratingActivity::class.java)
            intent.putExtra("filePath", filePath)
            intent.putExtra("enterType", type)
            intent.putExtra("isBackLens", isBackLens ?: false)

            ActivityUtils.startActivity(intent)
        }
    }

}

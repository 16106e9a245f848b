/*
 * Captures a photo with CameraX or takes one from the gallery, then passes the image file path to
 * a follow-up screen chosen by enterType. initViews reads the extras and checks permissions. Once
 * they are granted, bindCamera gets the camera provider asynchronously and bindUseCases binds the
 * preview and capture use cases. A shutter tap saves to a file, and handleImagePath and
 * processImage fix rotation and mirroring before navigateToResult. frontCamera is shared by
 * binding and processing, so toggling it changes both the lens and whether later shots are
 * mirrored.
 */
package com.zennenia.app_real.activity

import app.analytics.AnalyticsTracker
import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.Surface
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import camera.AspectRatioHelper
import camera.PhotoPathManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.Utils
import databinding.ActivityRealCameraBinding
import com.zennenia.common.R
import com.zennenia.common.ui.base.BaseActivity
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.tencent.bugly.crashreport.CrashReport
import dialog.PermissionDialog
import dialog.PermissionExplain
import com.permissionx.guolindev.PermissionX
import util.ImageProcessor
import util.MmkvStore
import util.PhotoSaver
import utils.PictureHelper
import util.ToastUtil
import java.io.File

class RealCameraActivity : BaseActivity() {

    companion object {
        /**
         * A null templateUrl is stored as an empty string, so initViews reads back "" rather than
         * null for screens started here.
         */
        fun start(enterType: Int, templateUrl: String? = null) {
            val intent = Intent(Utils.getApp(), RealCameraActivity::class.java).apply {
                putExtra("enterType", enterType) // 1:新人真实年龄引导页 2:AI换脸 3:更换背景 4:漫画脸 5:更换发型
                putExtra("templateUrl", templateUrl ?: "")
            }
            ActivityUtils.startActivity(intent)
        }
    }

    /**
     * The first access inflates the layout and also calls setContentView, so the first use of
     * binding in initViews is what puts the layout on screen.
     */
    private val binding: ActivityRealCameraBinding by lazy {
        ActivityRealCameraBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }
    /**
     * Stays null until bindUseCases runs, so a shutter tap before then does nothing because of the
     * safe call in takePhoto.
     */
    private var imageCapture: ImageCapture? = null
    /**
     * Assigned only inside the provider future's listener; toggleCamera checks isInitialized
     * before touching it.
     */
    private lateinit var cameraProvider: ProcessCameraProvider
    /**
     * Starts on the front lens. processImage also reads this flag to decide on mirroring, so it
     * has to match the lens that took the shot.
     */
    private var frontCamera = true

    private var enterType = 1
    private var templateUrl:String? = ""

    override fun initViews() {
        // Falls back to 1 when the extra is missing, which routes to the first-case screen and
        // first-case analytics.
        enterType = intent.getIntExtra("enterType", 1)
        templateUrl = intent.getStringExtra("templateUrl")
        binding.titleBar.setBackModel(1)
        binding.titleBar.setStatusBarHeight(true)
        binding.titleBar.setBackCallback {
            // For entry type 1, a first-time user leaving by the title bar is marked as no longer
            // new and the interstitial flag is cleared. Both flags are written before finish().
            if (enterType == 1 && !MmkvStore.getInstance().getBoolean("is_not_new_people") ){
                MmkvStore.getInstance().putBoolean("is_not_new_people", true)
                MmkvStore.getInstance().putBoolean("not_show_interstitial_flag", false)
            }
            finish()
            true
        }
        // The click listeners are set even while permission is pending. Early taps are harmless
        // because imageCapture is null and toggleCamera skips rebinding.
        checkPermissions()
        //设置按钮的点击监听
        setupClickListeners()
    }

    private fun setupClickListeners(){
        // Each button disables itself and re-enables after 1000 ms. The timer is posted right
        // away, so it does not wait for the asynchronous capture or picker to finish.
        binding.ivCameraBtn.setOnClickListener{
            binding.ivCameraBtn.isClickable = false
            takePhoto()
            binding.ivCameraBtn.postDelayed({
                binding.ivCameraBtn.isClickable = true
            }, 1000)
        }
        binding.ivReversalBtn.setOnClickListener {
            binding.ivReversalBtn.isClickable = false
            toggleCamera()
            binding.ivReversalBtn.postDelayed({
                binding.ivReversalBtn.isClickable = true
            }, 1000)
        }
        binding.ivPhoto.setOnClickListener {
            binding.ivPhoto.isClickable = false
            openPhotoPicker()
            binding.ivPhoto.postDelayed({
                binding.ivPhoto.isClickable = true
            }, 1000)
        }
    }

    private fun checkPermissions() {
        // All three permissions must already be granted to bind at once. Otherwise an explanation
        // dialog is shown, and cancelling it closes the screen.
        if (PermissionX.isGranted(this, Manifest.permission.CAMERA)
            && PermissionX.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            && PermissionX.isGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            bindCamera()
        } else {
            PermissionDialog(getString(R.string.permission_store_camera), object : PermissionDialog.Listener {
                override fun onConfirm() {
                    requestCameraPermissions()
                }

                override fun cancel() {
                    finish()
                }
            }).show(supportFragmentManager, "PermissionDialog")
        }
    }

    private fun requestCameraPermissions() {
        // Any permission left denied finishes the activity. Camera binding happens only when every
        // requested permission is granted.
        PermissionX.init(this)
            .permissions(arrayListOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(PermissionExplain(getString(R.string.permission_store_camera_self), deniedList))
            }
            .request { allGranted, _, _ ->
                if (allGranted) bindCamera() else finish()
            }
    }

    private fun bindCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main executor, and by then the future has completed. get()
        // therefore returns immediately, and binding happens on the UI thread.
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            bindUseCases()
        }, ContextCompat.getMainExecutor(this))
    }

    private fun bindUseCases() {
        // Clearing earlier bindings first lets this method run again after a lens toggle without
        // use-case conflicts.
        cameraProvider.unbindAll()

        // 添加 ratio 和 rotation 处理
        val aspectRatio = AspectRatioHelper.getRatio(this)
        // display is null when the view is not attached yet; ROTATION_0 is used in that case.
        val rotation = binding.previewView.display?.rotation ?: Surface.ROTATION_0

        val preview = Preview.Builder()
            .setTargetAspectRatio(aspectRatio)  // 关键：使用统一比例
            .setTargetRotation(rotation)        // 适配屏幕方向
            .build()

        // A new ImageCapture is made on every bind, so takePhoto always uses the one bound to the
        // current lens.
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setTargetAspectRatio(aspectRatio)  // 关键：预览和 ImageCapture 比例必须一致
            .setTargetRotation(rotation)
            .build()

        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(if (!frontCamera) CameraSelector.LENS_FACING_BACK else CameraSelector.LENS_FACING_FRONT)
            .build()

        preview.setSurfaceProvider(binding.previewView.surfaceProvider)
        // The camera is tied to this activity's lifecycle, so it starts and stops with the screen.
        cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture)
    }

    private fun takePhoto() {
        // The closure keeps this path, and onImageSaved uses it instead of reading
        // outputFileResults.
        val filePath = PhotoPathManager.newFilePath()

        // 指定保存位置
        val outputOptions = ImageCapture.OutputFileOptions.Builder(File(filePath)).build()

        imageCapture?.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    handleImagePath(filePath)
                }

                override fun onError(exception: ImageCaptureException) {
                    ToastUtil.show(exception.message ?: "拍照失败")
                    // Capture failures show the message, or a fallback text, and are reported to
                    // the crash service. No navigation happens.
                    CrashReport.postCatchedException(exception)
                }
            }
        )
    }

    /**
     * When the EXIF degree is positive, the decoded bitmap is rotated, saved as a new file, and
     * that copy goes to processImage. For example, a 90° shot is rotated upright first and then
     * mirrored if it came from the front lens. With a degree of 0, the original path goes straight
     * to processImage.
     */
    private fun handleImagePath(path: String){

        var resultPath = ""
        //判断是否需要旋转
        val degree = ImageUtils.getRotateDegree(path)
        if (degree > 0){
            val bitmap = BitmapFactory.decodeFile(path)
            val rotateBitmap = ImageUtils.rotate(bitmap, degree, 0f, 0f)
            PhotoSaver.saveBitmap(
                bitmap = rotateBitmap,
                onSuccess = { savedPath ->
                    resultPath = processImage(savedPath)
                },
                onError = { error ->
                    ToastUtil.show(error)
                }
            )
        }else{
            resultPath = processImage(path)
        }

        // This runs once PhotoSaver.save has returned. resultPath holds only what its callback has
        // set by then, and stays empty when decoding or saving failed, which stops here.
        if (resultPath.isNotEmpty()) navigateToResult(resultPath)
    }

    /**
     * Returns the input path unchanged for a back-camera shot that needs no fix. Otherwise it
     * returns the path of a newly saved bitmap, or "" on failure. The return value is whatever
     * saveBitmap's callback has assigned by the time saveBitmap returns.
     */
    private fun processImage(path: String): String {
        var resultPath = path
        val needRotate = ImageProcessor.needsFix(path)
        if (frontCamera || needRotate){
            // Front shots are loaded mirrored and only then rotated if needed. For example, front
            // with needsFix false gives a mirrored copy, and back with needsFix true gives
            // ImageProcessor.load's output.
            val bitmap = if (frontCamera) {
                val originBitmap = PhotoSaver.loadBitmap(context = this, filePath = path, mirror = true)   //转正并且镜像
                if (needRotate) {
                    originBitmap?.let { ImageProcessor.fix(it) }   //只是旋转
                } else {
                    originBitmap
                }
            } else {
                ImageProcessor.load(path)   //只是旋转
            }
            // A null bitmap means loading or fixing failed. An empty result makes handleImagePath
            // skip navigation.
            if (bitmap == null) {
                // 显示 Toast 错误
                ToastUtil.show("图片生成出错")
                resultPath = ""
            }
            if (bitmap != null) {
                PhotoSaver.saveBitmap(
                    bitmap = bitmap,
                    onSuccess = { processedPath ->
                        resultPath = processedPath
                    },
                    onError = { errorMsg ->
                        ToastUtil.show(errorMsg)
                        resultPath = ""
                    }
                )
            }
        }
        return resultPath
    }

    private fun openPhotoPicker() {
        PictureHelper.openPicker(this, object: OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
                // A null result returns without navigating.
                val first = result?.get(0) ?: return
                // 若开启了压缩会优先拿 compressPath
                val path =
                    if (first.isCompressed) first.compressPath else first.realPath

                // Gallery images skip handleImagePath and processImage, so no rotation or
                // mirroring is applied to them.
                navigateToResult(path)
            }

            override fun onCancel() {}
        })
    }

    private fun toggleCamera() {
        // The flip also decides mirroring for photos taken afterwards in processImage.
        frontCamera = !frontCamera
        // Before the provider has answered, bindCamera binds the chosen lens later.
        if (::cameraProvider.isInitialized) bindUseCases()
    }

    override fun initData() {}

    override fun onBackPressed() {
        // super runs first. The new-user flag update that follows matches the title bar back
        // callback for entry type 1.
        super.onBackPressed()
        if (enterType == 1 && !MmkvStore.getInstance().getBoolean("is_not_new_people") ){
            MmkvStore.getInstance().putBoolean("is_not_new_people", true)
            MmkvStore.getInstance().putBoolean("not_show_interstitial_flag", false)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Chooses the analytics event by entry type. Type 1 depends on the new-user flag, and
        // values outside 1–5 track nothing.
        when(enterType){
            1 -> {
                if (!MmkvStore.getInstance().getBoolean("is_not_new_people") ){
                    AnalyticsTracker.trackPageShow("新人订阅页")
                }else{
                    AnalyticsTracker.trackTimeCamera("时光相机拍摄页")
                }
            }
            2 -> {
                AnalyticsTracker.trackAiChangeFace("AI换脸拍摄页")
            }
            3 -> {
                // A null templateUrl passes null to the tracker; this can happen when the extra is
                // missing.
                val template = templateUrl?.let {
                    // When there is no "/", lastIndexOf gives -1, so +1 keeps the whole string. For
                    // example "a/b.png" becomes "b.png", and "b.png" stays "b.png".
                    it.substring(it.lastIndexOf("/")+1)
                }
                AnalyticsTracker.trackBackgroundChange("替换背景拍摄页", template)
            }
            4 -> {
                AnalyticsTracker.trackCartoonFace("漫画脸拍摄页")
            }
            5 -> {
                AnalyticsTracker.trackDesignHair("替换发型拍摄页")
            }
        }
    }

    private fun navigateToResult(path: String){
        // Only type 3 forwards templateUrl. Any enterType outside 1–5 matches no branch, so the
        // photo path is dropped without navigating.
        when(enterType){
            1 -> {
                RealTimeAgeActivityBasePhotoFilterActivity.Companion().start(path, enterType)
            }
            2 -> {
                RealAiFaceActivity.companion.start(path, enterType)
            }
            3 -> {
                RealPhotoGeneratingActivity.start(path, enterType, templateUrl)
            }
            4 -> {
                RealPhotoGeneratingActivity.start(path, enterType)
            }
            5 -> {
                RealDesignHairActivity.companion.start(path, enterType)
            }
        }
    }
}

/*
 * On start, the camera is bound only if all three permissions are already granted. Otherwise
 * PermissionDialog and then PermissionX ask for them, and a refusal finishes the screen.
 * bindCamera waits for the ProcessCameraProvider, then bindUseCases binds preview and ImageCapture
 * for the current lens. The flip button toggles the lens and rebinds. A shutter shot is saved to a
 * new path and passed on with type 3; a gallery pick passes its real path with type 1.
 */
package com.zennenia.pelnenix.activity

import android.Manifest
import android.content.Intent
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
import com.blankj.utilcode.util.Utils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.permissionx.guolindev.PermissionX
import com.zennenia.common.ui.base.BaseActivity
import com.zennenia.pelnenix.R
import databinding.ActivityRealCameraBinding
import dialog.PermissionDialog
import dialog.PermissionExplain
import util.ToastUtil
import utils.PictureHelper
import java.io.File

/** The simple app's camera: preview, shutter, lens flip and gallery; the photo goes to PhotoGeneratingActivity. */
class CameraActivity : BaseActivity() {

    companion object {
        fun launch() {
            ActivityUtils.startActivity(Intent(Utils.getApp(), CameraActivity::class.java))
        }
    }

    /**
     * The first access inflates the layout and sets it as content. initViews touches binding
     * first, so the views exist before the listeners are attached.
     */
    private val binding by lazy { ActivityRealCameraBinding.inflate(layoutInflater).also { setContentView(it.root) } }
    private val permissions = listOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private var cameraProvider: ProcessCameraProvider? = null
    private var imageCapture: ImageCapture? = null
    /**
     * The screen opens on the front lens.
     */
    private var frontCamera = true

    override fun initViews() {
        binding.ivCameraBtn.setOnClickListener { takePhoto() }
        binding.ivReversalBtn.setOnClickListener {
            frontCamera = !frontCamera
            // A flip before the provider is ready returns early in bindUseCases, but the flag is
            // kept, so the first bind uses the chosen lens.
            bindUseCases()
        }
        binding.ivPhoto.setOnClickListener {
            PictureHelper.openPicker(this, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // An empty pick or a missing realPath does nothing.
                    val path = result?.firstOrNull()?.realPath ?: return
                    PhotoGeneratingActivity.launchWithType(path, 1, false)
                }

                override fun onCancel() {}
            })
        }
        // All three permissions are required. A single missing one routes through the dialog.
        if (permissions.all { PermissionX.isGranted(this, it) }) {
            bindCamera()
        } else {
            PermissionDialog(getString(R.string.permission_store_camera), object : PermissionDialog.Listener {
                override fun onConfirm() { requestCameraPermissions() }
                // Declining the explanation dialog closes the camera.
                override fun cancel() { finish() }
            }).show(supportFragmentManager, "PermissionDialog")
        }
    }

    private fun requestCameraPermissions() {
        PermissionX.init(this).permissions(permissions)
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(PermissionExplain(getString(R.string.permission_store_camera_self), deniedList))
            }
            .request { allGranted, _, _ -> if (allGranted) bindCamera() else finish() }
    }

    private fun bindCamera() {
        // Without a camera implementation (as under Robolectric) CameraX refuses to start.
        val future = ProcessCameraProvider.getInstance(this)
        future.addListener({
            // The listener runs on the main executor after the future completes, so get() returns
            // without waiting.
            cameraProvider = future.get()
            bindUseCases()
        }, ContextCompat.getMainExecutor(this))
    }

    private fun bindUseCases() {
        val provider = cameraProvider ?: return
        // Unbinding first means a lens flip replaces the use cases instead of adding to them, and
        // imageCapture is rebuilt below.
        provider.unbindAll()
        val ratio = AspectRatioHelper.getRatio(this)
        // Before the preview is attached, display is null and rotation falls back to ROTATION_0.
        val rotation = binding.previewView.display?.rotation ?: Surface.ROTATION_0
        val preview = Preview.Builder().setTargetAspectRatio(ratio).setTargetRotation(rotation).build()
        imageCapture = ImageCapture.Builder().setTargetAspectRatio(ratio).setTargetRotation(rotation).build()
        preview.setSurfaceProvider(binding.previewView.surfaceProvider)
        val selector = if (frontCamera) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
        // Tied to this activity's lifecycle, so CameraX stops the camera along with the screen.
        provider.bindToLifecycle(this, selector, preview, imageCapture)
    }

    private fun takePhoto() {
        // Each shot gets its own path, so an earlier photo is not overwritten.
        val path = PhotoPathManager.newFilePath()
        // Before the first bind, imageCapture is null and the shutter does nothing.
        imageCapture?.takePicture(
            ImageCapture.OutputFileOptions.Builder(File(path)).build(),
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                // A front shot is mirrored by PhotoGeneratingActivity (its isBackLens flag).
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // The callback runs on the main executor. The flag passed is the lens in use
                    // at save time.
                    PhotoGeneratingActivity.launchWithType(path, 3, frontCamera)
                }

                // Falls back to a fixed message when the exception carries none.
                override fun onError(exception: ImageCaptureException) { ToastUtil.show(exception.message ?: "拍照失败") }
            })
    }
}

/*
 * Displays a result image named by the "filePath" extra, lets the user save it or return home, and
 * logs an analytics event for the active function. launch stores the string on an
 * application-context intent; initViews reads it, loads it into ivBg and wires both buttons.
 * Saving reuses the bitmap ivBg already shows, writes it through PhotoSaver.saveBitmap, then calls
 * saveToAlbum with the result on the UI thread.
 */
package com.zennenia.pelnenix.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.zennenia.common.ui.base.BaseActivity
import util.PhotoSaver
import util.ToastUtil
import databinding.ActivityResultBinding
import image.ImageLoader
import app.analytics.AnalyticsTracker
import constant.FunctionCodes
import state.FunctionTypeHolder

class ResultActivity : BaseActivity() {

    /**
     * The first access inflates the layout and sets it as content, which happens when initViews
     * first touches binding.
     */
    private val binding by lazy {
        ActivityResultBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    private lateinit var url: String

    override fun initViews() {
        binding.titleBar.setBackModel(0)
        binding.titleBar.setStatusBarHeight(true)
        binding.titleBar.setTitle("结果生成")

        // A missing extra becomes an empty string, which is still passed to the loader.
        url = intent.getStringExtra("filePath") ?: ""
        // 回显
        ImageLoader.load(binding.ivBg, url)

        // 保存
        binding.tvSave.setOnClickListener {
            // Blocks repeat taps for one second; the timer below re-enables the button whatever
            // the save outcome.
            it.isClickable = false
            var bitmap: Bitmap? = null
            try {
                // Throws when the drawable is absent or not a BitmapDrawable, for example while
                // still loading; the catch leaves bitmap null, so the failure toast shows.
                bitmap = (binding.ivBg.drawable as BitmapDrawable).bitmap
            } catch (e: Exception) {

            }
            if (bitmap == null) {
                ToastUtil.show("保存失败")
            } else {
                showLoading()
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
                    })
            }
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }

        // 返回首页
        binding.tvGoHome.setOnClickListener {
            it.isClickable = false
            MainActivity.start()
            finish()
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }
    }

    override fun initData() {
        val function = FunctionTypeHolder.instance.code
        if (function == FunctionCodes.PHOTO_3D_EFFECT_CODE.code) {
            AnalyticsTracker.track3dEffect("3D特效照片结果页")
        } else if (function == FunctionCodes.PHOTO_CARTOON_CODE.code) {
            AnalyticsTracker.trackCartoonFace("卡通人像结果页")
        }
    }

    companion object {
        fun launch(url: String) {
            val intent = Intent(
                Utils.getApp(),
                ResultActivity::class.java
            )
            intent.putExtra("filePath", url)
            ActivityUtils.startActivity(intent)
        }
    }
}

/*
 * Shows a bitmap full-screen with a close button. launch hands the bitmap over inside a
 * RealBitmapBinder stored in the intent extras under "imgBitmap", and initViews reads it back
 * under the same key, so the two must stay in step.
 */
package com.zennenia.app_real.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import databinding.ActivityRealBigImageBinding
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.zennenia.common.ui.base.BaseActivity
import utils.RealBitmapBinder

class RealBigImageActivity: BaseActivity() {

    companion object {

        fun launch(bitmap: Bitmap) {
            val intent = Intent(Utils.getApp(), RealBigImageActivity::class.java)
            val bundle = Bundle()
            bundle.putBinder("imgBitmap", RealBitmapBinder(bitmap))
            intent.putExtras(bundle)
            ActivityUtils.startActivity(intent)
        }
    }

    private val binding by lazy {
        ActivityRealBigImageBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    private var bitmap: Bitmap? = null

    override fun initViews() {
        (intent.extras?.getBinder("imgBitmap") as RealBitmapBinder).also {
            bitmap = it.bitmap
        }
        binding.bigImage.setImageBitmap(bitmap)
        binding.closeButton.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
    }
}

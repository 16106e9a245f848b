/*
 * Shows a finished image with a save button and, for entry type 3, a grid of four suggested
 * templates. start() packs the entry type, the template URL and the bitmap into an intent, with
 * the bitmap wrapped in RealBitmapBinder under a binder key. initViews unpacks these values, fills
 * the template grid, title and preview, and wires the save button. onResume logs an analytics
 * event chosen by entry type, and the toolbar's right button opens the bitmap in
 * RealBigImageActivity.
 */
package com.zennenia.app_real.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import adapter.TemplateAdapter
import app.analytics.AnalyticsTracker
import databinding.ActivityRealResultBinding
import utils.RealBitmapBinder
import coil.load
import coil.transform.RoundedCornersTransformation
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.zennenia.app_real.R
import com.zennenia.common.ui.base.BaseActivity
import util.PhotoSaver
import util.ToastUtil
import filters.FilterResources
import java.util.Random

class RealResultActivity : BaseActivity() {
    companion object {
        fun start(bitmap: Bitmap, entryType: Int, templateUrl: String? = null) {
            val intent = Intent(Utils.getApp(), RealResultActivity::class.java).apply {
                putExtra("enterType", entryType)
                // A null templateUrl is stored as an empty string, so the extra is always present.
                putExtra("templateUrl", templateUrl ?: "")
                val bundle = Bundle()
                bundle.putBinder("imgBitmap", RealBitmapBinder(bitmap))
                putExtras(bundle)
            }
            ActivityUtils.startActivity(intent)
        }
    }


    private var picType = 0
    private var templateUrl: String? = ""
    private var bitmap: Bitmap? = null

    override fun initViews() {
        // If the extra is missing, the entry type defaults to 3, the template variant.
        picType = intent.getIntExtra("enterType", 3)
        if (picType == 3) {
            binding.templateLayout.root.visibility = View.VISIBLE
            val adapter = TemplateAdapter()
            // Picks a random window of four consecutive templates. nextInt needs a positive bound,
            // so the list must hold more than four templates. For example, with 10 templates
            // rangeIndex is 6 and index falls in 0..5. An index of 3 shows templates 3 to 6, and
            // tapping grid position 1 opens template 4.
            val rangeIndex =
                FilterResources.getTemplates().size - 4
            val index: Int = Random().nextInt(rangeIndex)
            val templateList =
                FilterResources.getTemplates().subList(index, index + 4).toMutableList()
            adapter.setOnItemClick { view, position ->
                RealSingleTempleActivity.show(position + index)
            }
            adapter.setData(templateList)
            val layoutManager =
                GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
            binding.templateLayout.recyclerView.layoutManager = layoutManager
            binding.templateLayout.recyclerView.adapter = adapter
        }

        templateUrl = intent.getStringExtra("templateUrl")


        // The bitmap travels as a binder inside the extras, not as a parcelled bitmap; without
        // it the bitmap stays null and save says so.
        bitmap = (intent.extras?.getBinder("imgBitmap") as? RealBitmapBinder)?.bitmap
        setupTitle()
        bitmap?.let {
            binding.ivPreView.load(it) {
                transformations(RoundedCornersTransformation(SizeUtils.dp2px(10f).toFloat()))
            }
        }

        binding.tvSave.setOnClickListener {
            // The button is disabled while saving and re-enabled one second later by postDelayed,
            // whatever the outcome, so repeat taps are ignored.
            binding.tvSave.isClickable = false
            if (bitmap == null) {
                ToastUtil.show("保存失败")
            } else {
                // The first callback receives the saved file path and passes it on to saveToAlbum.
                // The second callback shows the failure message.
                PhotoSaver.saveBitmap(bitmap!!, {
                    PhotoSaver.saveToAlbum(context = this@RealResultActivity, filePath = it) {
                        ToastUtil.show(it)
                    }
                }, {
                    ToastUtil.show(it)
                })
            }
            binding.tvSave.postDelayed({ binding.tvSave.isClickable = true }, 1000)
        }
    }

    override fun onResume() {
        super.onResume()
        when (picType) {
            3 -> {
                // Keeps the text after the first slash, so "bg/sky.png" becomes "sky.png". With no
                // slash, indexOf returns -1, so the whole string is kept.
                val template = templateUrl?.run { substring(indexOf("/") + 1) }
                AnalyticsTracker.trackBackgroundChange(
                    "替换背景结果页",
                    template
                )
            }

            4 -> AnalyticsTracker.trackCartoonFace("漫画脸照片结果页")
        }
    }

    override fun initData() {

    }

    private fun setupTitle() {
        val title = when (picType) {
            3 -> resources.getString(R.string.result_title_template)
            4 -> resources.getString(R.string.result_title_cartoon_face)
            else -> ""
        }
        binding.toolbar.title = title
        binding.toolbar.setStatusBarHeight(true)
        // Every entry type except 0 gets the large-photo button, which does nothing while the
        // bitmap is null.
        if (picType != 0) {
            binding.toolbar.setRightButton(resources.getString(R.string.look_large_photo)) {
                bitmap?.let { RealBigImageActivity.launch(it) }
            }
        }
    }

    /**
     * Inflated and set as the content view on the first access, which happens in initViews.
     */
    private val binding: ActivityRealResultBinding by lazy {
        ActivityRealResultBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }
}

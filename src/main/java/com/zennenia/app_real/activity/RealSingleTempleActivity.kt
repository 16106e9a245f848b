/*
 * Shows one template, chosen by its position in FilterResources.getTemplates(). Its use button
 * opens RealCameraActivity with type 3 and the template's drawable id as text.
 */
package com.zennenia.app_real.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.zennenia.app_real.R
import com.zennenia.common.ui.base.BaseActivity
import com.zennenia.common.ui.base.RealTopTitleBar
import filters.FilterResources

class RealSingleTempleActivity : BaseActivity() {
    companion object {
        fun show(position: Int) {
            val intent = Intent(Utils.getApp(), RealSingleTempleActivity::class.java)
            intent.putExtra("position", position)
            ActivityUtils.startActivity(intent)
        }
    }

    override fun initViews() {
        setContentView(R.layout.activity_real_single_temple)
        // The template travels on as its drawable id in text, the templateUrl of the camera and
        // the generating screen.
        val template = FilterResources.getTemplates()[intent.getIntExtra("position", 0)]
        val toolbar = findViewById<RealTopTitleBar>(R.id.toolbar)!!
        toolbar.setTitle(getString(R.string.result_title_template))
        toolbar.setStatusBarHeight(true)
        findViewById<ImageView>(R.id.ivPreView)!!.setImageResource(template)
        findViewById<View>(R.id.tvUse)!!.setOnClickListener {
            // The id is converted to text here; RealPhotoGeneratingActivity turns it back with
            // toIntOrNull.
            RealCameraActivity.start(3, template.toString())
        }
    }
}

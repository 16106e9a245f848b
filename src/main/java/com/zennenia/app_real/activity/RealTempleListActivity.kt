/*
 * Lists every template from FilterResources in a two-column grid. Tapping an item opens
 * RealSingleTempleActivity with that position.
 */
package com.zennenia.app_real.activity

import adapter.TemplateAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.zennenia.app_real.R
import com.zennenia.common.ui.base.BaseActivity
import com.zennenia.common.ui.base.RealTopTitleBar
import filters.FilterResources

class RealTempleListActivity : BaseActivity() {
    companion object {
        fun start() {
            ActivityUtils.startActivity(RealTempleListActivity::class.java)
        }
    }

    override fun initViews() {
        setContentView(R.layout.activity_real_temple_list)
        val toolbar = findViewById<RealTopTitleBar>(R.id.toolbar)!!
        toolbar.setTitle(getString(R.string.result_title_template))
        toolbar.setStatusBarHeight(true)
        val adapter = TemplateAdapter()
        adapter.setData(FilterResources.getTemplates())
        // Only the position crosses screens, and the detail screen indexes getTemplates() again.
        // Both screens therefore rely on the list keeping the same order.
        adapter.setOnItemClick { _, position -> RealSingleTempleActivity.show(position) }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)!!
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        recyclerView.adapter = adapter
    }
}

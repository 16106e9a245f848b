/*
 * Shows an oil-painting result and lets the user switch between filter entries in a horizontal
 * list, reusing results cached per entry index or generating missing ones in
 * PhotoGeneratingActivity. initViews reads the original path, creates a temp path, builds the list
 * and decodes the temp path into the preview. A click sets newInfo, and onActivityResult then
 * relies on it when calling refreshPreview with a new temp path. Save writes the displayed bitmap
 * to the album unless index 0 is current.
 */
package com.zennenia.pelnenix.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsTracker
import repository.PhotoFilterRepository
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.zennenia.pelnenix.base.ApiCacheActivity
import com.zennenia.pelnenix.databinding.ActivityPaintingResultBinding
import com.zennenia.pelnenix.model.PhotoFilterModel
import util.BitmapDecoder
import util.PhotoSaver
import util.ToastUtil
import adapters.PhotoFilterAdapter
import image.ImageLoader
import state.FunctionTypeHolder
import java.io.File

/**
 * 油画结果页
 */
class PaintingResultActivity : ApiCacheActivity() {
	/**
	 * The first access inflates the layout and sets it as content, so views only exist once
	 * binding is touched.
	 */
	private val binding by lazy { ActivityPaintingResultBinding.inflate(layoutInflater).apply { setContentView(root) } }

	private var filePath = ""           //原图路径
	private var tempPath = ""   //缓存路径
	private lateinit var arrayData: ArrayList<PhotoFilterModel>
	private lateinit var lastInfo: PhotoFilterModel
	private lateinit var newInfo: PhotoFilterModel
	private var currentIndex = 0    //当前位置
	private lateinit var adapter: PhotoFilterAdapter

	override fun initViews() {
		filePath = intent.getStringExtra("filePath").orEmpty()
		tempPath = FunctionTypeHolder.instance.createTempPath()
		binding.titleBar.setBackModel(1)
		binding.titleBar.setStatusBarHeight(true)
		binding.titleBar.setSaveVisibility(true)
		setupRecycler()
		setupButtons()
		loadBitmap(tempPath)

	}

	private fun setupButtons() {
		binding.titleBar.setRightButton("回首页") {
			MainActivity.start()
			finish()
		}
		binding.tvSave.apply {
			setOnClickListener {
				// The button is blocked on every tap and re-enabled 1000 ms later whatever
				// happens, which stops repeat saves within a second.
				isClickable = false
				// Index 0 is cached to the original file in selectFirstVisible, so it counts as
				// unmodified.
				if (currentIndex == 0) {
					ToastUtil.show("原图暂无修改")
				} else {
					showLoading()
					// The callbacks dismiss loading first, then post the album save or the error
					// toast to the UI thread.
					PhotoSaver.saveBitmap(
						(binding.ivFilterContent.drawable as BitmapDrawable).bitmap,
						onSuccess = { path ->
							dismissLoading()
							runOnUiThread { PhotoSaver.saveToAlbum(this@PaintingResultActivity, path) { ToastUtil.show(it) } }
						},
						onError = { msg ->
							dismissLoading()
							runOnUiThread { ToastUtil.show(msg) }
						})
				}
				postDelayed({ isClickable = true }, 1000)
			}
		}
	}

	private fun setupRecycler() {
		arrayData = PhotoFilterRepository.getFilters(1, 1)
		adapter = PhotoFilterAdapter(arrayData)
		binding.rvFilter.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
		binding.rvFilter.adapter = adapter
		selectFirstVisible()
		adapter.setOnItemClick { tempAdapter, _, pos ->
			newInfo = tempAdapter.getItem(pos)
			// Tapping the entry that is already selected does nothing.
			if (lastInfo.index == newInfo.index) {
				return@setOnItemClick
			}
			val cache = getCachedResult(newInfo.index)
			if (cache.isNullOrEmpty()) {
				PhotoGeneratingActivity.launchForResult(this, filePath, newInfo.text, true,
					REQUEST_PAINTING)
			} else {
				refreshPreview(cache)
			}
		}
	}

	private fun refreshPreview(cachePath: String) {
		// Paths containing "/storage" load from a file through ImageLoader, and any other path is
		// decoded directly.
		if (cachePath.indexOf("/storage") > -1) {
			ImageLoader.load(binding.ivFilterContent, File(cachePath))
		} else {
			loadBitmap(cachePath)
		}
		// Caching under the new index lets a later tap on this entry skip generation.
		cacheResult(newInfo.index, cachePath)
		lastInfo.show = false
		// Each model's index is used as its list position: the old entry is hidden and the new one
		// shown in place.
		arrayData.removeAt(lastInfo.index)
		arrayData.add(lastInfo.index, lastInfo)
		newInfo.show = true
		arrayData.removeAt(newInfo.index)
		arrayData.add(newInfo.index, newInfo)
		lastInfo = newInfo
		currentIndex = newInfo.index
		adapter.submitList(arrayData)
		adapter.notifyDataSetChanged()
	}

	private fun loadBitmap(path: String) {
		val bitmap = BitmapDecoder.decodeFile(path)
		binding.ivFilterContent.setImageBitmap(bitmap)
	}

	private fun selectFirstVisible() {
		val listVisible = arrayData.filter { it.show }
		// Throws if no entry has show set; for example, if first.index is 2, index 2 maps to
		// tempPath and index 0 to filePath.
		val first = listVisible[0]
		cacheResult(first.index, tempPath)
		cacheResult(0, filePath)
		lastInfo = first
		currentIndex = first.index
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// Cancelled or unrelated results change nothing, but the base class still receives them.
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PAINTING) {
			if (data != null) {
				filePath = data.getStringExtra("filePath").orEmpty()
				tempPath = FunctionTypeHolder.instance.createTempPath()
				refreshPreview(tempPath)
			}
		}
		super.onActivityResult(requestCode, resultCode, data)
	}

	override fun onBackPressed() {
		// super is not called, so Back opens the main screen instead of the default back handling.
		MainActivity.start()
	}

	override fun initData() {
		AnalyticsTracker.trackOilPainting("油画照片结果页")
	}

	companion object {
		private const val REQUEST_PAINTING = 273

		fun launch(filePath: String) {
			val intent = Intent(Utils.getApp(), PaintingResultActivity::class.java)
			intent.putExtra("filePath", filePath)
			ActivityUtils.startActivity(intent)
		}
	}
}

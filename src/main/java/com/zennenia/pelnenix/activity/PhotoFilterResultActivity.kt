/*
 * Shows a filtered photo above a horizontal list of filters. Picking another filter shows its
 * cached result, or asks PhotoGeneratingActivity for one, which comes back through
 * onActivityResult. lastInfo is the filter on screen and newInfo the one picked. showResult caches
 * the value under newInfo's index and moves the selection to it. Save writes the shown bitmap
 * through PhotoSaver unless the original is shown; back and the right button return to
 * MainActivity.
 */
package com.zennenia.pelnenix.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.PhotoFilterAdapter
import app.analytics.AnalyticsTracker
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.zennenia.pelnenix.base.ApiCacheActivity
import com.zennenia.pelnenix.databinding.ActivityPaintingResultBinding
import com.zennenia.pelnenix.model.PhotoFilterModel
import image.ImageLoader
import repository.PhotoFilterRepository
import util.PhotoSaver
import util.ToastUtil

/**
 * 照片滤镜结果页: the face filter twin of PaintingResultActivity; results are cached per filter index.
 */
class PhotoFilterResultActivity : ApiCacheActivity() {
	/**
	 * The first access inflates the layout and sets it as content.
	 */
	private val binding by lazy { ActivityPaintingResultBinding.inflate(layoutInflater).apply { setContentView(root) } }

	private var filePath = ""
	private lateinit var arrayData: ArrayList<PhotoFilterModel>
	private lateinit var lastInfo: PhotoFilterModel
	private lateinit var newInfo: PhotoFilterModel
	private lateinit var adapter: PhotoFilterAdapter

	override fun initViews() {
		filePath = intent.getStringExtra("filePath").orEmpty()
		binding.titleBar.setBackModel(1)
		binding.titleBar.setStatusBarHeight(true)
		binding.titleBar.setSaveVisibility(true)
		binding.titleBar.setRightButton("回首页") {
			MainActivity.start()
			finish()
		}
		arrayData = PhotoFilterRepository.getFilters(0, 1)
		adapter = PhotoFilterAdapter(arrayData)
		binding.rvFilter.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
		binding.rvFilter.adapter = adapter
		// first throws if no filter has show set, so the repository list must mark one as shown.
		lastInfo = arrayData.first { it.show }
		newInfo = lastInfo
		// Index 0 is the original photo, so saving there is refused.
		cacheResult(0, filePath)
		// Here newInfo equals lastInfo, so the initial result is cached under the preselected
		// filter and it stays selected.
		showResult(intent.getStringExtra("url").orEmpty())
		adapter.setOnItemClick { tempAdapter, _, pos ->
			newInfo = tempAdapter.getItem(pos)
			// Tapping the filter already shown does nothing.
			if (lastInfo.index == newInfo.index) return@setOnItemClick
			val cache = getCachedResult(newInfo.index)
			// An empty cache entry means this filter has not been generated yet. If that request
			// is cancelled, the screen keeps showing lastInfo.
			if (cache.isEmpty()) {
				PhotoGeneratingActivity.launchForResult(this, filePath, newInfo.text, true, REQUEST_FILTER)
			} else {
				showResult(cache)
			}
		}
		binding.tvSave.setOnClickListener {
			// The button is disabled for one second to swallow double taps. It is re-enabled
			// whatever the outcome.
			binding.tvSave.isClickable = false
			val bitmap = (binding.ivFilterContent.drawable as? BitmapDrawable)?.bitmap
			// Index 0 holds the original photo, and a drawable that is not a BitmapDrawable gives
			// no bitmap; both refuse the save.
			if (lastInfo.index == 0 || bitmap == null) {
				ToastUtil.show("原图暂无修改")
			} else {
				showLoading()
				// The bitmap is saved to a file first, then the returned path is added to the
				// album on the UI thread.
				PhotoSaver.saveBitmap(bitmap, onSuccess = { path ->
					dismissLoading()
					runOnUiThread { PhotoSaver.saveToAlbum(this, path) { msg -> ToastUtil.show(msg) } }
				}, onError = { msg ->
					dismissLoading()
					runOnUiThread { ToastUtil.show(msg) }
				})
			}
			binding.tvSave.postDelayed({ binding.tvSave.isClickable = true }, 1000)
		}
	}

	/** Shows [value] (file path, base64 or URL), caches it for newInfo and marks newInfo selected. */
	private fun showResult(value: String) {
		ImageLoader.load(binding.ivFilterContent, value)
		cacheResult(newInfo.index, value)
		lastInfo.show = false
		newInfo.show = true
		lastInfo = newInfo
		adapter.notifyDataSetChanged()
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_FILTER && data != null) {
			// The returned path replaces filePath, so later generations start from it.
			filePath = data.getStringExtra("filePath").orEmpty()
			showResult(data.getStringExtra("url").orEmpty())
		}
		super.onActivityResult(requestCode, resultCode, data)
	}

	/**
	 * Back opens the home instead of closing this screen itself.
	 */
	override fun onBackPressed() {
		MainActivity.start()
	}

	override fun initData() {
		AnalyticsTracker.trackPhotoFilter("照片滤镜结果页")
	}

	companion object {
		/**
		 * Identifies the generation request, so other results are ignored.
		 */
		private const val REQUEST_FILTER = 274

		fun start(value: String, filePath: String) {
			val intent = Intent(Utils.getApp(), PhotoFilterResultActivity::class.java)
			intent.putExtra("url", value)
			intent.putExtra("filePath", filePath)
			ActivityUtils.startActivity(intent)
		}
	}
}

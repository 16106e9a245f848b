/*
 * Shows a progress screen while the picture at filePath is sent to BaiduApi on a worker thread,
 * then opens RealResultActivity with the answer. Type 3 asks for a background replacement and any
 * other type asks for a cartoon face. initViews reads the extras and starts the progress ticker;
 * initData then starts the request. BaseActivity runs these two in that order, so the lateinit
 * timer exists before either callback can cancel it. onResult and onError both cancel the ticker
 * and finish the screen on the UI thread. For type 3 the returned person is first drawn over the
 * template named by templateUrl.
 */
package com.zennenia.app_real.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.os.CountDownTimer
import android.widget.ProgressBar
import android.widget.TextView
import baidu.BaiduApi
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.zennenia.app_real.R
import com.zennenia.common.ui.base.BaseActivity
import util.BitmapDecoder
import util.ToastUtil

class RealPhotoGeneratingActivity : BaseActivity() {
    companion object {
        /**
         * A null templateUrl is stored as "", so the screen never reads a null extra.
         */
        fun start(path: String, enterType: Int, templateUrl: String? = null) {
            val intent = Intent(Utils.getApp(), RealPhotoGeneratingActivity::class.java).apply {
                putExtra("filePath", path)
                putExtra("enterType", enterType) // 3:更换背景 4:漫画脸
                putExtra("templateUrl", templateUrl ?: "")
            }
            ActivityUtils.startActivity(intent)
        }
    }

    /**
     * Keeps the same default as the getIntExtra call, so a missing extra means background
     * replacement.
     */
    private var enterType = 3
    private var templateUrl = ""
    private var progress = 0
    private lateinit var timer: CountDownTimer

    override fun initViews() {
        setContentView(R.layout.activity_real_photo_generating)
        enterType = intent.getIntExtra("enterType", 3)
        templateUrl = intent.getStringExtra("templateUrl") ?: ""
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)!!
        val tvProgress = findViewById<TextView>(R.id.tvProgress)!!
        // Creeps towards 99% while the request runs; the result page opens when it answers.
        timer = object : CountDownTimer(10000, 100) {
            override fun onTick(millisUntilFinished: Long) {
                // Ten seconds at one tick per 100 ms gives about 100 ticks. Tick 1 shows 1%, tick
                // 99 shows 99%, and every later tick leaves it at 99.
                if (progress < 99) progress++
                progressBar.progress = progress
                tvProgress.text = "照片生成中 $progress%"
            }

            // If ten seconds pass without an answer, the bar simply stays where it stands until a
            // callback cancels the timer.
            override fun onFinish() {}
        }.start()
    }

    override fun initData() {
        val path = intent.getStringExtra("filePath") ?: ""
        // The Baidu calls block, so they run off the main thread.
        Thread {
            // The callbacks are passed as method references. Decoding and compositing in onResult
            // run on whichever thread delivers the answer; only the view work is posted to the UI
            // thread.
            if (enterType == 3) BaiduApi.replaceBackground(path, ::onResult, ::onError)
            else BaiduApi.cartoonFace(path, ::onResult, ::onError)
        }.start()
    }

    private fun onResult(image: String) {
        val person = BitmapDecoder.decode(image)
        // Compositing happens only for type 3 and only when decoding worked. A null decode reaches
        // the failure toast below.
        val bitmap = if (enterType == 3 && person != null) putOnTemplate(person) else person
        runOnUiThread {
            timer.cancel()
            if (bitmap == null) ToastUtil.show("图片生成失败")
            else RealResultActivity.start(bitmap, enterType, templateUrl)
            // The screen finishes on success and on failure alike, so it never lingers after an
            // answer.
            finish()
        }
    }

    /** The person (transparent around) drawn over the template picture (a drawable id), stretched to its size. */
    private fun putOnTemplate(person: Bitmap): Bitmap {
        // The canvas takes the person's size, and ARGB_8888 keeps the alpha around the person.
        val result = Bitmap.createBitmap(person.width, person.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        // A templateUrl that is not a number, such as "", or a resource that fails to decode draws
        // no background. The template is stretched to the person's bounds, so a 500x800 picture
        // fills a 1000x1000 canvas.
        templateUrl.toIntOrNull()?.let { BitmapFactory.decodeResource(resources, it) }?.let { canvas.drawBitmap(it, null, Rect(0, 0, person.width, person.height), null) }
        // Drawn last at the origin, so the person lies over the template.
        canvas.drawBitmap(person, 0f, 0f, null)
        return result
    }

    private fun onError(message: String) {
        runOnUiThread {
            timer.cancel()
            ToastUtil.show(message)
            finish()
        }
    }
}

/*
 * Runs the AI painting entry screen, where the user types a topic, picks one of nine styles from a
 * three-column grid and can cycle through sample prompts. The adapter's click listener sets
 * selectedStyle, and the two prompt handlers share promptIndex. On generate, the input and style
 * are checked first. Users without the VIP flag are then sent to a pay page, while VIP users have
 * their keyword and style saved to MmkvStore before the result screen opens.
 */
package com.zennenia.app_real.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics.AnalyticsTracker
import databinding.ActivityRealAiPaintingBinding
import com.blankj.utilcode.util.ActivityUtils
import com.zennenia.app_real.R
import com.zennenia.app_real.model.AiPaintingStyleModel
import com.zennenia.common.ui.base.BaseActivity
import adapter.AiPaintingStyleAdapter
import util.ToastUtil
import util.MmkvStore

class RealAiPaintingActivity : BaseActivity() {
    /**
     * Stays null until a style tile is tapped, and onGenerateClick stops with a toast while it is
     * null or empty.
     */
    private var selectedStyle: String? = null

    /**
     * Starts at 0 while prompt 0 is on screen, and after any showNextPrompt call it points one
     * past the prompt shown, so it ranges over 0..promptList.size.
     */
    private var promptIndex = 0

    /**
     * The first access inflates the layout and calls setContentView, so the screen's content is
     * attached on first use of binding.
     */
    private val binding by lazy { ActivityRealAiPaintingBinding.inflate(layoutInflater).also { setContentView(it.root) } }

    private val adapter by lazy { AiPaintingStyleAdapter() }

    private val promptList = listOf(
        "花花草草",
        "高清大自然美景",
        "梦幻的世界",
        "夜晚的星空",
        "山林的冬天",
        "热闹的街景",
        "海边的日落",
        "江南乡水"
    )

    override fun initViews() {
        binding.toolbar.setTitle("创作")
        binding.toolbar.setStatusBarHeight(true)

        val layoutManager = GridLayoutManager(this, 3).apply {
            // Every position takes one of the 3 columns, so the nine styles fill three rows of
            // three.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return 1
                }
            }
        }
        binding.rvStyles.layoutManager = layoutManager
        binding.rvStyles.adapter = adapter
        // A cache size of 32 is larger than the nine items, so every style view can stay cached
        // instead of being rebound on scroll.
        binding.rvStyles.setItemViewCacheSize(32)

        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val length = s?.length ?: 0
                // The 30 is only displayed here, and this watcher does not cut longer input.
                binding.tvCount.text = "$length/30"
            }
        })

        binding.btnGenerate.setOnClickListener(::onGenerateClick)

        binding.tvPrompt.setOnClickListener(::showPreviousPrompt)
        binding.tvPrompt.text = "提示: ${promptList[promptIndex]}"

        binding.btnNext.setOnClickListener(::showNextPrompt)

        binding.tvCount.setOnClickListener(::clearInput)
    }

    // Copies the prompt last shown in tvPrompt into the input field.
    private fun showPreviousPrompt(view: View) {
        if (promptIndex == 0) {
            binding.etInput.setText(promptList[0])
        } else {
            binding.etInput.setText(promptList[promptIndex-1])
        }
    }

    private fun showNextPrompt(view: View) {
        // Wraps before reading once all 8 prompts have been shown. At 0 prompt 0 is on screen, so
        // the first tap moves on to prompt 1.
        if (promptIndex == 0) promptIndex = 1
        // For example, after prompt 7 is shown the index is 8, so the next tap resets it to 0,
        // shows prompt 0 and leaves the index at 1.
        if (promptIndex == promptList.size) {
            promptIndex = 0
        }
        binding.tvPrompt.text = "提示: ${promptList[promptIndex]}"
        // Incrementing after display keeps the index one past the shown prompt, which
        // showPreviousPrompt relies on when it reads promptIndex-1.
        promptIndex++
    }

    private fun clearInput(view: View) {
        binding.etInput.text?.clear()
        binding.tvCount.text = "0/30"
    }

    private fun onGenerateClick(view: View) {
        if (binding.etInput.text.isNullOrEmpty()) {
            ToastUtil.show("请输入作画主题")
            return
        }
        if (selectedStyle.isNullOrEmpty()) {
            ToastUtil.show("请选择作画风格")
            return
        }
        if (!MmkvStore.getInstance().getBoolean("is_vip")) {
            // The isStrategyA flag picks which stored key holds the pay page URL.
            val urlSP = if (MmkvStore.getInstance().getBoolean("isStrategyA")) "isPayUrlA" else "isPayUrlB"
           PayWebViewActivity.startPayPage(MmkvStore.getInstance().getString(urlSP), "AI_PAINTING_ACTIVITY")
        } else {
            // Both values are written before the launch, so they are already in the store when the
            // result screen starts.
            MmkvStore.getInstance().putString("ai_painting_keyword", binding.etInput.text.toString())
            MmkvStore.getInstance().putString("ai_painting_style", selectedStyle)
            RealAiPaintingResultActivity.launch()
        }
    }

    override fun initData() {
        AnalyticsTracker.trackAiPainting("AI创作模板列表页")

        val aiPaintingList = listOf(
            AiPaintingStyleModel(R.mipmap.ai_style_1, "古风"),
            AiPaintingStyleModel(R.mipmap.ai_style_2, "二次元"),
            AiPaintingStyleModel(R.mipmap.ai_style_3, "油画"),
            AiPaintingStyleModel(R.mipmap.ai_style_4, "卡通画"),
            AiPaintingStyleModel(R.mipmap.ai_style_5, "赛博朋克"),
            AiPaintingStyleModel(R.mipmap.ai_style_6, "写实风格"),
            AiPaintingStyleModel(R.mipmap.ai_style_7, "浮世绘"),
            AiPaintingStyleModel(R.mipmap.ai_style_8, "水彩画"),
            AiPaintingStyleModel(R.mipmap.ai_style_9, "蒸汽波艺术")
        )

        adapter.setData(aiPaintingList)

        // Position indexes the same list passed to setData, so it maps straight to a label, and
        // taps on any other view id are ignored.
        adapter.setOnItemClickListener { view, position ->
            if (view.id == R.id.cl_item_style) {
                selectedStyle = aiPaintingList[position].label
            }
        }
    }

    companion object {
        /**
         * No extras are passed, so the screen always starts with no style selected and prompt 0
         * shown.
         */
        fun start() {
            ActivityUtils.startActivity(RealAiPaintingActivity::class.java)
        }
    }
}

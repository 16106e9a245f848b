package com.zennenia.app_real.model

/**
 * 百度图像接口通用返回
 */
data class BaiDuCommonModel(
    var log_id: Long = 0,
    var image: String = "",
    // 错误响应
    var error_code: Int = 0,
    var error_msg: String = ""
)

/*
 * Holds a photo repair response: log id, image string, or error message.
 */
package com.zennenia.pelnenix.model

data class BaiDuPhotoRepairModel(
    var log_id: Long? = null,
    var image: String? = null,
    // 错误响应
    val error_msg: String? = null
)

package baidu

import com.zennenia.app_real.model.ImgUrl

/** Baidu face merge answer: result.merge_image is the merged photo in base64. */
data class FaceMergeModel(val error_code: Int = 0, val error_msg: String? = null, val result: MergeResult)

/**
 * merge_image is nullable, so check it before decoding: an answer that parses can still carry no
 * picture.
 */
data class MergeResult(val merge_image: String?)

/** Baidu txt2img query answer: status 0 while waiting, 1 with imgUrls when done. */
data class Txt2ImgResult(val log_id: Long = 0, val data: Txt2ImgData)

/**
 * Every field has a default, so an answer missing some of them still builds; imgUrls stays null
 * while waiting.
 */
data class Txt2ImgData(
    val taskId: Long = 0,
    val status: Int = 0,
    val waiting: String? = null,
    val img: String? = null,
    val imgUrls: List<ImgUrl>? = null
)

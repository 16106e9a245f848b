package com.zennenia.app_real.model

import com.tencentcloudapi.ft.v20200304.models.AgeInfo

/** One item of the filter list: ageInfo for the age presets, httpImgUrl names the face/hair template of img. */
data class RealPhotoFilterModel(
    val index: Int,
    val code: Int,
    val img: Int,
    val text: String,
    var show: Boolean,
    val rgbModel: Any?,
    val ageInfo: AgeInfo?,
    val httpImgUrl: String?
)

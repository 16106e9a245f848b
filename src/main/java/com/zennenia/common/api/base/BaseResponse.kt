package com.zennenia.common.api.base

/** The backend's answer: succ tells success, data holds the payload. */
data class BaseResponse<T>(val succ: Boolean, val data: T, val msg: String? = null, val code: Int = 0)

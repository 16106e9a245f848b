/*
 * Wraps a single image string.
 */
package com.zennenia.app_real.model

data class ImgUrl(val image: String)

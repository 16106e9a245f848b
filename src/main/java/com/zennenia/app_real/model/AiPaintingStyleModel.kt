/*
 * Pairs an Int img with a String label.
 */
package com.zennenia.app_real.model

data class AiPaintingStyleModel(val img: Int, val label: String)

/*
 * Describes one filter entry: its index, an Int image, label text and show flag.
 */
package com.zennenia.pelnenix.model

data class PhotoFilterModel(
    var index: Int,
    var img: Int,
    var text: String,
    var show: Boolean
)

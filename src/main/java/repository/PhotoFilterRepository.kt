package repository

import com.zennenia.pelnenix.R
import com.zennenia.pelnenix.model.PhotoFilterModel

object PhotoFilterRepository {
    // Index 0 is the original photo; the other texts are the options sent to Baidu.
    private val faceFilters = listOf("原图" to R.drawable.filter_original, "TO_KID" to R.drawable.filter_kid,
        "TO_OLD" to R.drawable.filter_old, "TO_FEMALE" to R.drawable.filter_female, "TO_MALE" to R.drawable.filter_male)
    private val paintings = listOf("原图" to R.drawable.filter_original, "warm" to R.drawable.painting_warm,
        "wave" to R.drawable.painting_wave, "lavender" to R.drawable.painting_lavender, "scream" to R.drawable.painting_scream)

    /**
     * type 0: face filters, 1: oil paintings; the item at [selected] is marked shown.
     */
    fun getFilters(type: Int, selected: Int): ArrayList<PhotoFilterModel> =
        (if (type == 0) faceFilters else paintings).mapIndexedTo(ArrayList()) { i, (text, img) ->
            PhotoFilterModel(i, img, text, i == selected)
        }
}

/*
 * Keeps the drawable ids of the selectable pictures as fixed lists. Each ResIds list runs parallel
 * to its Names list, so position i of one names the picture at position i of the other.
 */
package filters

import com.zennenia.app_real.R

/** The template pictures of the face merge, hair design and background screens. */
object FilterResources {
    val womanModelResIds = listOf(R.drawable.ic_woman_model_1, R.drawable.ic_woman_model_2, R.drawable.ic_woman_model_3)
    val womanModelNames = listOf("woman_model_1", "woman_model_2", "woman_model_3")
    val manModelResIds = listOf(R.drawable.ic_man_model_1, R.drawable.ic_man_model_2, R.drawable.ic_man_model_3)
    val manModelNames = listOf("man_model_1", "man_model_2", "man_model_3")
    val womanHairResIds = listOf(R.drawable.ic_woman_hair_1, R.drawable.ic_woman_hair_2, R.drawable.ic_woman_hair_3)
    val womanHairNames = listOf("woman_hair_1", "woman_hair_2", "woman_hair_3")
    val manHairResIds = listOf(R.drawable.ic_man_hair_1, R.drawable.ic_man_hair_2, R.drawable.ic_man_hair_3)
    val manHairNames = listOf("man_hair_1", "man_hair_2", "man_hair_3")

    /**
     * Six template drawables with no name list, reachable only through getTemplates.
     */
    private val templates = listOf(
        R.drawable.ic_template_1, R.drawable.ic_template_2, R.drawable.ic_template_3,
        R.drawable.ic_template_4, R.drawable.ic_template_5, R.drawable.ic_template_6
    )

    fun getTemplates(): List<Int> = templates
}

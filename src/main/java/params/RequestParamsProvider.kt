package params

import constant.FunctionCodes
import repository.PhotoFilterRepository

object RequestParamsProvider {
    /**
     * The option of the list item at [index] for the face filter and oil painting; "" otherwise.
     */
    fun getDefaultParams(function: Int, index: Int): String = when (function) {
        // Index must be within 0 to 4, since each list has five items. Index 0 gives the
        // original-photo entry.
        FunctionCodes.PHOTO_FACE_FILTER_CODE.code -> PhotoFilterRepository.getFilters(0, index)[index].text
        FunctionCodes.PHOTO_OIL_PAINTING_CODE.code -> PhotoFilterRepository.getFilters(1, index)[index].text
        else -> ""
    }
}

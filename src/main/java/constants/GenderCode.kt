/*
 * Pairs the two genders with integer codes: woman 0, man 1.
 */
package constants

enum class GenderCode(val code: Int) {
    WOMAN_CODE(0),
    MAN_CODE(1)
}

/*
 * Gives each of the four home-screen picture functions a fixed integer code, 1 to 4.
 */
package constant

/**
 * 首页功能类型
 */
enum class FunctionCodes(val code: Int) {
    PHOTO_3D_EFFECT_CODE(1),
    PHOTO_CARTOON_CODE(2),
    PHOTO_FACE_FILTER_CODE(3),
    PHOTO_OIL_PAINTING_CODE(4)
}

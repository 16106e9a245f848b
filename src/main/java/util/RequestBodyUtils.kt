/*
 * Wraps a JSON string as an OkHttp request body with the UTF-8 JSON media type.
 */
package util

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object RequestBodyUtils {
    fun create(json: String): RequestBody = json.toRequestBody("application/json; charset=utf-8".toMediaType())
}

package baidu

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import network.RetrofitClient
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.RequestBody
import util.AppConfig
import util.RequestBodyUtils

/**
 * Baidu AI image and text-to-image calls at AppConfig.baseUrl. They block, so call them off the main
 * thread; the callbacks run on the calling thread.
 */
object BaiduApi {
    private const val API_KEY = "YOUR_BAIDU_API_KEY"
    private const val SECRET_KEY = "YOUR_BAIDU_SECRET_KEY"

    private fun send(path: String, body: RequestBody): String {
        val request = Request.Builder().url(AppConfig.baseUrl + path).post(body).build()
        // use closes the response after reading; the body is read whole even on an HTTP error
        // status, so error JSON still reaches the parser.
        return RetrofitClient.client.newCall(request).execute().use { it.body!!.string() }
    }

    /**
     * A fresh token is fetched for every api call, so each request costs two round trips.
     */
    private fun token(): String = JsonParser.parseString(
        send("oauth/2.0/token?grant_type=client_credentials&client_id=$API_KEY&client_secret=$SECRET_KEY", FormBody.Builder().build())
    ).asJsonObject.get("access_token").asString

    private fun api(path: String, body: RequestBody) = send("$path?access_token=${token()}", body)

    private fun form(vararg params: Pair<String, String>): RequestBody =
        FormBody.Builder().apply { params.forEach { add(it.first, it.second) } }.build()

    /**
     * Gson writes the map as a JSON object and nested maps as nested objects: json("num" to 4)
     * gives {"num":4}.
     */
    private fun json(vararg params: Pair<String, Any>): RequestBody = RequestBodyUtils.create(Gson().toJson(mapOf(*params)))

    /**
     * The whole file is read into memory; NO_WRAP keeps line breaks out of the base64 text.
     */
    private fun image(filePath: String) = Base64.encodeToString(File(filePath).readBytes(), Base64.NO_WRAP)

    /** An answer with a non-zero error_code, or a failed call, goes to onError. */
    private fun call(path: String, body: () -> RequestBody, onError: (String) -> Unit, onAnswer: (JsonObject) -> Unit) {
        val answer = try {
            // body() is built inside the try, so an unreadable image file also ends in onError.
            JsonParser.parseString(api(path, body())).asJsonObject
        } catch (e: Exception) {
            return onError(e.message ?: "网络错误")
        }
        // A missing error_code counts as success.
        val code = answer.get("error_code")?.asInt ?: 0
        // onAnswer runs outside the try, so an exception there, such as a missing result field,
        // reaches the caller instead of onError.
        if (code != 0) onError(answer.get("error_msg")?.asString ?: "生成失败") else onAnswer(answer)
    }

    /** AI魔幻变身: onSuccess gets the result image URL. */
    fun photoFaceFilter(filePath: String, type: String, onSuccess: (String) -> Unit, onError: (String) -> Unit) =
        call("rest/2.0/image-process/v1/face_filter", { form("image" to image(filePath), "type" to type) }, onError) {
            onSuccess(it.get("image_url").asString)
        }

    /** 3D effect: onSuccess gets the result image URL. */
    fun photo3D(filePath: String, onSuccess: (String) -> Unit, onError: (String) -> Unit) =
        call("rest/2.0/image-process/v1/photo_3d", { form("image" to image(filePath)) }, onError) {
            onSuccess(it.get("image_url").asString)
        }

    /** Style transfer; the answer JSON (BaiDuCommonModel: image in base64, or error_msg), null when the call fails. */
    fun oilPainting(filePath: String, option: String): String? = try {
        // Error answers come back as their JSON text; only an exception gives null.
        api("rest/2.0/image-process/v1/style_trans", form("image" to image(filePath), "option" to option))
    } catch (e: Exception) {
        null
    }

    /** Cartoon face: onSuccess gets the image in base64. */
    fun cartoonFace(filePath: String, onSuccess: (String) -> Unit, onError: (String) -> Unit) =
        call("rest/2.0/image-process/v1/selfie_anime", { form("image" to image(filePath)) }, onError) {
            onSuccess(it.get("image").asString)
        }

    /** Body segmentation: onSuccess gets, in base64, the person alone, transparent around. */
    fun replaceBackground(filePath: String, onSuccess: (String) -> Unit, onError: (String) -> Unit) =
        call("rest/2.0/image-classify/v1/body_seg", { form("image" to image(filePath), "type" to "foreground") }, onError) {
            onSuccess(it.get("foreground").asString)
        }

    /** Face merge of the photo with a template (a face, or a hair style when [hair]). */
    fun faceMerge(filePath: String, template: String, hair: Boolean, onSuccess: (FaceMergeModel) -> Unit, onError: (String) -> Unit) =
        call("rest/2.0/face/v1/merge", {
            // The template goes as a face token, the photo as base64.
            json(
                "image_template" to mapOf("image" to template, "image_type" to "FACE_TOKEN"),
                "image_target" to mapOf("image" to image(filePath), "image_type" to "BASE64"),
                "scene" to (if (hair) "hair" else "face")
            )
        }, onError) { onSuccess(Gson().fromJson(it, FaceMergeModel::class.java)) }

    /** Submits a text-to-image task; onSuccess gets its task id. */
    fun txt2img(text: String, style: String, onSuccess: (String) -> Unit, onError: (String) -> Unit) =
        call("rpc/2.0/ernievilg/v1/txt2img", { json("text" to text, "style" to style, "resolution" to "1024*1024", "num" to 4) }, onError) {
            onSuccess(it.getAsJsonObject("data").get("taskId").asString)
        }

    /** Queries a text-to-image task. */
    fun getImg(taskId: String, onSuccess: (Txt2ImgResult) -> Unit, onError: (String) -> Unit) =
        call("rpc/2.0/ernievilg/v1/getImg", { json("taskId" to taskId) }, onError) {
            onSuccess(Gson().fromJson(it, Txt2ImgResult::class.java))
        }
}

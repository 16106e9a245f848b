/*
 * Runs photo filters on the IO dispatcher and publishes each outcome through its own LiveData. The
 * base requestData ages the face through TencentFtClient, downloads the result into the cache
 * directory and reports the local path. AiFaceViewModel and DesignHairViewModel route requestData
 * to merge instead, which calls BaiduApi.faceMerge and posts to faceResult or mergeResult
 * depending on hair. Any failure becomes a message in errorMessage. Results are posted rather than
 * set because the work runs off the main thread.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.TencentFtClient
import baidu.BaiduApi
import baidu.FaceMergeModel
import base.BaseViewModel
import com.blankj.utilcode.util.Utils
import com.tencentcloudapi.ft.v20200304.models.ChangeAgePicResponse
import com.zennenia.app_real.model.RealPhotoFilterModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.RetrofitClient
import okhttp3.Request

/** Age filter (Tencent ChangeAgePic); its subclasses merge faces and hair styles (Baidu face merge). */
open class PhotoFilterViewModel : BaseViewModel() {

    private val changeResult = MutableLiveData<ChangeAgePicResponse>()
    private val faceResult = MutableLiveData<FaceMergeModel>()
    private val mergeResult = MutableLiveData<FaceMergeModel>()
    private val errorMessage = MutableLiveData<String>()

    fun getChangeResult(): LiveData<ChangeAgePicResponse> = changeResult
    fun getFaceResult(): LiveData<FaceMergeModel> = faceResult
    fun getMergeResult(): LiveData<FaceMergeModel> = mergeResult
    fun getErrorMessage(): LiveData<String> = errorMessage

    open fun requestData(imagePath: String, model: RealPhotoFilterModel) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = TencentFtClient.changeAgePic(imagePath, model.ageInfo)
                // The picture is fetched here, off the main thread: the screen decodes a local file.
                val file = File(Utils.getApp().cacheDir, "age_${System.nanoTime()}.jpg")
                // The download is synchronous on the shared OkHttp client. A missing body makes
                // the !! throw, and like any network error it lands in the catch below.
                RetrofitClient.client.newCall(Request.Builder().url(response.resultUrl).build()).execute()
                    .use { file.writeBytes(it.body!!.bytes()) }
                // resultUrl is overwritten with the local path before posting, so observers of
                // changeResult receive a file path, not a URL.
                response.resultUrl = file.path
                changeResult.postValue(response)
            } catch (e: Exception) {
                // A null exception message falls back to the fixed failure text.
                errorMessage.postValue(e.message ?: "生成失败")
            }
        }
    }

    protected fun merge(imagePath: String, model: RealPhotoFilterModel, hair: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // The template is passed as the model's code and its httpImgUrl joined by a colon.
            BaiduApi.faceMerge(imagePath, "${model.code}:${model.httpImgUrl}", hair,
                { (if (hair) mergeResult else faceResult).postValue(it) },
                { errorMessage.postValue(it) })
        }
    }
}

class AiFaceViewModel : PhotoFilterViewModel() {
    /**
     * With hair false, the merged picture goes to faceResult.
     */
    override fun requestData(imagePath: String, model: RealPhotoFilterModel) = merge(imagePath, model, false)
}

class DesignHairViewModel : PhotoFilterViewModel() {
    /**
     * With hair true, the merged picture goes to mergeResult.
     */
    override fun requestData(imagePath: String, model: RealPhotoFilterModel) = merge(imagePath, model, true)
}

/*
 * Runs photo-effect requests and reports their outcomes to the UI through four LiveData fields.
 * Each request method launches a coroutine in viewModelScope, switches to Dispatchers.IO and calls
 * a BaiduApi function. The face-filter and 3D calls take success and failure callbacks, which post
 * to imageUrl or resultText, or to errorMessage. The oil-painting call instead returns a JSON
 * string, which is parsed here into BaiDuCommonModel and posted to generatedResult. All three
 * methods share errorMessage, so observers cannot tell from it alone which request failed.
 */
package pelnenix.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import baidu.BaiduApi
import base.BaseViewModel
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.zennenia.app_real.model.BaiDuCommonModel
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.AdLogger

/**
 * 照片相关接口ViewModel
 *
 */
class PhotoGeneratingViewModel: BaseViewModel() {

    var errorMessage = MutableLiveData<String>()
    var resultText = MutableLiveData<String>()
    var imageUrl = MutableLiveData<String>()
    var generatedResult = MutableLiveData<BaiDuCommonModel>()

    /**
     * AI魔幻变身
     */
    fun requestPhotoFaceFilterApi(filePath: String, resourceType: String) {
        viewModelScope.launch {
            // The callbacks run on the IO dispatcher, off the main thread, so they must use
            // postValue; setValue would throw there.
            withContext(Dispatchers.IO) {
                BaiduApi.photoFaceFilter(
                    filePath,
                    resourceType,
                    {
                        imageUrl.postValue(it)
                    },
                    {
                        errorMessage.postValue(it)
                    }
                )
            }
        }
    }

    /**
     * AI多人像特效3D
     *
     */
    fun requestPhoto3DApi(filePath: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                BaiduApi.photo3D(
                    filePath,
                    {
                        resultText.postValue(it)
                    },
                    {
                        errorMessage.postValue(it)
                    }
                )
            }
        }
    }

    /**
     * 油画
     */
    fun requestOilPainting(filePath: String, option: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                //模型转换对象
                val typeModel: Type = object : TypeToken<BaiDuCommonModel>(){}.type
                val resultStr = BaiduApi.oilPainting(
                    filePath,
                    option,
                )
                // A null result from oilPainting (a failed call) is reported as a generation failure.
                if (resultStr != null){
                    // Gson does the parsing through the TypeToken type, and the result is then
                    // cast to BaiDuCommonModel.
                    val modelResult = GsonUtils.fromJson(
                        resultStr,
                        typeModel
                    ) as BaiDuCommonModel
                    // A response that parses but has a null or empty image is still reported as a
                    // failure, so generatedResult only ever receives models with an image.
                    if (!modelResult.image.isNullOrEmpty()){
                        generatedResult.postValue(modelResult)
                    }else{
                        errorMessage.postValue("生成失败")
                    }
                    // The model is logged whether or not an image came back.
                    AdLogger.log(modelResult.toString())
                } else errorMessage.postValue("生成失败")
            }
        }
    }
}

/*
 * Holds the requests made at the splash screen. Each method turns its request object into JSON
 * with Gson and wraps it in a request body. It then calls the matching ApiService endpoint through
 * RetrofitClient, inside the lambda it gives to BaseViewModel.request along with the LiveData
 * meant for that response.
 */
package pelnenix.viewmodel

import androidx.lifecycle.MutableLiveData
import api.ApiService
import base.BaseViewModel
import com.blankj.utilcode.util.GsonUtils
import com.zennenia.common.api.base.BaseResponse
import com.zennenia.common.model.ConfigModel
import com.zennenia.common.model.ConfigModelReq
import com.zennenia.common.model.CreateUserReq
import com.zennenia.common.model.UserInfoModel
import network.RetrofitClient
import util.RequestBodyUtils

class SplashViewModel : BaseViewModel() {

    val userInfoResult = MutableLiveData<BaseResponse<UserInfoModel>>()
    fun createUserOrQuery(createUserReq:CreateUserReq){
        request({
            // These steps run only when request invokes the lambda, not at the moment
            // createUserOrQuery is called.
            val json = GsonUtils.toJson(createUserReq)
            val requestBody = RequestBodyUtils.create(json)
            RetrofitClient.create(ApiService::class.java).createUserOrQuery(requestBody)
        }, userInfoResult, false)
    }

    val configResult = MutableLiveData<BaseResponse<ConfigModel>>()
    fun getConfigInfo(configModelReq : ConfigModelReq){
        request({
            // As in createUserOrQuery, the JSON and the body are built inside the lambda that
            // request runs.
            val json = GsonUtils.toJson(configModelReq)
            val requestBody = RequestBodyUtils.create(json)
            RetrofitClient.create(ApiService::class.java).getConfigInfo(requestBody)
        },configResult, false)
    }
}

/*
 * Declares the Retrofit POST calls to the app's backend: user create-or-query, config, order
 * creation and payment error logs. Each is a suspend function that takes a prepared request body
 * and returns its result wrapped in BaseResponse.
 */
package api

import com.zennenia.common.api.base.BaseResponse
import com.zennenia.common.model.ConfigModel
import com.zennenia.common.model.UserInfoModel
import okhttp3.RequestBody
import pay.OrderInfo
import retrofit2.http.Body
import retrofit2.http.POST

/** The app's backend; every body is JSON made with RequestBodyUtils. */
interface ApiService {
    @POST("api/user/createOrQuery")
    suspend fun createUserOrQuery(@Body body: RequestBody): BaseResponse<UserInfoModel>

    @POST("api/config/get")
    suspend fun getConfigInfo(@Body body: RequestBody): BaseResponse<ConfigModel>

    @POST("api/order/create")
    suspend fun createOrder(@Body body: RequestBody): BaseResponse<OrderInfo>

    @POST("api/pay/errorLog")
    suspend fun logPayError(@Body body: RequestBody): BaseResponse<Any>
}

/*
 * Creates payment orders and reports payment errors to the backend through Retrofit. Each request
 * body is JSON built from a map that always carries the stored oaIdOrImei value as userId.
 * purchaseVip records the channel first, then publishes a successful order through orderInfo so
 * the screen can start the payment. Failures become a toast and an AdLogger line, and logPayError
 * failures are only logged. Every call runs in viewModelScope and stops when the model is cleared.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.ApiService
import base.BaseViewModel
import com.blankj.utilcode.util.GsonUtils
import kotlinx.coroutines.launch
import network.RetrofitClient
import pay.OrderInfo
import util.AdLogger
import util.MmkvStore
import util.RequestBodyUtils
import util.ToastUtil

class PayViewModel : BaseViewModel() {

    private val order = MutableLiveData<OrderInfo>()
    private var channel = ""

    fun orderInfo(): LiveData<OrderInfo> = order

    /** The channel ("alipay" or "wechat") of the last order asked for. */
    fun payChannel(): String = channel

    /** Creates an order on the backend; the answer's payStr/payParam start the payment. */
    fun purchaseVip(payType: Int, payChannel: String) {
        // The channel is set before the request, so payChannel answers even while the order is
        // still pending or after it fails.
        channel = payChannel
        viewModelScope.launch {
            try {
                val response = api().createOrder(body(mapOf("userId" to userId(), "payType" to payType, "payChannel" to payChannel)))
                // viewModelScope runs on the main dispatcher, so value can be set directly. A
                // non-success answer shows the backend's msg, and ToastUtil shows nothing when it
                // is null or empty.
                if (response.succ) order.value = response.data else ToastUtil.show(response.msg)
            } catch (e: Exception) {
                ToastUtil.show("下单失败")
                AdLogger.log("createOrder failed: $e")
            }
        }
    }

    fun logPayError(msg: String) {
        viewModelScope.launch {
            try {
                api().logPayError(body(mapOf("userId" to userId(), "msg" to msg)))
            } catch (e: Exception) {
                AdLogger.log("logPayError failed: $e")
            }
        }
    }

    private fun api() = RetrofitClient.create(ApiService::class.java)

    /**
     * Gson serialises the map, so the numeric payType stays a JSON number.
     */
    private fun body(map: Map<String, Any>) = RequestBodyUtils.create(GsonUtils.toJson(map))

    private fun userId() = MmkvStore.getInstance().getString("oaIdOrImei")
}

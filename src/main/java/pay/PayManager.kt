/*
 * Starts the two payment flows. Alipay runs through PayTask on a new thread, with its result map
 * returned on the UI thread. WeChat Pay is started by copying the backend's WxPayParam into a
 * PayReq and sending it.
 */
package pay

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlin.concurrent.thread
import util.ToastUtil

object PayManager {
    /** Alipay runs on a background thread; the result map reaches [callback] on the UI thread. */
    fun payAlipay(activity: Activity, payStr: String, callback: (Map<String, String>) -> Unit) {
        thread {
            // payV2 blocks until the pay flow ends, which is why it runs off the main thread.
            val result = PayTask(activity).payV2(payStr, true)
            activity.runOnUiThread { callback(result) }
        }
    }

    /** The WeChat result comes back through WXPayEntryActivity. */
    fun payWechat(activity: Activity, payParam: WxPayParam) {
        val api = WXAPIFactory.createWXAPI(activity, payParam.appId)
        api.registerApp(payParam.appId)
        val req = PayReq().apply {
            appId = payParam.appId
            partnerId = payParam.partnerId
            prepayId = payParam.prepayId
            packageValue = payParam.packageValue
            nonceStr = payParam.nonceStr
            timeStamp = payParam.timeStamp
            sign = payParam.sign
        }
        // A false return from sendReq only shows a toast; the caller is not told.
        if (!api.sendReq(req)) ToastUtil.show("请先安装微信")
    }
}

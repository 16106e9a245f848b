package pay

/** An order from the backend: payStr for Alipay, payParam for WeChat Pay. */
data class OrderInfo(
    val orderId: String,
    val payStr: String,
    val payParam: WxPayParam
)

/**
 * PayManager.payWechat copies these fields one to one into PayReq.
 */
data class WxPayParam(
    val appId: String,
    val partnerId: String,
    val prepayId: String,
    val packageValue: String,
    val nonceStr: String,
    val timeStamp: String,
    val sign: String
)

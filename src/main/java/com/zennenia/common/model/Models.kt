package com.zennenia.common.model

/** The backend user; isMember is "1" for a VIP. */
data class UserInfoModel(val userId: String = "", val channel: String = "", val isMember: String = "0")

/** One backend setting: profileValue holds its JSON. */
data class ConfigModel(val profileKey: String = "", val profileValue: String = "")

data class ConfigModelReq(val appCode: String, val profileKey: String)

/**
 * Callers build this by position, so reordering fields silently swaps values between same-typed
 * strings.
 */
data class CreateUserReq(
    val appCode: String,
    val userId: String,
    val channel: String,
    val deviceName: String,
    val osVersion: String,
    val appVersion: String,
    val attribution: String,
    val oaid: String,
    val androidId: String,
    val strategy: String
)

/** The pay_url setting: the pay page of strategy A and of strategy B. */
data class PayConfigModel(val url_a: String = "", val url_b: String = "")

/** Reyun's attribution answer; info.result is "organic" for a natural install. */
data class ReYunBean(val info: Info = Info()) {
    /**
     * Defaults to empty when absent; only "organic" is treated as a natural install.
     */
    data class Info(val result: String = "")
}

/** The error part of an Alipay result. */
data class AlipayResultInfo(val code: String = "", val msg: String = "", val sub_code: String = "", val sub_msg: String = "")

/** A WeChat Pay result, errCode as in BaseResp.ErrCode. */
data class PayResultEvent(val errCode: Int)

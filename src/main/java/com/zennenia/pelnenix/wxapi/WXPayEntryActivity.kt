/*
 * Receives callbacks from the WeChat SDK, forwards payment results through EventBus and then
 * closes. Each incoming intent, at creation or on a later delivery, is passed to the IWXAPI, which
 * calls back onReq or onResp on this activity.
 */
package com.zennenia.pelnenix.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zennenia.common.model.PayResultEvent
import eventbus.EventBus
import eventbus.EventBusHolder

/** WeChat Pay returns here; the result goes to the pay page as a PayResultEvent. */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest delivery before that intent is
        // handled.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBusHolder.get(EventBus::class.java)
                .post(PayResultEvent::class.java.name, PayResultEvent(resp.errCode), 0L)
        }
        // Runs after every response, pay or not. Requests that reach onReq do nothing and leave
        // the activity open.
        finish()
    }
}

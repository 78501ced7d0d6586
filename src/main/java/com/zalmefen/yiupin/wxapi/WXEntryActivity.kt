/*
 * Receives callbacks from the WeChat open SDK and relays them to the rest of the app.
 * handleIntent, called from onCreate and onNewIntent, dispatches incoming requests to onReq and
 * results to onResp. Responses are split by type: login authorization results go out as a
 * broadcast limited to this package, and mini-program launch results are posted on EventBus as
 * parsed JSON. Every other response is treated as a share result. Every response path finishes the
 * activity, while onReq finishes it only for the one request type it handles.
 */
package com.zalmefen.yiupin.wxapi

import android.content.Intent
import android.os.Bundle
import android.view.Window
import com.alibaba.fastjson.JSON
import com.quanoto.modules.brick.component.BaseActivity
import com.quanoto.modules.event.ShareEvent
import com.quanoto.modules.share.core.channel.WeixinShare
import com.allania.base.service.mini.OpenMiniProgramResultEvent
import com.allania.star.facade.common.event.BaseEvent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import de.greenrobot.event.EventBus
import router.IntentRouter
import service.ServiceRouter
import app.util.AppHelper
import app.util.DebugLog
import app.util.PreferenceUtils
import app.util2.CommonUtils
import share.ShareUtils

class WXEntryActivity : BaseActivity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set, so this call precedes
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        try {
            // If handling throws, the stack trace is printed and the activity closes. onNewIntent
            // has no such guard.
            WeixinShare.instance.api.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    override fun isSwipeBackDisableForever(): Boolean {
        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls return the new one rather than
        // the launching one.
        setIntent(intent)
        WeixinShare.instance.api.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {
        when (baseReq.type) {
            4 -> { // 从微信点击消息进入
                // This branch treats the request as ShowMessageFromWX.Req. It forwards messageExt
                // to the router only when both message and messageExt are non-empty. Other request
                // types leave the activity open.
                val showReq = baseReq as ShowMessageFromWX.Req
                if (CommonUtils.isNotEmpty(showReq.message)
                        && CommonUtils.isNotEmpty(showReq.message.messageExt)) {
                    ServiceRouter.getService(IntentRouter::class.java)
                            .handleMessageExt(this, showReq.message.messageExt)
                }

                finish()
            }
        }
    }

    override fun onResp(baseResp: BaseResp?) {
        DebugLog.traceMessage("WXEntryActivity.onResp")
        if (baseResp is SendAuth.Resp) {
            val intent = Intent("youpin_get_info_token")
            // Setting the package limits delivery to receivers in this app.
            intent.setPackage(packageName)
            val authResp = baseResp
            // Extras are added only for success or user cancel, and errorCode tells those two
            // apart. Any other error still broadcasts, but with no extras.
            if (authResp.errCode == BaseResp.ErrCode.ERR_OK || authResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                intent.putExtra("state", authResp.state)
                intent.putExtra("code", authResp.code)
                intent.putExtra("errorCode", authResp.errCode)
                val sb = java.lang.String.format("errCode:%s, errStr:/%s, openId:%s, transaction:%s, state:%s, url:%s",
                        authResp.errCode, authResp.errStr, authResp.openId, authResp.transaction, authResp.state, authResp.url)
                DebugLog.traceMessage("onResp:$sb")
            }
            sendBroadcast(intent)

            finish()
        } else if (baseResp is WXLaunchMiniProgram.Resp) {
            handleMiniProgram(baseResp)
        } else {
            // A null response or any error code other than ERR_OK counts as a failed share.
            shareResult(baseResp != null && baseResp.errCode == BaseResp.ErrCode.ERR_OK)
        }
    }

    private fun handleMiniProgram(launchMiniProResp: WXLaunchMiniProgram.Resp) {
        AppHelper.e("WXEntryActivity", "handleMiniProgram launchMiniProResp.extMsg = " + launchMiniProResp.extMsg)

        try {
            // A parse failure is logged and swallowed, so no event is posted, but the activity
            // still finishes.
            val jsonObject = JSON.parseObject(launchMiniProResp.extMsg)
            val event: BaseEvent = OpenMiniProgramResultEvent()
            event.event = jsonObject
            EventBus.getDefault().post(event)
        } catch (t: Throwable) {
            t.printStackTrace()
            AppHelper.e("WXEntryActivity", "handleMiniProgram error = " + t.message)
        }
        finish()
    }

    private fun shareResult(result: Boolean) {
        // The transaction is read from the share_transaction preference, with an empty string when
        // it is absent. The broadcast and the ShareEvent both carry the same transaction and
        // result.
        val transaction = PreferenceUtils.getStringOrDefault("share_transaction", "")
        ShareUtils.sendShareResultBroadcast(this, transaction, result)
        val event = ShareEvent()
        event.transaction = transaction
        event.result = result
        EventBus.getDefault().post(event)
        finish()
    }
}

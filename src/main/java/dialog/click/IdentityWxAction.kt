/*
 * Saves a WeChat ID for identity verification as one kind of WxIdAction. saveWechatId builds a
 * NetRequest, sends it through RequestEngine.get2 and lets IdentityWxResponseParser turn the JSON
 * reply into a Boolean response. IdentityWxCallback then shows a toast and passes the outcome to
 * the caller's optional Callback2. bindView also shows the tips text and sets a listener on the
 * cancel button.
 */
package dialog.click

import ui.setViewVisible
import android.view.View
import com.zalmefen.yiupin.R
import com.quanoto.base.net.QuanotoResponse
import com.quanoto.modules.dialog.manager.BaseDialogManager
import com.quanoto.modules.net.QuanotoRequestEngine
import com.quanoto.modules.net.RequestEngine
import com.quanoto.modules.net.NetRequest
import com.quanoto.modules.net.NetUrls
import com.quanoto.modules.net.ResponseParser
import app.jsbridge.BridgeHelper
import app.json2.JsonParser
import app.ui.click.ClickHandler
import app.util.ToastUtils
import event.EventCenter

class IdentityWxAction : WxIdAction() {

    override fun getName(): String = "homepage-identity-wx"

    override fun bindView(view: View, dialogControl: BaseDialogManager) {
        setViewVisible(view.findViewById(R.id.textView_tips), true)
        view.findViewById<View>(R.id.textView_cancel).setOnClickListener(ClickHandler(this, dialogControl, 1))
    }

    override fun saveWechatId(wechatId: String, callback: Callback2?) {
        // The ID travels as a header named accountWxNo, because the map is assigned to headers
        // rather than used as query or body parameters.
        val params = hashMapOf("accountWxNo" to wechatId)
        val request = NetRequest<Boolean>().apply {
            this.host = NetUrls.baseUrl
            this.path = "/api/shop/wechat/saveWxNoInfo"
            this.headers = params
            this.parser = IdentityWxResponseParser()
            this.callback = IdentityWxCallback(callback)
        }
        RequestEngine().get2(request)
    }

    class IdentityWxResponseParser : ResponseParser<Boolean>() {
        override fun parse(body: String): QuanotoResponse<Boolean> {
            val response = QuanotoResponse<Boolean>()
            val json = JsonParser.parseJsonObject(body)
            // mResult holds the success flag itself; desc becomes the message in both branches,
            // but on failure the code is forced to -1 instead of being read from the JSON.
            val success = json.getBoolean("success").also { response.mResult = it }
            if (success) {
                response.mCode = json.getIntValue("code")
                response.mMsg = json.getString("desc")
            } else {
                response.mCode = -1
                response.mMsg = json.getString("desc")
            }
            return response
        }
    }

    class IdentityWxCallback(private val callback: Callback2?) : QuanotoRequestEngine.Callback2<Boolean?> {
        override fun onSuccess(data: Boolean?) {
            // The value goes unused.
            ToastUtils.showToast("认证微信号已填写", 0)
            // Only the success path posts biz=refresh on bizEvent, so listeners can reload; a
            // failure posts nothing.
            EventCenter.instance.postEvent("bizEvent", mapOf("biz" to "refresh"))
            callback?.onSuccess()
        }

        override fun onFailure(errorCode: Int, errorMsg: String, error: Any?) {
            // The engine's error text is shown as-is, while the caller's callback learns only that
            // the call failed.
            ToastUtils.showToast(errorMsg, 0)
            callback?.onFailure()
        }
    }
}

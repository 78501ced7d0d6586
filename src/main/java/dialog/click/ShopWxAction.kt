/*
 * Uploads a shop's WeChat ID through the store-info modify endpoint as one kind of WxIdAction.
 * saveWechatId sends the ID in a wxName header through RequestEngine.get2. ShopWxResponseParser
 * maps the body to EditResult, and ShopWxCallback checks that result. Success needs a non-null
 * result whose success flag is true; a false flag, a null result or a transport failure each show
 * a toast and report failure.
 */
package dialog.click

import android.view.View
import com.zalmefen.yiupin.R
import com.quanoto.modules.dialog.manager.BaseDialogManager
import com.quanoto.modules.net.SimpleResponseParser
import com.quanoto.modules.net.QuanotoRequestEngine
import com.quanoto.modules.net.RequestEngine
import com.quanoto.modules.net.NetRequest
import com.quanoto.modules.net.NetUrls
import com.allania.star.shopkeeper.module.setting.model.rsp.EditResult
import app.action.ActionClickListener
import app.json2.JsonParser
import app.shopkeeper3.ShopkeeperPrefs
import app.util.ToastUtils

class ShopWxAction : WxIdAction() {

    override fun getName(): String = "upload-shop-wx"

    override fun bindView(view: View, dialogControl: BaseDialogManager) {
        // Unlike the identity variant, this leaves the tips text as the layout sets it and only
        // wires the cancel button.
        view.findViewById<View>(R.id.textView_cancel).setOnClickListener(ActionClickListener(dialogControl, this, 2))
    }

    override fun saveWechatId(wechatId: String, callback: Callback2?) {
        val params = hashMapOf("wxName" to wechatId)
        val request = NetRequest<EditResult>().apply {
            this.host = NetUrls.baseUrl
            this.path = "/api/storeInfo/modify"
            this.headers = params
            this.parser = ShopWxResponseParser()
            // The ID is kept in the callback so that it can be written to ShopkeeperPrefs once the
            // server confirms the change.
            this.callback = ShopWxCallback(callback, wechatId)
        }
        RequestEngine().get2(request)
    }

    class ShopWxResponseParser : SimpleResponseParser<EditResult>() {
        override fun parseBody(jsonString: String): EditResult {
            return JsonParser.parseObject(jsonString, EditResult::class.java)
        }
    }

    class ShopWxCallback(
        private val callback: Callback2?,
        private val wechatId: String
    ) : QuanotoRequestEngine.Callback2<EditResult?> {
        override fun onSuccess(data: EditResult?) {
            if (data != null && data.success) {
                ToastUtils.showToast("微信号已上传至空间-设置", 0)
                // Only the sixth argument carries a value, the uploaded ID; every other argument
                // is passed as null.
                ShopkeeperPrefs.updater.updateStore(null, null, null, null, null, wechatId, null)
                callback?.onSuccess()
            } else {
                ToastUtils.showToast("微信号上传失败", 0)
                callback?.onFailure()
            }
        }

        override fun onFailure(errorCode: Int, errorMsg: String, error: Any?) {
            ToastUtils.showToast(errorMsg, 0)
            callback?.onFailure()
        }
    }
}

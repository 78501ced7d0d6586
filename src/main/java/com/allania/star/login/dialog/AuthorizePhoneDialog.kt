/*
 * Shows a dialog whose authorize button records a click and then sends a GET to
 * /api/shopConfig/updateShopConfig with type 20 and configValue 1. The reply goes through
 * BooleanParser and reaches the UI callback via BooleanCallback. On success, the cached user is
 * marked phone-authorized, AuthorizedEvent(1) and a refresh bizEvent are posted, and the dialog
 * closes. On failure, only a toast shows and the dialog stays open for another try.
 */
package com.allania.star.login.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.collection.ArrayMap

import com.zalmefen.yiupin.kmm.platform_apis.EventApi
import com.quanoto.base.service.ServiceManager
import com.quanoto.base.service.login.KulaAccountService
import com.quanoto.base.util.ToastUtils
import com.quanoto.modules.brick.component.BaseManager
import com.quanoto.modules.dialog.manager.BaseDialogControl
import com.quanoto.modules.net.QuanotoRequestBuilder
import com.quanoto.modules.net.QuanotoRequestEngine
import com.quanoto.modules.net.NetConfig
import com.quanoto.modules.net.cookie.dotUTClick
import com.allania.base.event.AuthorizedEvent
import com.allania.star.login.R
import com.allania.star.login.net.BooleanParser
import com.allania.star.login.net.BooleanCallback

import de.greenrobot.event.EventBus

class AuthorizePhoneDialog(context: Context) : BaseDialogControl(context, null) {

    override fun initView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.login_dialog_authorize_phone, null)
        view.findViewById<View>(R.id.textView_authorize).setOnClickListener {
            // The click is recorded under getSpmB() before the request is sent, so it counts even
            // when the request fails.
            context.dotUTClick(getSpmB(), "")
            val callback = object : BaseManager.UIDataCallBack<Any> {
                override fun onFail(errCode: Int, errMsg: String?) {
                    ToastUtils.show(errMsg, 0)
                }

                override fun onSuccess(response: Any?) {
                    // The cast's result is unused, but a non-null response that is not a Boolean
                    // throws here, before the toast.
                    response as Boolean?
                    ToastUtils.show("授权成功！", 0)
                    // If the account service has no user loaded, the safe call skips the flag
                    // while the events below are still posted.
                    ServiceManager.getService(KulaAccountService::class.java).user?.setPhoneAuthorized()
                    EventBus.getDefault().post(AuthorizedEvent(1))
                    val map = ArrayMap<String, Any>()
                    map["biz"] = "refresh"
                    EventApi.notifyEvent("bizEvent", map)
                    close()
                }
            }

            // A new engine and request are built on every tap, so repeated taps send repeated
            // requests.
            QuanotoRequestEngine().apply {
                val quanotoBuilder: QuanotoRequestBuilder<Any> = QuanotoRequestBuilder()
                quanotoBuilder.host = NetConfig.sSpHost
                quanotoBuilder.path = "/api/shopConfig/updateShopConfig"
                val params = ArrayMap<String, String>()
                params["type"] = "20"
                params["configValue"] = "1"
                quanotoBuilder.params = params
                quanotoBuilder.parser = BooleanParser()
                // The builder expects an Any listener, so BooleanCallback is cast to that type.
                quanotoBuilder.listener = BooleanCallback(callback) as QuanotoRequestEngine.OnResponseListener<Any>
                addRequestMethod(quanotoBuilder, "GET")
                executeOkHttpRequest(quanotoBuilder)
            }
        }
        view.findViewById<View>(R.id.imageView_close).setOnClickListener {
            close()
        }
        return view
    }

    /**
     * Also used as the click-tracking key in the authorize handler.
     */
    override fun getSpmB(): String {
        return "phone_shouquan";
    }

}

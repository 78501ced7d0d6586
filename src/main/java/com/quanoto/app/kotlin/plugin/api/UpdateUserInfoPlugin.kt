/*
 * Fetches the current user through initUserInfo and returns it to the caller as the map from
 * convertUserToMap. On failure it shows a toast, logs the code and message, and reports them as an
 * error through the callback. The key and map arguments are not used.
 */
package com.quanoto.app.kotlin.plugin.api

import com.zalmefen.yiupin.kmm.platform_apis.ApiCallBack
import com.quanoto.app.kotlin.plugin.INativeApiPlugin
import com.quanoto.base.service.login.model.User
import com.quanoto.base.util.RecordLog
import com.quanoto.base.util.ToastUtils
import com.quanoto.modules.brick.component.BaseManager
import com.quanoto.modules.net.cookie.initUserInfo
/**
 *  文件名 UpdateUserInfoPlugin
 *
 *  信息获取插件
 */
class UpdateUserInfoPlugin : INativeApiPlugin {

    override fun action(key: String, map: Map<String, Any?>?, callBack: ApiCallBack) {
        initUserInfo("",object:BaseManager.UIDataCallBack<User> {
            override fun onSuccess(o: User?) {
                val user = o as User?
                if (user != null) {
                    val convertUserToMap = user.convertUserToMap()
                    callBack.onResult(convertUserToMap)
                }
            }

            override fun onFail(i: Int, msg: String) {
                ToastUtils.show("code = " + i + ", msg = " + msg, 0)
                RecordLog.e(TAG,"initUserInfo onFail code = $i, msg = $msg")
                // The numeric failure code is passed on as a string error code.
                callBack.onError("$i",msg, null)
            }
        })
    }

    companion object {

        private const val TAG = "UpdateUserInfoPlugin"

    }
}

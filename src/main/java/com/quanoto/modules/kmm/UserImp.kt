/*
 * Exposes the logged-in account as a map, read from KulaAccountService on every access and null
 * when that service has no user.
 */
package com.quanoto.modules.kmm

import com.zalmefen.yiupin.kmm.platform_apis.user.IUser
import com.quanoto.base.service.ServiceManager
import com.quanoto.base.service.login.KulaAccountService
import com.quanoto.base.service.login.model.User

class UserImp : IUser {
    override val user: Map<String, Any>?
        get() {
            val user: User? = ServiceManager.getService(KulaAccountService::class.java).user
            return user?.convertUserToMap()
        }
}

package app.bridge4

import app.account.AccountService
import remoteconfig.ConfigSource
import service.ServiceRouter

class UserInfoBridge : ConfigSource {
    override fun getConfigMap(): MutableMap<String, Any>? {
        val service = ServiceRouter.getService(AccountService::class.java)
        val user = service.user
        // Returns null when the account service has no user.
        return user?.convertUserToMap()
    }
}

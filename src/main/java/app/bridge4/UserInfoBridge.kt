package app.bridge4

import app.account.AccountService
import remoteconfig.ConfigSource
import service.ServiceRouter

class UserInfoBridge : ConfigSource {
    override fun getConfigMap(): Map<String, Any> {
        val service = ServiceRouter.getService(AccountService::class.java)
        val user = service.user
        // Returns an empty map when the account service has no user.
        return user?.convertUserToMap() ?: emptyMap()
    }
}

/*
 * Login hook for the security library: when the account service reports a logged-in user, it
 * registers a null callback with that service.
 */
package app.session;

import service.ServiceRouter;
import app.account.AccountService;
import com.quanoto.base.security.YiuPinSecurity;

public final class SessionInvalidationCallback implements YiuPinSecurity.ILogin {

    @Override
    public final void login() {
        if (ServiceRouter.getService(AccountService.class).isLoggedIn()) {
            ServiceRouter.getService(AccountService.class).addCallback(null);
        }
    }
}

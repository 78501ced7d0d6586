package app.session;

import service.ServiceRouter;
import app.account.AccountService;
import app.security2.SecurityFlowManager;

public final class SessionInvalidationCallback implements SecurityFlowManager.LoginCallback {

    @Override
    public final void onLoginRequired() {
        // Acts only while the account service reports a login; otherwise the call does nothing.
        if (ServiceRouter.getService(AccountService.class).isLoggedIn()) {
            ServiceRouter.getService(AccountService.class).addCallback(null);
        }
    }
}

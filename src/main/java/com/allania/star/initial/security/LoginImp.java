/*
 * Serves as the security login hook by logging out the account service session when a user is
 * logged in; otherwise it does nothing.
 */
package com.allania.star.initial.security;

import com.quanoto.base.security.YiuPinSecurity;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.service.login.KulaAccountService;

public class LoginImp implements YiuPinSecurity.ILogin {
    @Override
    public void login() {
        if (ServiceManager.getService(KulaAccountService.class).isLogin()) {
            ServiceManager.getService(KulaAccountService.class).logout(null);
        }
    }
}

package app.account;

import android.content.Context;

import com.quanoto.base.service.login.KulaAccountService;
import com.quanoto.base.service.login.model.User;

import java.util.Map;

import service.BridgeService;

/**
 * The signed-in account as the bridge services see it; looked up through ServiceRouter. It extends
 * KulaAccountService so that AccountServiceImpl serves both lookups.
 */
public interface AccountService extends BridgeService, KulaAccountService {
    boolean isLoggedIn();

    boolean isGuest();

    User getUser();

    User getCurrentUser();

    /**
     * The same user as getUser, under the name the customer-service screens use.
     */
    User getUserInfo();

    /**
     * The account id that identifies this user's session to outside services.
     */
    String getSessionId();

    String getPhone();

    String getAccountName();

    String getToken();

    int getUserType();

    /**
     * Starts the login flow again after the session was invalidated; the callback may be null.
     */
    void addCallback(Object callback);

    void initialize(Context context);

    void openLogin(Context context);

    void refreshLoginState();

    /**
     * Adds the account's request parameters (token, account) to params.
     */
    void transformParams(Map<String, String> params);

    /**
     * Replaces the cached user, for example after the shop-owner status was refreshed.
     */
    void setUser(User user);

    void clearUser();

    void logout();

    void logout(Object callback);
}

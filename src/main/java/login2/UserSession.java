/*
 * Lazily created process-wide session that loads the stored user JSON, token and account id from
 * preferences when constructed and keeps them in public fields. Getters fall back to preferences
 * when a field is empty, saveToken and saveUser write back, and logout clears both the fields and
 * the stored values. isLoggedIn reads the stored token directly, so it reflects preferences rather
 * than the in-memory field.
 */
package login2;

import android.text.TextUtils;

import app.json2.JsonParser;
import app.util.PreferenceUtils;
import com.quanoto.base.service.login.model.User;
import com.allania.base.record.LogRecordUtil;

import de.greenrobot.event.EventBus;

public final class UserSession {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed session
     * to other threads.
     */
    public static volatile UserSession instance;

    /**
     * 用户信息
     */
    public User user;

    /**
     * The token.
     */
    public String token;

    /**
     * The account ID.
     */
    public String accountId;

    public UserSession() {
        String userStr = PreferenceUtils.getStringOrDefault("youpin_user_info", "");
        // An empty stored string leaves user null.
        if (!TextUtils.isEmpty(userStr)) {
            user = JsonParser.parseObject(userStr, User.class);
        }
        token = PreferenceUtils.getStringOrDefault("youpin_user_token", "");
        accountId = PreferenceUtils.getStringOrDefault("youpin_account_id", "");
    }

    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    /**
     * Save token to SP.
     */
    public final void saveToken() {
        // A null token is stored as empty, which getToken and isLoggedIn treat as absent.
        if (token == null) {
            token = "";
        }
        PreferenceUtils.putStringWithContext("youpin_user_token", token);
    }

    /**
     * Gets accountId.
     *
     * @return Value of accountId.
     */
    public final String getAccountId() {
        // Re-reads preferences when the field is null or empty, e.g. after logout has set it to
        // null.
        if (TextUtils.isEmpty(accountId)) {
            accountId = PreferenceUtils.getStringOrDefault("youpin_account_id", "");
        }
        return accountId;
    }

    /**
     * Gets token.
     *
     * @return Value of token.
     */
    public final String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = PreferenceUtils.getStringOrDefault("youpin_user_token", "");
        }
        return token;
    }

    /**
     * Logout current account.
     */
    public final void logout() {
        // Reports the record before the fields and stored values are cleared.
        LogRecordUtil.reportRecord();
        user = null;
        token = null;
        accountId = null;

        PreferenceUtils.putStringWithContext("youpin_user_info", "");
        PreferenceUtils.putStringWithContext("youpin_user_token", "");
        PreferenceUtils.putStringWithContext("youpin_account_id", "");
    }

    /**
     * Save current logged in user information to SP.
     *
     * @param newUser a {@link User} object.
     */
    public final void saveUser(User newUser) {
        if (newUser != null) {
            // Every saved user gets isShopkeeper set to 1 before it is stored and posted; a null
            // argument changes nothing.
            newUser.isShopkeeper = 1;
            user = newUser;

            PreferenceUtils.putStringWithContext("youpin_user_info", JsonParser.toJsonString(user));
            // Posts the User on the default EventBus so subscribers see the newly saved user.
            EventBus.getDefault().post(user);
        }
    }

    /**
     * @return {@code true} if a user token is stored, {@code false} otherwise.
     */
    public final boolean isLoggedIn() {
        // Reads preferences rather than the token field, so a token set in memory but never saved
        // does not count.
        String token = PreferenceUtils.getStringOrDefault("youpin_user_token", "");
        return !TextUtils.isEmpty(token);
    }
}

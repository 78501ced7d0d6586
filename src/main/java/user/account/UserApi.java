/*
 * Builds and sends three account requests. Each one pairs a request with a parser that turns the
 * body into a model and with a callback that relays the outcome to the caller's
 * Callbacks.Callback2. fetchInitialData issues a GET for the user's initial data, which
 * UserInfoParser parses and UserInfoCallback stores, while login and confirmInvite POST JSON
 * bodies. Each call makes a fresh RequestEngine, and results arrive only through the callbacks.
 * copyJsonToMap is a helper that UserInfoParser uses to merge JSON sections into a map.
 */
package user.account;

import android.text.TextUtils;

import com.quanoto.base.service.login.model.User;
import com.quanoto.modules.net.SimpleResponseParser;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.NetUrls;
import com.quanoto.modules.net.RequestEngine;
import com.allania.star.login.model.ConfirmInviteResponse;
import com.allania.star.login.model.LoginResponse;

import app.json2.JsonParser;
import app.support2.AesHelper;
import app.ui.callback.Callbacks;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserApi {

    /**
     * Copies every top-level key of json into map, overwriting any existing key and keeping nested
     * values as org.json objects. A null json does nothing, while a null map throws as soon as
     * there is a key to copy.
     */
    public static void copyJsonToMap(JSONObject json, Map map) throws JSONException {
        if (json == null) { return; }
        for (Iterator<String> iterator = json.keys(); iterator.hasNext(); ) {
            String key = iterator.next();
            Object value = json.get(key);
            map.put(key, value);
        }
    }

    public static void fetchInitialData(final Callbacks.Callback2 callback) {
        NetRequest<User> request = new NetRequest<>();
        request.host = NetUrls.baseUrl;
        request.path = "/api/user?initial";
        Map<String,String> param = new HashMap<>(4);
        String idfa = "";
        param.put("idfa", idfa);
        request.params = param;
        request.parser = new UserInfoParser();
        QuanotoRequestEngine.RequestCallback callback2 = new UserInfoCallback(callback);
        request.callback = callback2;
        RequestEngine engine = new RequestEngine();
        engine.get2(request);
    }

    /**
     * The phone number is AES-encrypted with AesHelper's key before it goes into the JSON body;
     * every other field is sent as given.
     */
    public static void login(String openId, String accessToken, String phone, String verificationCode, final Callbacks.Callback2<LoginResponse> callback) {
        RequestEngine engine = new RequestEngine();
        NetRequest<LoginResponse> request = new NetRequest<>();
        request.host = NetUrls.baseUrl;
        request.path = "/api/login";
        // Any exception thrown while building or posting the request is caught and reported
        // through callback.onFail with code -1, so the caller gets a failure instead of an
        // exception.
        try {
            Map<String, Object> params = new HashMap<>(4);
            params.put("openId", openId);
            params.put("accessToken", accessToken);
            params.put("mobile", AesHelper.encrypt(phone, AesHelper.aesKey));
            params.put("code", verificationCode);
            // isSignAgreement is sent as the string "true" while signNewAgreement is a JSON
            // boolean, so the two serialize differently.
            params.put("isSignAgreement", "true");
            params.put("signNewAgreement", true);
            request.body = JsonParser.toJsonString(params);
            request.parser = new LoginResponseParser();
            QuanotoRequestEngine.RequestCallback callback2 = new LoginResponseCallback(callback);
            request.callback = callback2;
            engine.post(request);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (callback != null) {
                callback.onFail(-1, ex.getMessage());
            }
        }
    }

    /**
     * Unlike login, nothing here is caught, so an exception while building or posting propagates
     * to the caller instead of reaching callback.onFail.
     */
    public static void confirmInvite(String inviteCode, final Callbacks.Callback2<ConfirmInviteResponse> callback) {
        RequestEngine engine = new RequestEngine();
        NetRequest<ConfirmInviteResponse> request = new NetRequest<>();
        request.host = NetUrls.baseUrl;
        request.path = "/api/user/invite";
        Map<String, Object> params = new HashMap<>(4);
        params.put("code", inviteCode);
        request.body = JsonParser.toJsonString(params);
        // An empty body parses to null instead of failing, and the callback below casts and
        // forwards whatever the parser produced.
        request.parser = new SimpleResponseParser() {
            @Override
            public final Object parseBody(String body) throws Exception {
                return !TextUtils.isEmpty(body) ? JsonParser.parseObject(body, ConfirmInviteResponse.class) : null;
            }
        };
        QuanotoRequestEngine.RequestCallback callback2 = new QuanotoRequestEngine.RequestCallback() {
            @Override
            public final void onFailure(int code, String msg, Object result) {
                if (callback != null) {
                    callback.onFail(code, msg);
                }
            }

            @Override
            public final void onSuccess(Object object) {
                ConfirmInviteResponse response = (ConfirmInviteResponse) object;
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        };
        request.callback = callback2;
        engine.post(request);
    }
}

/*
 * Holds the endpoints and the parse-and-deliver pieces for real-name authentication requests.
 * Parser classes turn a raw response body into a QuanotoResponse or a plain object, and the
 * matching listener classes hand the engine's result to a BaseManager UI callback. RealNameParser
 * and RealNameParser2 produce the String that RealNameResponseListener and
 * RealNameResponseListener2 cast, and NameAuthListParser produces the NameAuthList that
 * NameAuthListResponseListener casts. The two QuanotoRequest listeners receive a JSONObject
 * directly instead. No nested class keeps state beyond the callback given to its constructor.
 */
package com.quanoto.modules.authentication.delegate;

import com.quanoto.base.net.QuanotoResponse;
import com.quanoto.base.util.json.JSON;
import com.quanoto.modules.authentication.model.NameAuthList;
import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.NetConfig;
import com.quanoto.modules.net.QuanotoParser;
import com.quanoto.modules.net.QuanotoRequest;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.quanoto.modules.net.QuanotoSimpleParser;

import org.json.JSONObject;

public class CertificatedNameManager extends BaseManager {
    /**
     * The two upload URLs share the NetConfig.sSpHost prefix and path and differ only in the
     * authSource query value, 1 or 2.
     */
    public static final String ID_CARD_IMAGE_UPLOAD_NORMAL = NetConfig.sSpHost + "/api/user/nameAuth/image?authSource=1";
    public static final String ID_CARD_IMAGE_UPLOAD_SHOP = NetConfig.sSpHost + "/api/user/nameAuth/image?authSource=2";

    /**
     * Builds a String response in which mResult and mMsg come from body and msg, and a negative
     * code also copies body into mExtra so failure listeners can read it.
     */
    public static class RealNameParser extends QuanotoParser<String> {
        public RealNameParser(CertificatedNameManager manager) {
        }

        @Override
        public QuanotoResponse<String> onParse(String json) throws Exception {
            QuanotoResponse<String> response = new QuanotoResponse<>();
            try {
                JSONObject jsonObject = new JSONObject(json);
                // getInt throws when code is missing or not numeric, and that input goes through
                // buildParseExceptionResponse, while a missing body or msg only yields an empty
                // string from optString.
                response.mCode = jsonObject.getInt("code");
                response.mResult = jsonObject.optString("body");
                if (response.mCode < 0) {
                    response.mExtra = jsonObject.optString("body");
                }
                response.mMsg = jsonObject.optString("msg");
            } catch (Exception e) {
                response = buildParseExceptionResponse(response, e);
            }
            return response;
        }
    }

    public static class RealNameResponseListener implements QuanotoRequestEngine.OnResponseListener {
        public final BaseManager.UIDataCallBack2 val$callBack;

        public RealNameResponseListener(CertificatedNameManager manager, BaseManager.UIDataCallBack2 callBack) {
            this.val$callBack = callBack;
        }

        @Override
        public void onResponseFailure(int code, String msg, Object extra) {
            if (this.val$callBack != null) {
                // extra is rebuilt as a JSONObject from its string form; a null extra or text that
                // is not a JSON object throws, and the catch then reports the same code and
                // message with null.
                try {
                    this.val$callBack.onFail(code, msg, new JSONObject(extra.toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                    this.val$callBack.onFail(code, msg, null);
                }
            }
        }

        @Override
        public void onResponseSuccess(Object responseObject) {
            // The cast relies on the paired parser having put a String into mResult, and it runs
            // even when the callback is null.
            String realName = (String) responseObject;
            if (this.val$callBack != null) {
                this.val$callBack.onSuccess(realName);
            }
        }
    }

    /**
     * Produces the same response as RealNameParser; setting mExtra before mResult changes nothing
     * because both read the same body field.
     */
    public static class RealNameParser2 extends QuanotoParser<String> {
        public RealNameParser2(CertificatedNameManager manager) {
        }

        @Override
        public QuanotoResponse<String> onParse(String json) throws Exception {
            QuanotoResponse<String> response = new QuanotoResponse<>();
            try {
                JSONObject jsonObject = new JSONObject(json);
                response.mCode = jsonObject.getInt("code");
                if (response.mCode < 0) {
                    response.mExtra = jsonObject.optString("body");
                }
                response.mResult = jsonObject.optString("body");
                response.mMsg = jsonObject.optString("msg");
            } catch (Exception e) {
                response = buildParseExceptionResponse(response, e);
            }
            return response;
        }
    }

    /**
     * Behaves like RealNameResponseListener, including the fallback to a null JSONObject when
     * extra cannot be parsed.
     */
    public static class RealNameResponseListener2 implements QuanotoRequestEngine.OnResponseListener {
        public final BaseManager.UIDataCallBack2 val$callBack;

        public RealNameResponseListener2(CertificatedNameManager manager, BaseManager.UIDataCallBack2 callBack) {
            this.val$callBack = callBack;
        }

        @Override
        public void onResponseFailure(int code, String msg, Object extra) {
            if (this.val$callBack != null) {
                try {
                    this.val$callBack.onFail(code, msg, new JSONObject(extra.toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                    this.val$callBack.onFail(code, msg, null);
                }
            }
        }

        @Override
        public void onResponseSuccess(Object responseObject) {
            String realName = (String) responseObject;
            if (this.val$callBack != null) {
                this.val$callBack.onSuccess(realName);
            }
        }
    }

    public static class NameAuthListParser extends QuanotoSimpleParser {
        public NameAuthListParser(CertificatedNameManager manager) {
        }

        @Override
        public Object onSimpleParse(String json) throws Exception {
            // Maps the raw body onto NameAuthList, the type NameAuthListResponseListener casts its
            // result to.
            return JSON.parseObject(json, NameAuthList.class);
        }
    }

    public static class NameAuthListResponseListener implements QuanotoRequestEngine.OnResponseListener {
        public final BaseManager.UIDataCallBack val$uiDataCallBack;

        public NameAuthListResponseListener(CertificatedNameManager manager, BaseManager.UIDataCallBack uiDataCallBack) {
            this.val$uiDataCallBack = uiDataCallBack;
        }

        @Override
        public void onResponseFailure(int code, String msg, Object extra) {
            // Failures pass on only the code and message, and the extra object is dropped.
            if (this.val$uiDataCallBack != null) {
                this.val$uiDataCallBack.onFail(code, msg);
            }
        }

        @Override
        public void onResponseSuccess(Object responseObject) {
            NameAuthList nameAuthList = (NameAuthList) responseObject;
            if (this.val$uiDataCallBack != null) {
                this.val$uiDataCallBack.onSuccess(nameAuthList);
            }
        }
    }

    /**
     * Maps the JSONObject that QuanotoRequest has already delivered onto NameAuthList by going
     * through its string form, so no separate parser is involved.
     */
    public static class NameAuthListJsonListener implements QuanotoRequest.OnResponseListener {
        /**
         * Neither method checks this for null, so a non-null callback must be given at
         * construction.
         */
        public final BaseManager.UIDataCallBack val$uiDataCallBack;

        public NameAuthListJsonListener(CertificatedNameManager manager, BaseManager.UIDataCallBack uiDataCallBack) {
            this.val$uiDataCallBack = uiDataCallBack;
        }

        @Override
        public void onResponseFailure(int code, String msg) {
            this.val$uiDataCallBack.onFail(code, msg);
        }

        @Override
        public void onResponseSuccess(JSONObject responseObject) {
            NameAuthList nameAuthList = JSON.parseObject(responseObject.toString(), NameAuthList.class);
            this.val$uiDataCallBack.onSuccess(nameAuthList);
        }
    }

    /**
     * Passes the raw JSONObject straight to the callback and leaves all field access to the
     * caller.
     */
    public static class JsonResponseListener implements QuanotoRequest.OnResponseListener {
        public final BaseManager.UIDataCallBack val$uiDataCallBack;

        public JsonResponseListener(CertificatedNameManager manager, BaseManager.UIDataCallBack uiDataCallBack) {
            this.val$uiDataCallBack = uiDataCallBack;
        }

        @Override
        public void onResponseFailure(int code, String msg) {
            this.val$uiDataCallBack.onFail(code, msg);
        }

        @Override
        public void onResponseSuccess(JSONObject responseObject) {
            this.val$uiDataCallBack.onSuccess(responseObject);
        }
    }
}

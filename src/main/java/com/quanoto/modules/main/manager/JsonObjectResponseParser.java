package com.quanoto.modules.main.manager;

import android.text.TextUtils;

import com.quanoto.modules.net.JsonResponseParser2;

import org.json.JSONObject;

public final class JsonObjectResponseParser extends JsonResponseParser2 {
    @Override // com.quanoto.modules.net.JsonResponseParser2
    public final Object parseBody(String str) throws Exception {
        // A null or empty body yields null instead of the JSONException that new JSONObject("")
        // would throw.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // A non-empty malformed body still throws JSONException, which propagates through
        // parseBody.
        return new JSONObject(str);
    }
}

package com.quanoto.modules.order.helper;

import android.text.TextUtils;

import com.quanoto.modules.net.SimpleResponseParser;

import org.json.JSONObject;

/**
 * Reads the answer of the after-sale check: the address of the page to open next, or empty when
 * there is none. The body is either that address itself or an object holding it under "url".
 */
public final class RefundCheckConverter extends SimpleResponseParser<String> {
    @Override
    public String parseBody(String bodyJson) {
        if (TextUtils.isEmpty(bodyJson)) {
            return "";
        }
        String body = bodyJson.trim();
        if (body.startsWith("{")) {
            try {
                return new JSONObject(body).optString("url");
            } catch (Exception e) {
                return "";
            }
        }
        return body;
    }
}

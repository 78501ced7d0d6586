/*
 * Parses the body into an org.json JSONObject for callers such as UpdateTriggeredCallback that
 * read raw JSON.
 */
package com.quanoto.modules.main.manager;

import android.text.TextUtils;

import com.quanoto.modules.net.SimpleResponseParser;

import org.json.JSONObject;

public final class JsonObjectResponseParser extends SimpleResponseParser {
    @Override // com.quanoto.modules.net.SimpleResponseParser
    public final Object parseBody(String str) throws Exception {
        // A null or empty body gives null rather than an exception.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // Malformed JSON throws JSONException, which passes out through the declared throws
        // Exception.
        return new JSONObject(str);
    }
}

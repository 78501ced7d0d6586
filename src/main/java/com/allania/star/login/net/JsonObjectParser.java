/*
 * Wraps a non-empty body in an org.json JSONObject. An empty body gives null, and malformed JSON
 * throws JSONException to the caller.
 */
package com.allania.star.login.net;

import android.text.TextUtils;

import com.quanoto.modules.net.QuanotoSimpleParser;

import org.json.JSONObject;

public class JsonObjectParser extends QuanotoSimpleParser {
    @Override
    public Object onSimpleParse(String body) throws Exception {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        return new JSONObject(body);
    }
}

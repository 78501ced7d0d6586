/*
 * Turns a response body into an org.json JSONObject; null or empty text gives null, malformed text
 * throws JSONException.
 */
package com.quanoto.modules.main.manager;

import android.text.TextUtils;

import com.quanoto.modules.net.QuanotoSimpleParser;

import org.json.JSONObject;

public class JsonObjectParser extends QuanotoSimpleParser {
    @Override
    public Object onSimpleParse(String s) throws Exception {
        return !TextUtils.isEmpty(s) ? new JSONObject(s) : null;
    }
}

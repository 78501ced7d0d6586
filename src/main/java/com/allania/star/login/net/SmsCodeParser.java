/*
 * Returns the body's code field as a string. A missing or JSON-null code gives an empty string,
 * and a non-JSON body throws.
 */
package com.allania.star.login.net;

import com.quanoto.modules.net.QuanotoSimpleParser;

import org.json.JSONObject;

public class SmsCodeParser extends QuanotoSimpleParser {
    @Override
    public Object onSimpleParse(String body) throws Exception {
        JSONObject json = new JSONObject(body);
        return !json.isNull("code") ? json.optString("code") : "";
    }
}

/*
 * Parses the real-name query response: when the body contains the text data, the JSON object's
 * data field is mapped to a TaxOptiModel; an empty body, or one without that text, gives null.
 */
package com.quanoto.modules.main.controller;

import android.text.TextUtils;

import com.quanoto.modules.authentication.model.TaxOptiModel;
import com.quanoto.modules.net.SimpleResponseParser;

import app.json2.JsonParser;

import org.json.JSONObject;

public final class TaxOptiResponseParser extends SimpleResponseParser<TaxOptiModel> {

    @Override
    public final TaxOptiModel parseBody(String json) throws Exception {
        if (!TextUtils.isEmpty(json) && json.contains("data")) {
            JSONObject jsonObject = new JSONObject(json);
            String data = jsonObject.optString("data");
            return JsonParser.parseObject(data, TaxOptiModel.class);
        } else {
            return null;
        }
    }
}

/*
 * Turns an add-tutor response body into an AddTutorModel by reading the nested "data" field rather
 * than the top-level object.
 */
package com.quanoto.modules.main.manager;

import com.alibaba.fastjson.JSONObject;
import com.quanoto.modules.main.dialog.model.AddTutorModel;
import com.quanoto.modules.net.SimpleResponseParser;

import app.json2.JsonParser;

public final class AddTutorResponseParser extends SimpleResponseParser {
    @Override // com.quanoto.modules.net.SimpleResponseParser
    public final Object parseBody(String str) throws Exception {
        JSONObject parseJsonObject = JsonParser.parseJsonObject(str);
        // A body that yields no JSON object gives null instead of a model.
        if (parseJsonObject != null) {
            return JsonParser.parseObject(parseJsonObject.getString("data"), AddTutorModel.class);
        }
        return null;
    }
}

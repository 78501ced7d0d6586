/*
 * Parses a response body as a JSON object and maps its shopSimpleInfo member into a ShopSimpleInfo
 * through JsonParser; a body that is not valid JSON makes the JSONObject constructor throw.
 */
package com.allania.start.sdk.customer.qiyu.util;

import app.json2.JsonParser;
import com.quanoto.modules.net.SimpleResponseParser;
import com.allania.start.sdk.customer.qiyu.model.ShopSimpleInfo;

import org.json.JSONObject;

public final class ShopSimpleInfoParser extends SimpleResponseParser {
    @Override
    public Object parseBody(String responseData) throws Exception {
        JSONObject resObject = new JSONObject(responseData);
        return JsonParser.parseObject(resObject.optString("shopSimpleInfo"),
                ShopSimpleInfo.class);
    }
}

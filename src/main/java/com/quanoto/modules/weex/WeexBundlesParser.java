/*
 * Parses a JSON response body into a list of WxBundle objects read from its "weexBundles" field,
 * returning null when the body is empty or has no such field.
 */
package com.quanoto.modules.weex;

import com.alibaba.fastjson.JSON;
import com.quanoto.base.util.StringUtils;
import com.quanoto.modules.net.QuanotoSimpleParser;
import com.allania.star.config.yiupin.db.table.WxBundle;

import org.json.JSONObject;

public class WeexBundlesParser extends QuanotoSimpleParser {
    @Override
    public Object onSimpleParse(String response) throws Exception {
        if (!StringUtils.isEmpty(response)) {
            JSONObject object = new JSONObject(response);
            if (object.has("weexBundles")) {
                // The field value is turned back into text so fastjson can bind the array.
                return JSON.parseArray(object.get("weexBundles").toString(), WxBundle.class);
            }
        }
        return null;
    }
}

/*
 * Stores the raw personal center JSON under personal_center_cache, then parses it into
 * ApiResponsePersonalCenter; PersonalServiceImpl.clearCache empties that same key.
 */
package com.allania.star.personalcenter.modules.personal.net;

import app.util.AppHelper;
import com.quanoto.base.util.json.JSON;
import com.quanoto.modules.net.QuanotoSimpleParser;
import com.allania.star.personalcenter.modules.personal.net.model.ApiResponsePersonalCenter;

public class PersonalCenterParser extends QuanotoSimpleParser {
    /**
     * 缓存并解析个人中心数据
     *
     * @param json json 字符串
     * @throws Exception 抛出
     */
    @Override
    public final Object onSimpleParse(String json) throws Exception {
        if (json == null) {
            return null;
        } else {
            // Storing comes before parsing, so malformed JSON is still cached even when
            // parseObject throws.
            AppHelper.saveString("personal_center_cache", json);
            return JSON.parseObject(json, ApiResponsePersonalCenter.class);
        }
    }
}

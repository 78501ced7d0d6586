package com.quanoto.base.util.json;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The app's entry to JSON: the fastjson calls that the modules use, in one place.
 */
public final class JSON {

    private JSON() {
    }

    public static JSONObject parseObject(String text) {
        return com.alibaba.fastjson.JSON.parseObject(text);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return com.alibaba.fastjson.JSON.parseObject(text, clazz);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return com.alibaba.fastjson.JSON.parseArray(text, clazz);
    }

    public static String toJSONString(Object object) {
        return com.alibaba.fastjson.JSON.toJSONString(object);
    }
}

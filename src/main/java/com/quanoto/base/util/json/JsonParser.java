package com.quanoto.base.util.json;

import com.alibaba.fastjson.serializer.SerializeFilter;

import java.util.List;

/**
 * JSON conversion for models; a filter can rename or drop fields on the way out.
 */
public final class JsonParser {

    private JsonParser() {
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    public static String toFilteredJSONString(Object object, SerializeFilter filter) {
        return com.alibaba.fastjson.JSON.toJSONString(object, filter);
    }
}

// Stand-in for a helper of NetEase's InsightAR SDK (the maker's, never fetched; its AR engine is native and its resources come from NetEase's servers, neither of which is here): JSON to and from objects, through Gson.
package com.netease.insightar.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public final class HttpUtil {
    private static final Gson gson = new Gson();

    private HttpUtil() {
    }

    public static String objToString(Object value) {
        return gson.toJson(value);
    }

    /** The object of the given type that the JSON text describes; null for text that does not parse. */
    public static <T> T stringToObj(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}

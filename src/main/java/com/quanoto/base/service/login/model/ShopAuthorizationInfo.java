/*
 * Holds two authorization flags, both false by default, and can copy them into a map keyed by the
 * field names.
 */
package com.quanoto.base.service.login.model;

import androidx.collection.ArrayMap;

import java.io.Serializable;
import java.util.Map;

public class ShopAuthorizationInfo implements Serializable {

    public boolean weChatEmpower = false; // 是否微信授权
    public boolean phoneEmpower = false; //手机号授权

    /**
     * Each call returns a new ArrayMap of the two current flag values, stored as boxed booleans.
     */
    public Map<String, Object> convertToMap() {
        ArrayMap<String,Object> arrayMap = new ArrayMap<>();
        arrayMap.put("weChatEmpower",weChatEmpower);
        arrayMap.put("phoneEmpower",phoneEmpower);
        return arrayMap;
    }
}

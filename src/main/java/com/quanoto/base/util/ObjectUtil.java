package com.quanoto.base.util;

import app.util2.CommonUtils;

/**
 * Null and emptiness checks for models: null, a blank string, an empty collection or an empty map
 * count as empty.
 */
public final class ObjectUtil {

    private ObjectUtil() {
    }

    public static boolean isEmpty(Object obj) {
        return CommonUtils.isEmpty2(obj);
    }

    public static boolean isNotEmpty(Object obj) {
        return CommonUtils.isNotEmpty(obj);
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }
}

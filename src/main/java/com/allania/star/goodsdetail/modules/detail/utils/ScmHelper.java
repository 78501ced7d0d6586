package com.allania.star.goodsdetail.modules.detail.utils;

import com.quanoto.modules.statistics.BaseDotBuilder;

/**
 * The scm (tracking source) of the hop that opened the goods detail: the "scm" jump attribute
 * that the previous page left in BaseDotBuilder.jumpAttributeMap, the same value getKpm reads.
 * Null when the hop set none.
 */
public final class ScmHelper {

    private ScmHelper() {
    }

    public static String getScm() {
        if (BaseDotBuilder.jumpAttributeMap == null) {
            return null;
        }
        return BaseDotBuilder.jumpAttributeMap.get("scm");
    }
}

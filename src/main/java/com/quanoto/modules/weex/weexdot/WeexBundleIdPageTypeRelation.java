/*
 * Maps bundle id strings to page type strings through one public static map, filled once when the
 * class first loads.
 */
package com.quanoto.modules.weex.weexdot;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public class WeexBundleIdPageTypeRelation implements Serializable {
    private static final long serialVersionUID = -3676620247587224080L;

    public static final ConcurrentHashMap<String, String> sBundleIdPageTypeMap = new ConcurrentHashMap<>();

    static {
        sBundleIdPageTypeMap.put("PersonalCenter", "communityPersonalPage"); // 社区个人介绍页
        sBundleIdPageTypeMap.put("CommentDetailLayer", "communityCommentDetailPage"); // 新社区评论详情页(评论详情弹层)
        // Layer and full-page comment detail bundles both resolve to the same page type.
        sBundleIdPageTypeMap.put("CommentDetail", "communityCommentDetailPage"); // 新社区评论详情页
        sBundleIdPageTypeMap.put("pay-main-page", "submitPage");
        sBundleIdPageTypeMap.put("ht-pay-goodslist-page", "goodsListPage");
    }
}

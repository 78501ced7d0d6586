/*
 * A serializable message that pairs an integer type code in mWhat with an arbitrary payload in
 * mObj. toString prints both.
 */
package com.quanoto.modules.weex.event;

import java.io.Serializable;

public class WeexMessage implements Serializable {

    private static final long serialVersionUID = 6812309008876334813L;

    /**
     * The codes span 300000 to 300017 and each one is distinct. A new code must not reuse an
     * existing value, because mWhat is the only field that tells message kinds apart.
     */
    public static final int SEEDING_COMMENT_MSG = 300000;//评论消息
    public static final int SEEDING_COMMENT_PRAISE_MSG = 300001;//评论点赞消息
    public static final int SEEDING_RECOMMEND_PRAISE_MSG = 300002;//推荐点赞消息
    public static final int SEEDING_IDEA_PRAISE_MSG = 300003;//心得点赞消息
    public static final int SEEDING_FOCUS_USER_MSG = 300004;//关注用户消息
    public static final int SEEDING_VIDEO_IDEA_PRAISE_MSG = 300017;//视频心得点赞消息
    public static final int WRITE_IDEA_REFRESH_MSG = 300006;//写心得刷新
    public static final int COMMUNITY_DELETE_DRAFT = 300007;//删除草稿
    public static final int COMMUNITY_INSERT_DRAFT = 300008;//插入草稿
    public static final int COMMUNITY_UPDATE_DRAFT = 300009;//更新草稿
    public static final int COMMUNITY_MSG_COUNT_UPDATE = 300012;//更新消息个数
    public static final int SEEDING_ALBUM_PRAISE_MSG = 300015;//专辑点赞消息
    public static final int SEEDING_NOVEL_PRAISE_MSG = 300014;//言情点赞消息
    public static final int SEEDING_SHOP_NEW_GOODS_PRAISE_MSG = 300016;//店铺新品点赞消息
    public static final int PAY_HIDE_SKU_VIEW = 300013;//收起sku浮层

    public static final int SWITCH_TO_BACKGROUND = 300010;//切换到后台
    public static final int SWITCH_TO_FOREGROUND = 300011;//切换到前台

    /**
     * Type code. Any int is accepted; nothing checks it against the constants above.
     */
    public int mWhat;
    /**
     * Payload. It may be null, which toString prints as the text null.
     */
    public Object mObj;

    @Override
    public String toString() {
        return "what = " + mWhat + ", obj = " + (mObj == null ? "null" : mObj.toString());
    }
}

/*
 * Serializable item for one service entry: title, resId string, action url, a red-dot flag and an
 * int type.
 */
package com.allania.star.personalcenter.modules.personal.model;

import java.io.Serializable;

import adapter.ItemModel;

/**
 * 个人中心更多服务实体类
 */
public class PersonalServiceType implements Serializable, ItemModel {

    /**
     * Value of type that marks the call-center entry; no other type value is named here.
     */
    public static final int TYPE_CALL_CENTER = 1;

    private static final long serialVersionUID = -2429799809927809837L;
    /* 标题 */
    public String title;
    /* 图片资源id */
    public String resId;
    /* 跳转链接 */
    public String actionUrl;
    /* 是否显示小红点 */
    public boolean showRedDot;
    /* 类型 */
    public int type;

}

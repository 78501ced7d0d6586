/*
 * Serializable item with the user's basic profile fields.
 */
package com.allania.star.personalcenter.modules.personal.model;

import java.io.Serializable;

import adapter.ItemModel;

/**
 * 个人中心用户基本信息类
 */
public class PersonalUserInfoType implements Serializable, ItemModel {

    private static final long serialVersionUID = 1671115018311591682L;

    public String nickname;
    public String headImgUrl;
    public String wxNickname;
    public String phone;
    public int isShopkeeper;

    /**
     * True only when the int flag equals exactly 1; 0, 2 or any other value gives false.
     */
    public boolean isShopkeeper() {
        return isShopkeeper == 1;
    }
}

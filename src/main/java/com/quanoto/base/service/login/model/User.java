/*
 * Serializable user model whose fields are flattened into a HashMap by convertUserToMap.
 * shopOwnerType is a string code compared against the TYPE_ constants. getShopKeeperType folds
 * shopOwnerType, identityType and newShopkeeper into one int category. shopAuthorizationInfo may
 * be null: setPhoneAuthorized creates it on demand, and isWechatEmpower treats a missing object as
 * not authorized.
 */
package com.quanoto.base.service.login.model;

import service.ServiceRouter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.account.AccountService;

public class User implements Serializable {

    private static final long serialVersionUID = -1131765570910078998L;
    public static final String TYPE_OFFICIAL_SHOP_OWNER = "1";// 官方店主
    public static final String TYPE_EXPERIENCE_SHOP_OWNER = "2";// 体验店主
    public static final String TYPE_SHOPKEEPER_REGISTER = "3";// 实名制店主
    public static final String TYPE_SHOPKEEPER_TEST = "4";// 测试店主

    /**
     * Values compared against identityType and returned by getShopKeeperType, which also returns
     * the plain literals 0 and 4.
     */
    public static final int SHOPKEEPER_COMMON = 1;
    public static final int SHOPKEEPER_ALI_MEMBER = 2;
    public static final int SHOPKEEPER_ALI_MEMBER_FRIENDS = 3;

    public String nickname;// 用户昵称
    public String headImgUrl;// 用户头像地址

    public String phone;

    public int isShopkeeper;
    public String wxNickname;// 微信昵称

    public String leafParentUid;

    public String shopOwnerType;
    public int identityType;


    public Map<String, Object> coldBootFloat;
    public Map<String, Object> monthLevelUpdateFloat;


    public String maskShowStatus;
    public String shopUpgradeShowDialogType;

    public boolean newShopkeeper;
    public boolean identityUnification;
    public boolean uploadWeChat;
    public boolean organizationAccount;

    /**
     * The map instance is final; convertUserToMap puts this same instance into its result, so
     * later edits to either one show in the other.
     */
    public final Map<String, Object> extra = new HashMap<>();

    public ShopAuthorizationInfo shopAuthorizationInfo;

    /**
     * Keys mostly match the field names, but nickname goes under "nickName". Null fields are
     * stored as null values, except shopAuthorizationInfo, whose key is left out entirely when it
     * is null.
     */
    public Map<String, Object> convertUserToMap(){
        Map<String, Object> data = new HashMap<>();
        data.put("nickName",nickname);
        data.put("headImgUrl",headImgUrl);
        data.put("phone",phone);
        data.put("isShopkeeper",isShopkeeper);
        data.put("wxNickname",wxNickname);
        data.put("leafParentUid",leafParentUid);
        data.put("shopOwnerType",shopOwnerType);
        data.put("identityType",identityType);
        data.put("maskShowStatus",maskShowStatus);
        // shopOwnerId is not taken from this object; it is read from AccountService's phone at
        // call time, so it can differ from the phone field.
        data.put("shopOwnerId", ServiceRouter.getService(AccountService.class).getPhone());
        data.put("extra",extra);

        data.put("coldBootFloat",coldBootFloat);
        data.put("monthLevelUpdateFloat",monthLevelUpdateFloat);

        data.put("newShopkeeper",newShopkeeper);
        data.put("identityUnification",identityUnification);
        data.put("uploadWeChat",uploadWeChat);
        data.put("organizationAccount",organizationAccount);

        // Derived at call time from shopOwnerType, so it is true only for "3".
        data.put("isRegisterShopkeeper",isRegisterShopkeeper());
        data.put("shopUpgradeShowDialogType",shopUpgradeShowDialogType);

        if(shopAuthorizationInfo != null){
            data.put("shopAuthorizationInfo",shopAuthorizationInfo.convertToMap());
        }

        return data;

    }

    /**
     * Checks run in a fixed order. An experience owner ("2") returns 0 before identityType is
     * examined. Next, identityType 2 or 3 is returned as is, then newShopkeeper gives 4, and
     * anything else gives 1. Example: shopOwnerType "1", identityType 3 and newShopkeeper true
     * give 3.
     */
    public int getShopKeeperType() {
        int returnNum = 0;
        if (isExperienceShopOwner()){
            returnNum = 0;
            return returnNum;
        }
        if (identityType == SHOPKEEPER_ALI_MEMBER){ // 阿里会员
            returnNum = SHOPKEEPER_ALI_MEMBER;
        }else if (identityType == SHOPKEEPER_ALI_MEMBER_FRIENDS){ // 关系邀请用户
            returnNum = SHOPKEEPER_ALI_MEMBER_FRIENDS;
        }else if (newShopkeeper){ // 新版机制加入
            returnNum = 4;
        }else { // 普通店主
            returnNum = SHOPKEEPER_COMMON;
        }
        return returnNum;
    }

    /**
     * A newly created info object starts with weChatEmpower false; only the phone flag is set
     * here.
     */
    public void setPhoneAuthorized() {
        if(shopAuthorizationInfo == null){
            shopAuthorizationInfo = new ShopAuthorizationInfo();
        }
        shopAuthorizationInfo.phoneEmpower = true;

    }

    public String getMaskShowStatus(){
        return maskShowStatus;
    }

    public String getShopOwnerType() {
        return shopOwnerType;
    }

    /**
     * Calling equals on the constant makes a null shopOwnerType return false instead of throwing.
     */
    public boolean isExperienceShopOwner() {
        return TYPE_EXPERIENCE_SHOP_OWNER.equals(shopOwnerType);
    }

    public boolean isOfficialShopOwner() {
        return TYPE_OFFICIAL_SHOP_OWNER.equals(shopOwnerType);
    }

    // 实名制店主-对外都为 "3"
    public boolean isRegisterShopkeeper(){
        return TYPE_SHOPKEEPER_REGISTER.equals(shopOwnerType);
    }

    public boolean isTestShopkeeper(){
        return TYPE_SHOPKEEPER_TEST.equals(shopOwnerType);
    }

    public boolean isWechatEmpower() {
        // A null shopAuthorizationInfo counts as not authorized.
        return shopAuthorizationInfo != null && shopAuthorizationInfo.weChatEmpower;
    }

    public void setMaskShowStatus(String maskShowStatus) {
        this.maskShowStatus = maskShowStatus;
    }

    /**
     * Only the exact string "1" returns true; null or any other value returns false.
     */
    public boolean shouldMaskShow(){
        return "1".equals(maskShowStatus);
    }
}

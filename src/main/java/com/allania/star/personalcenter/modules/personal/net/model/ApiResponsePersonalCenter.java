/*
 * Serializable response body for the personal center. It groups user info, the service item list,
 * a bottom banner and order status counters with the withdraw balance, its link and the
 * refund/after-sale link.
 */
package com.allania.star.personalcenter.modules.personal.net.model;

import com.allania.star.personalcenter.modules.personal.model.PersonalBottomBannerType;
import com.allania.star.personalcenter.modules.personal.model.PersonalServiceType;
import com.allania.star.personalcenter.modules.personal.model.PersonalUserInfoType;

import java.io.Serializable;
import java.util.List;

public class ApiResponsePersonalCenter implements Serializable {

    private static final long serialVersionUID = -8112723703355884328L;

    public PersonalUserInfoType userBasicInfo;
    public List<PersonalServiceType> serviceItemList;
    public PersonalBottomBannerType bottomBanner;
    public OrderStatusStatic orderStatusStatic;

    public float withdrawBalance;  // 账户余额
    public String withdrawBalanceUrl; // 账户余额点击链接

    public String aftersaleRefundUrl;  // 退款/售后 点击链接

}

/*
 * Serializable model of a grouped order: status, real-name verification and merge constants,
 * group-level amounts and texts, and a list of OrderList sub-orders. getOrderListFirst gives
 * callers the first sub-order, or an empty placeholder, so they can read it without a null check.
 */
package com.quanoto.modules.order.model;

import app.collection.CollectionUtils;
import com.quanoto.modules.order.model.detail.OrderDetailInfoModel;
import com.quanoto.modules.order.model.detail.OrderInfoCopyModel;
import com.quanoto.modules.pay.model.AppNameAuthPrompt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Gorder implements Serializable {

    /**
     * Order status codes 0 to 5; OrderList marks 5 as closed.
     */
    public static final int ORDER_STATUS_WAITING_PAY = 0;
    public static final int ORDER_STATUS_WAITING_SEND = 1;
    public static final int ORDER_STATUS_HAS_SEND = 2;
    public static final int ORDER_STATUS_SUCCESS = 3;
    public static final int ORDER_STATUS_FAILED = 4;
    public static final int ORDER_STATUS_CLOSED = 5;

    /**
     * Verification codes; 0 and 1 match the meaning noted on verifyStatus below.
     */
    public static final int ORDER_SHOULD_NOT_VERIFY = 0;
    /**
     * 需要实名认证
     */
    public static final int ORDER_NEED_VERIFY = 1;
    /**
     * 已经实名认证
     */
    public static final int ORDER_HAS_VERIFIED = 2;
    /**
     * 需要上传实名认证图片
     */
    public static final int ORDER_NEED_VERIFY_UPLOAD_PHOTO = 3;

    public static final int STATUS_11_WAIT_AUTH = 11;

    public static final int STATUS_14_WAIT_AUTH = 14;

    public static final int STATUS_12_WAIT_AUTH = 12;

    public static final int ORDER_DIVIDE = 0;
    public static final int ORDER_MERGED = 1;

    /**
     * Has the same value, 4, as ORDER_STATUS_FAILED, so the two cannot be told apart by value
     * alone.
     */
    public static final int ORDER_IN_PROCESSING_REVIEW = 4;

    /**
     * Fixed so that serialized objects stay readable after the class changes.
     */
    private static final long serialVersionUID = -2710054079477496829L;
    public String gorderId;
    public String gorderStatusTitle;
    public String gorderStatusPrompt;
    public double gpayAmount;
    // 关税
    public double totalTaxAmount;
    // 运费
    public double totalLogisticsAmount;
    /**
     * Starts as an empty list, so a new Gorder has no sub-orders rather than a null list.
     */
    public List<OrderList> orderList = new ArrayList<>();
    public List<OrderInfoCopyModel> orderPayModelViewList;
    public long timestamp;
    public String shopName;
    /**
     * Text shown instead of the bottom bar for a gift order.
     */
    public String giftContent;
    // 支付金额额外信息
    public String payAmountExtra;
    // 用户是否需要实名认证 0：不需要 1:需要
    public int verifyStatus;
    // 实名认证信息
    public AppNameAuthPrompt needVerifyInfo;
    public List<OrderDetailInfoModel> amountModelViewList;
    public int ownerType;

    // 剩余的秒数
    public long remainSecond;

    /**
     * When CollectionUtils.isEmpty reports the list empty, returns a new OrderList whose fields
     * are all defaults; the placeholder is not added to orderList.
     */
    public OrderList getOrderListFirst() {
        OrderList orderList;
        if (!CollectionUtils.isEmpty(this.orderList)) {
            orderList = this.orderList.get(0);
        } else {
            orderList = new OrderList();
        }
        return orderList;
    }
}

/*
 * Carries the data for a payment launch: the goods lines, deposit id and status, a source code, an
 * extra JSON object for the order form, a message id, gorderId, an H5 flag and a domain. Every
 * accessor is a plain getter or setter except setSpecialDomain, which adds a scheme prefix to the
 * value it is given.
 */
package com.quanoto.modules.pay.model;

import com.alibaba.fastjson.JSONObject;
import com.quanoto.base.util.ObjectUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LaunchPayModel implements Serializable {
    private static final long serialVersionUID = 5950530817965758756L;
    private String messageId;//消息id

    /**
     * Starts as an empty list, so the no-argument constructor gives an empty list rather than
     * null. The two-argument constructor and setGoods store the caller's list reference in its
     * place.
     */
    private List<GoodEntity> goods = new ArrayList<GoodEntity>();
    private int depositStatus;//订金支付状态
    private String depositId;//预购Id
    /**
     * Public field defaulting to false, read and written directly since it has no accessors.
     */
    public boolean isH5 = false;
    private int from;
    private JSONObject orderFormExt;


    public LaunchPayModel() {

    }

    public LaunchPayModel(List<GoodEntity> goods, int from) {
        this.goods = goods;
        this.from = from;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }

    public String getDepositId() {
        return depositId;
    }

    public void setDepositId(String depositId) {
        this.depositId = depositId;
    }

    public JSONObject getOrderFormExt() {
        return orderFormExt;
    }

    public void setOrderFormExt(JSONObject orderFormExt) {
        this.orderFormExt = orderFormExt;
    }

    /**
     * Static, so it returns the class constant without needing an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public List<GoodEntity> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodEntity> goods) {
        this.goods = goods;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * 支付返回中的特殊处理域名
     */
    private String specialDomain;

    public String getSpecialDomain() {
        return specialDomain;
    }

    public void setSpecialDomain(String specialDomain) {
        //为域名补上"http://"前缀
        this.specialDomain = ObjectUtil.isNotEmpty(specialDomain) ? "http://" + specialDomain : specialDomain;
    }

    private String gorderId;

    public String getGorderId() {
        return gorderId;
    }

    public void setGorderId(String gorderId) {
        this.gorderId = gorderId;
    }
}

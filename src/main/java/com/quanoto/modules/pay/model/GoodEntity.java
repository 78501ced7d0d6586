/*
 * Holds one goods line sent when a payment is launched, together with its SKU, goods, combo and
 * deposit ids, quantity, price, activity data, attached service items and gift list. Every member
 * is a plain getter or setter over its field. The only extra logic is in the fastjson annotations
 * on the service list, which make that list use one JSON key when written and a different key when
 * parsed.
 */
package com.quanoto.modules.pay.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class GoodEntity implements Serializable {
    /**
     * Fixed stream id, so changing it makes instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -2671149742827633877L;
    private String skuId;
    private String goodsId;
    private String selected;
    private String comboId;
    private long tempBuyAmount;
    private float tempCurrentPrice;
    private String innerSource;
    private int isHuanGou;
    private String tempGoodsActivityType;
    private int goodsType;
    private boolean isDisabled;//商品失效的标记
    private long activitySchemeId;
    private long[] activityIdList;
    private List<InsursnceModel> serviceGoodsList;
    private List<GiftGoods> goodsActivityGiftListTemp;
    private String depositId;//预购Id

    /**
     * Reads formGoodsType, which is declared further down; field order within the class has no
     * effect on access.
     */
    public int getFormGoodsType() {
        return formGoodsType;
    }

    public void setFormGoodsType(int formGoodsType) {
        this.formGoodsType = formGoodsType;
    }

    private int formGoodsType;

    /**
     * On output fastjson writes this list under the key "serviceGoodsParams" instead of the
     * property name.
     */
    @JSONField(name = "serviceGoodsParams")
    public List<InsursnceModel> getServiceGoodsList() {
        return serviceGoodsList;
    }

    /**
     * On parsing the list is read from "serviceGoodsList", so reading and writing use different
     * keys, and parsing output written through the getter does not refill this field.
     */
    @JSONField(name = "serviceGoodsList")
    public void setServiceGoodsList(List<InsursnceModel> serviceGoodsList) {
        this.serviceGoodsList = serviceGoodsList;
    }

    public String getComboId() {
        return comboId;
    }

    public void setComboId(String comboId) {
        this.comboId = comboId;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public long getTempBuyAmount() {
        return tempBuyAmount;
    }

    public void setTempBuyAmount(long tempBuyAmount) {
        this.tempBuyAmount = tempBuyAmount;
    }

    public float getTempCurrentPrice() {
        return tempCurrentPrice;
    }

    public void setTempCurrentPrice(float tempCurrentPrice) {
        this.tempCurrentPrice = tempCurrentPrice;
    }

    public String getInnerSource() {
        return innerSource;
    }

    public void setInnerSource(String innerSource) {
        this.innerSource = innerSource;
    }

    public int getIsHuanGou() {
        return isHuanGou;
    }

    public void setIsHuanGou(int isHuanGou) {
        this.isHuanGou = isHuanGou;
    }

    public String getTempGoodsActivityType() {
        return tempGoodsActivityType;
    }

    public void setTempGoodsActivityType(String tempGoodsActivityType) {
        this.tempGoodsActivityType = tempGoodsActivityType;
    }

    /**
     * Both setIsDisabled and setDisabled below write this one flag, so either setter name sets the
     * same state.
     */
    public boolean isDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public List<GiftGoods> getGoodsActivityGiftListTemp() {
        return goodsActivityGiftListTemp;
    }

    public void setGoodsActivityGiftListTemp(List<GiftGoods> goodsActivityGiftListTemp) {
        this.goodsActivityGiftListTemp = goodsActivityGiftListTemp;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    /**
     * Returns the stored array itself, so changing its elements changes this entity's activity
     * ids.
     */
    public long[] getActivityIdList() {
        return activityIdList;
    }

    /**
     * Keeps the caller's array reference without copying it.
     */
    public void setActivityIdList(long[] activityIdList) {
        this.activityIdList = activityIdList;
    }

    public long getActivitySchemeId() {
        return activitySchemeId;
    }

    public void setActivitySchemeId(long activitySchemeId) {
        this.activitySchemeId = activitySchemeId;
    }

    public void setDisabled(boolean disabled) {
        isDisabled = disabled;
    }

    public String getDepositId() {
        return depositId;
    }

    public void setDepositId(String depositId) {
        this.depositId = depositId;
    }
}

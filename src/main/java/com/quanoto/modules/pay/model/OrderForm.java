/*
 * Order request body filled by Order's bulidOrder and submitOrder and returned inside an
 * OrderPreviewJson. Most members are getters and setters; useRedPacket, isRequestFirst and
 * extendPreviewData are public fields assigned directly. The starting values matter because a
 * builder leaves some fields untouched: goods starts as an empty list, useVipDiscount as -1 and
 * isRequestFirst as 0.
 */
package com.quanoto.modules.pay.model;

import com.quanoto.modules.address.model.AddressEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderForm implements Serializable {

    /**
     * Boxed, so it stays null unless a builder copies a value in from Order.
     */
    public Integer useRedPacket;

    /**
     * This 0 only remains on forms not built from Order, since Order's value (default 1) always
     * overwrites it.
     */
    public int isRequestFirst = 0;

    public String extendPreviewData;
    /** 可兑换积分数量
     */
    private int previewCreditsNumber;

    /** 商品积分兑换详情
     */
    private List<AppOrderFormGoodsCreditsDetailParamDto> creditsDetailParamDtoList;

    /** 商品积分兑换钱数
     */
    private double orderFormCreditsSaveAmount;

    /**
     * Copied from Order by both builders.
     */
    private int submitFrom;

    public int getUseVipDiscount() {
        return useVipDiscount;
    }

    public void setUseVipDiscount(int useVipDiscount) {
        this.useVipDiscount = useVipDiscount;
    }

    /**
     * Stays -1 when Order has no vip info view; otherwise it takes that view's getUseVipDiscount
     * value.
     */
    private int useVipDiscount = -1;

    public int getSubmitFrom() {
        return submitFrom;
    }

    public void setSubmitFrom(int submitFrom) {
        this.submitFrom = submitFrom;
    }

    public OrderInvoiceBean getOrderInvoiceDTO() {
        return orderInvoiceDTO;
    }

    public void setOrderInvoiceDTO(OrderInvoiceBean orderInvoiceDTO) {
        this.orderInvoiceDTO = orderInvoiceDTO;
    }

    /**
     * Set by Order from its invoice preview through a JSON round trip.
     */
    private OrderInvoiceBean orderInvoiceDTO;

    public double getOrderFormCreditsSaveAmount() {
        return orderFormCreditsSaveAmount;
    }

    public void setOrderFormCreditsSaveAmount(double orderFormCreditsSaveAmount) {
        this.orderFormCreditsSaveAmount = orderFormCreditsSaveAmount;
    }

    /**
     * Stays null unless addQuanotoBean produced a non-empty list.
     */
    public List<AppOrderFormGoodsCreditsDetailParamDto> getCreditsDetailParamDtoList() {
        return creditsDetailParamDtoList;
    }

    public void setCreditsDetailParamDtoList(List<AppOrderFormGoodsCreditsDetailParamDto> creditsDetailParamDtoList) {
        this.creditsDetailParamDtoList = creditsDetailParamDtoList;
    }

    private int orderType;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * 充值账号
     */
    private String rechargeAccount;


    /**
     * Not set by Order's builders; it keeps whatever a caller sets.
     */
    public String getRechargeAccount() {
        return rechargeAccount;
    }

    public void setRechargeAccount(String rechargeAccount) {
        this.rechargeAccount = rechargeAccount;
    }

    private String s;

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    private static final long serialVersionUID = 2604991102938716395L;

    /**
     * Starts empty, not null. Order replaces it only with a non-empty list, and then shares that
     * list instead of copying it.
     */
    private List<GoodEntity> goods = new ArrayList<GoodEntity>();

    /**
     * Set only by bulidOrder, from the contact id, and only when that id is non-empty.
     */
    private String addressId;

    /**
     * bulidOrder puts here an entity holding only the address id; submitOrder puts a full entity
     * with an encrypted ID number.
     */
    private AddressEntity address;

    private String confirmOrderSerialId;

    /**
     * Not set by Order's builders.
     */
    private String imgCode;

    public String getConfirmOrderSerialId() {
        return confirmOrderSerialId;
    }

    public void setConfirmOrderSerialId(String confirmOrderSerialId) {
        this.confirmOrderSerialId = confirmOrderSerialId;
    }

    public String getImgCode() {
        return imgCode;
    }

    public void setImgCode(String imgCode) {
        this.imgCode = imgCode;
    }

    public double getLogisticsAmount() {
        return logisticsAmount;
    }

    public void setLogisticsAmount(double logisticsAmount) {
        this.logisticsAmount = logisticsAmount;
    }

    /**
     * Set only by submitOrder.
     */
    private double logisticsAmount;

    public List<GoodEntity> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodEntity> goods) {
        this.goods = goods;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public AddressEntity getAddress() {
        return address;
    }

    public void setAddress(AddressEntity address) {
        this.address = address;
    }

    public int getPreviewCreditsNumber() {
        return previewCreditsNumber;
    }

    public void setPreviewCreditsNumber(int previewCreditsNumber) {
        this.previewCreditsNumber = previewCreditsNumber;
    }

    /**
     * Filled by both of Order's builders along with depositId and gorderId.
     */
    private int depositOrderType;

    public int getDepositOrderType() {
        return depositOrderType;
    }

    public void setDepositOrderType(int depositOrderType) {
        this.depositOrderType = depositOrderType;
    }

    //定金ID
    private String depositId;


    public String getDepositId() {
        return depositId;
    }

    public void setDepositId(String depositId) {
        this.depositId = depositId;
    }

    public String getGorderId() {
        return gorderId;
    }

    public void setGorderId(String gorderId) {
        this.gorderId = gorderId;
    }

    //组合订单号
    private String gorderId;

}

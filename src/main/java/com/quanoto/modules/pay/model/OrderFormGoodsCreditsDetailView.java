/*
 * Holds the credit purchase figures for one goods entry of an order form: prices, credit cost,
 * purchase counts and limits, available credits, a saved amount and a tip text. Each value is
 * written through a setter and read back unchanged. No method computes, clamps or cross-checks a
 * value, so nothing here enforces any relation between buyNum, creditsAlreadyBuyNum,
 * creditsCanBuyNum and creditsLimityBuy.
 */
package com.quanoto.modules.pay.model;

import java.io.Serializable;

public class OrderFormGoodsCreditsDetailView implements Serializable {
    /**
     * Fixed stream identifier for Java serialization. Changing it makes instances serialized under
     * the old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 5035221605287241766L;
    /**
     * 积分后的商品价格
     */
    private double creditsPriceIncrment;
    /**
     * 积分消耗
     */
    private double creditsCost;
    /**
     * 每次购买的是否按积分价格购买（默认为0） 1是 o否
     */
    private int creditsCheck = 0;
    /**
     * 是否按积分购买（默认0）0-否 1-是
     */
    private int creditsSelected = 0;

    /**
     * 本次最大购买套数
     */
    private long creditsCanBuyNum = 0;
    /**
     * 本次最小购买的积分数量
     */
    private long creditsLimityBuy = 0;
    /**
     * 购买商品套数
     */
    private long buyNum = 0;
    /**
     * 已经购买商品套数
     */
    private long creditsAlreadyBuyNum = 0;
    
    /**
     * 当前积分
     */
    private double availCreditsNum = 0;
    /**
     * 达到限制原因
     */
    private int limitBy = 0;

    /**
     * Starts at 0 and changes only through setTotalSaveAmount. No other member of the class reads
     * it or adds to it.
     */
    private double totalSaveAmount = 0;

    /**
     * Returns the stored int as it is. The setter accepts any int, so values outside the
     * documented 0 and 1 can come back from here.
     */
    public int getCreditsCheck() {
        return creditsCheck;
    }

    public void setCreditsCheck(int creditsCheck) {
        this.creditsCheck = creditsCheck;
    }

    /**
     * 积分说明(积分可购提示)
     */
    private String creditsTip = "";

    /**
     * creditsTip is initialised to an empty string, so this returns "" rather than null until
     * setCreditsTip is called, including with null.
     */
    public String getCreditsTip() {
        return creditsTip;
    }

    public void setCreditsTip(String creditsTip) {
        this.creditsTip = creditsTip;
    }

    public double getCreditsPriceIncrment() {
        return creditsPriceIncrment;
    }

    public void setCreditsPriceIncrment(double creditsPriceIncrment) {
        this.creditsPriceIncrment = creditsPriceIncrment;
    }

    public double getCreditsCost() {
        return creditsCost;
    }

    public void setCreditsCost(double creditsCost) {
        this.creditsCost = creditsCost;
    }

    /**
     * A long that defaults to 0, like the other count fields. The setter takes negative values
     * without a check.
     */
    public long getCreditsLimityBuy() {
        return creditsLimityBuy;
    }

    public void setCreditsLimityBuy(long creditsLimityBuy) {
        this.creditsLimityBuy = creditsLimityBuy;
    }

    public long getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(long buyNum) {
        this.buyNum = buyNum;
    }

    public long getCreditsAlreadyBuyNum() {
        return creditsAlreadyBuyNum;
    }

    public void setCreditsAlreadyBuyNum(long creditsAlreadyBuyNum) {
        this.creditsAlreadyBuyNum = creditsAlreadyBuyNum;
    }

    public long getCreditsCanBuyNum() {
        return creditsCanBuyNum;
    }

    public void setCreditsCanBuyNum(long creditsCanBuyNum) {
        this.creditsCanBuyNum = creditsCanBuyNum;
    }

    public int getCreditsSelected() {
        return creditsSelected;
    }

    public void setCreditsSelected(int creditsSelected) {
        this.creditsSelected = creditsSelected;
    }

    /**
     * availCreditsNum is a double while the purchase counts are longs, so a fractional credit
     * balance is stored without rounding.
     */
    public double getAvailCreditsNum() {
        return availCreditsNum;
    }

    public void setAvailCreditsNum(double availCreditsNum) {
        this.availCreditsNum = availCreditsNum;
    }

    /**
     * Int reason code that defaults to 0. The class defines no named constants for its values.
     */
    public int getLimitBy() {
        return limitBy;
    }

    public void setLimitBy(int limitBy) {
        this.limitBy = limitBy;
    }

    public double getTotalSaveAmount() {
        return totalSaveAmount;
    }

    public void setTotalSaveAmount(double totalSaveAmount) {
        this.totalSaveAmount = totalSaveAmount;
    }
}

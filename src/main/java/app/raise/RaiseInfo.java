/*
 * Holds price data copied from a RaiseModel as ints via PushUtils.toPercentInt, with two derived
 * totals, and writes the five converted prices back to the same model through
 * PushUtils.centsToFloat.
 */
package app.raise;

import com.allania.base.raiselayer.model.RaiseModel;

import app.session.PushUtils;

public final class RaiseInfo {
    // 得到的可加价到的价格
    public int earnPrice;
    // 可加价最高价格
    public int maxRaisePrice;
    // 售价
    public int salePrice;
    // 供货价
    public int price;
    /**
     * Set in the constructor as salePrice minus price, e.g. 1500 - 1000 = 500; it can be negative.
     */
    public int profit;
    // 平台可赢
    public int platformEarnPrice;
    // 供货价+可加价最高金额
    public int totalMaxPrice;

    public String skuId;
    public String shopId;
    public String goodsFlag;
    public String status;

    public RaiseModel model;

    public RaiseInfo(RaiseModel model) {
        this.model = model;
        this.earnPrice = PushUtils.toPercentInt(model.mEarnPrice);
        this.maxRaisePrice = PushUtils.toPercentInt(model.mMaxRaisePrice);
        this.price = PushUtils.toPercentInt(model.mPrice);
        this.salePrice = PushUtils.toPercentInt(model.mSalePrice);
        this.platformEarnPrice = PushUtils.toPercentInt(model.mPlatformEarnPrice);

        this.totalMaxPrice = this.price + this.maxRaisePrice;
        this.goodsFlag = model.mGoodsIs;
        this.shopId = model.mShopId;
        this.skuId = model.mSkuId;
        this.status = model.mStatus;
        this.profit = this.salePrice - this.price;
    }

    /**
     * Mutates and returns the model given to the constructor, not a copy; totalMaxPrice, profit
     * and the string fields are not written back.
     */
    public final RaiseModel toRaiseModel() {
        model.mSalePrice = PushUtils.centsToFloat(salePrice);
        model.mPrice = PushUtils.centsToFloat(price);
        model.mMaxRaisePrice = PushUtils.centsToFloat(maxRaisePrice);
        model.mEarnPrice = PushUtils.centsToFloat(earnPrice);
        model.mPlatformEarnPrice = PushUtils.centsToFloat(platformEarnPrice);
        return model;
    }
}

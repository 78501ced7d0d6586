package com.allania.base.model.buy;

import java.io.Serializable;
import java.util.List;

/**
 * One SKU of a goods, as the goods detail answer lists it: the ids of the property values that
 * pick it, its stock, and the same price fields that the goods carries, which the detail page
 * copies onto the goods when this SKU is selected.
 */
public class SkuList implements Serializable {
    private static final long serialVersionUID = 1L;

    public String skuId;
    public List<String> skuPropertyValueIdList;
    public int actualStore;
    public int fencangStoreStatus;
    public float handPrice;
    public float marketPrice;
    public String stringPrice;
    public List<String> priceTags;
    public float commissionPrice;
    public float shopPrice;
    public float shopEarnPrice;
    public float platformPrice;
    public float platformEarnPrice;
    public String nextLevelCommissionCoefficient;
    public float nextLevelEstimatedEarn;
    public String officialShopBuyBtnDesc;
    public String officialShopSellBtnDesc;
    public String officialShopOwnerCommission;
    public TaxInfo taxInfo;
    public TimeSalePromotion timeSalePromotions;
    public ActiveView activeView;

    /**
     * The activity that this SKU takes part in; activeType tells which.
     */
    public static class ActiveView implements Serializable {
        private static final long serialVersionUID = 1L;

        public int activeType;
    }
}

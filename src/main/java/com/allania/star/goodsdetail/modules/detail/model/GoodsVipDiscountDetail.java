/*
 * Serializable VIP discount data: a scheme id and title plus a nested VipDiscountDetail that holds
 * a tips string and a list of rows, each with a left and a right title. DiscountDetail and
 * DiscountTip are the row models, nested inside VipDiscountDetail.
 */
package com.allania.star.goodsdetail.modules.detail.model;

import com.quanoto.modules.brick.adapter.model.AdapterModel;

import java.io.Serializable;
import java.util.List;

public class GoodsVipDiscountDetail implements Serializable {
    public static final long serialVersionUID = -1791850539831427027L;

    public long schemeId;
    public String title;
    public VipDiscountDetail discountDetail;

    /**
     * Both row types implement AdapterModel (the list-row model) so they can share one adapter. discountDetailList
     * itself holds only DiscountDetail.
     */
    public static class VipDiscountDetail implements Serializable {
        public static final long serialVersionUID = -1834742805274556969L;

        public String tips;
        public List<DiscountDetail> discountDetailList;

        public static class DiscountDetail implements Serializable, AdapterModel {
            public static final long serialVersionUID = 8099670343712876552L;

            public String leftTitle;
            public String rightTitle;
        }

        public static class DiscountTip implements Serializable, AdapterModel {
            public static final long serialVersionUID = -8149672647471028529L;

            /**
             * Holds a single string of the same type as VipDiscountDetail.tips.
             */
            public String tips;
        }
    }
}

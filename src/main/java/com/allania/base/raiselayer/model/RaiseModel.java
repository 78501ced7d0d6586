/*
 * Holds one price-change sheet for a goods item, mapped to and from JSON through JSONField names
 * and also Java-serializable. fromJson and toJsonString wrap JsonParser and turn failures into
 * null or an empty string instead of throwing. getActionBtnText maps the status field onto the
 * label of the action button.
 */
package com.allania.base.raiselayer.model;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import com.quanoto.base.util.RecordLog;

import java.io.Serializable;

import app.json2.JsonParser;

@Keep
public class RaiseModel implements Serializable {

    /**
     * Fixed so Java serialization keeps accepting stored instances after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = -8633488606356152350L;

    // 上架到空间状态
    public static final String STATUS_PUTAWAY = "onShelf";
    // 保存状态
    public static final String STATUS_SAVE = "updatePrice";
    // 强制改价的状态
    public static final String STATUS_FORCE_UPDATE = "forceUpdatePrice";
    // 为分享状态
    public static final String STATUS_SHARE = "share";

    /**
     * Holds one of the STATUS_ constants, read from "sheetType"; getActionBtnText switches on it.
     */
    @JSONField(name = "sheetType")
    public String mStatus;
    @JSONField(name = "platformPrice")
    public float mPrice;
    @JSONField(name = "shopPrice")
    public float mSalePrice;
    @JSONField(name = "goodsId")
    public String mGoodsIs;
    @JSONField(name = "shopOwnerId")
    public String mShopId;
    @JSONField(name = "shopEarnPrice")
    public float mEarnPrice;
    @JSONField(name = "platformEarnPrice")
    public float mPlatformEarnPrice;
    /**
     * 商品最大可涨区间上限值
     */
    @JSONField(name = "maxPlusPrice")
    public float mMaxRaisePrice;
    /**
     *是否正在加入商品活动
     */
    @JSONField(name = "isInActivity")
    public boolean isInActivity;

    public int index;

    @JSONField(name = "activityDesc")
    public String activityDesc;

    /**
     *skuId
     */
    @JSONField(name = "skuId")
    public String mSkuId;

    public int position;

    /**
     * Any Throwable during parsing, errors included, is logged together with the input and becomes
     * null, so callers must check the result for null.
     */
    public static RaiseModel fromJson(String json) {
        try {
            return JsonParser.parseObject(json, RaiseModel.class);
        } catch (Throwable e) {
            e.printStackTrace();
            RecordLog.e("RaiseModel", "fromJson json = " + json + e);
        }
        return null;
    }

    /**
     * Returns "" rather than null when serialization throws an Exception; an Error still
     * propagates.
     */
    public static String toJsonString(RaiseModel model) {
        try {
            return JsonParser.toJsonString(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String toString() {
        return "RaiseModel{" +
                "mStatus='" + mStatus + '\'' +
                ", mPrice=" + mPrice +
                ", mSalePrice=" + mSalePrice +
                ", mGoodsIs='" + mGoodsIs + '\'' +
                ", mShopId='" + mShopId + '\'' +
                ", mEarnPrice=" + mEarnPrice +
                ", mPlatformEarnPrice=" + mPlatformEarnPrice +
                ", mMaxRaisePrice=" + mMaxRaisePrice +
                ", isInActivity=" + isInActivity +
                ", activityDesc='" + activityDesc + '\'' +
                ", mSkuId='" + mSkuId + '\'' +
                ", position=" + position +
                ", index=" + index+
                '}';
    }

    /**
     * mStatus must be non-null, since a switch on a null String throws NullPointerException.
     * STATUS_SAVE and STATUS_FORCE_UPDATE share the confirm label; STATUS_SHARE and any unknown
     * value fall through to the "next step" label.
     */
    public String getActionBtnText() {
        switch (mStatus) {
            case STATUS_PUTAWAY:
                return "上架到空间";
            case STATUS_SAVE:
            case STATUS_FORCE_UPDATE:
                return "确认改价";
        }
        return "下一步";
    }
}

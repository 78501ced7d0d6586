/*
 * Serializable model for one goods line in the cart, carrying prices, tax, limits, selection
 * state, error state, labels and gift lists, and exposing a view type for adapters. The constants
 * give the integer codes used by its int fields.
 */
package com.quanoto.modules.cartkula.model.cart;

import com.quanoto.modules.brick.adapter.model.AdapterModel;
import com.quanoto.modules.brick.adapter.model.MultiType;

import java.io.Serializable;
import java.util.List;

public class CartGoodsModel implements AdapterModel, MultiType, Serializable {
    /**
     * errType codes: 0 means no error, and 1 to 5 mean offline, expired, sold out, changed and
     * limited.
     */
    public static final int ERROR_TYPE_CHANGED = 4;
    public static final int ERROR_TYPE_EXPIRED = 2;
    public static final int ERROR_TYPE_LIMITED = 5;
    public static final int ERROR_TYPE_NONE = 0;
    public static final int ERROR_TYPE_OFFLINE = 1;
    public static final int ERROR_TYPE_SOLD_OUT = 3;
    /**
     * The selected field uses 1 for selected and 0 for not selected, not a boolean.
     */
    public static final int NOT_SELECTED = 0;
    public static final int SELECTED = 1;
    public static final int TYPE_INVALID = 1;
    public static final int TYPE_VALID = 0;
    private static final long serialVersionUID = 6316281671675500826L;
    public float activityDiscountAmount;
    public List<ActivityGiftModel> activityGiftList;
    public float activityReduceTaxAmount;
    public int activitySchemeId;
    public float actualPrice;
    public int cartGoodsType;
    public String cartId;
    public String combinedLabelApp;
    public String comboId;
    public float currentPrice;
    public String danpinPromotionTitle;
    public String errMsg;
    public int errType;
    public List<ActivityGiftModel> goodsActivityGiftListTemp;
    public int goodsId;
    public List<GoodsLabelModel> goodsLabelList;
    public String goodsName;
    public String goodsSkuLabelApp;
    public String imageLabelStr;
    public int imageLabelType;
    public String imageUrl;
    public int importType;
    public String innerSource;
    public boolean isLastInvalid;
    public String limitMsg;
    public int limitType;
    public float marketPrice;
    public int maxSelectedStore;
    public int minSelectedStore;
    public int onlineStatus;
    public String priceCutRemind;
    public float ratio;
    public int selected;
    public String skuDesc;
    public String skuId;
    public float suggestPrice;
    public int sysBuyCount;
    public float taxAmount;
    public float taxAmountBeforeActivity;
    public int taxType;
    public int tempBuyAmount;
    public float tempCurrentPrice;
    public float totalAmount;
    public float totalOrginalMinueActivityPrice;
    public float totalPayAmount;
    public int userAlreadyBuyCount;
    public int userBuyCount;
    public int userLimitBuyCount;
    public int viewType;

    /**
     * type() reports only viewType, not cartGoodsType or errType, so anything that reads this
     * model through MultiType sees viewType alone.
     */
    @Override
    public int type() {
        return this.viewType;
    }
}

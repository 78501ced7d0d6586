package com.quanoto.modules.cartkula.presenter;

import com.quanoto.modules.cartkula.model.cart.CartDataResponse;
import com.quanoto.modules.cartkula.model.cart.CartGoodsModel;
import com.quanoto.modules.cartkula.model.suggest.SuggestResponse;
import com.quanoto.modules.pay.model.GoodEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart as last loaded: every goods row (valid and invalid), the invalid ones apart, and the
 * suggested goods.
 */
public class CartDataStore {
    public CartDataResponse cartData;
    public final List<CartGoodsModel> cartGoodsList = new ArrayList<>();
    public final List<CartGoodsModel> invalidGoodsList = new ArrayList<>();
    public SuggestResponse suggestData;

    /**
     * The pay page's form of one cart row.
     */
    public static GoodEntity toGoodEntity(CartGoodsModel model) {
        GoodEntity entity = new GoodEntity();
        entity.setGoodsId(String.valueOf(model.goodsId));
        entity.setSkuId(model.skuId);
        entity.setSelected(String.valueOf(model.selected));
        entity.setComboId(model.comboId);
        entity.setInnerSource(model.innerSource);
        entity.setTempBuyAmount(model.tempBuyAmount > 0 ? model.tempBuyAmount : model.sysBuyCount);
        entity.setTempCurrentPrice(model.currentPrice);
        entity.setActivitySchemeId(model.activitySchemeId);
        entity.setGoodsType(model.cartGoodsType);
        return entity;
    }
}

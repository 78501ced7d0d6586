/*
 * loadData starts the cart and suggestion requests together, and either answer may come first. A
 * cart answer goes through applyCartData, which rebuilds the rows and then the bottom bar,
 * select-all and delete state. A suggestion answer only rebuilds the rows, and only once a cart
 * exists. buildRows refills the store's goods lists each time, so those lists always match the
 * rows last shown. sSuggestGoods is static and shared by every presenter, and access to it is
 * synchronized.
 */
package com.quanoto.modules.cartkula.presenter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zalmefen.yiupin.R;
import com.quanoto.base.util.StringUtils;
import com.quanoto.modules.brick.adapter.model.AdapterModel;
import com.quanoto.modules.cartkula.contract.CartView;
import com.quanoto.modules.cartkula.model.cart.CartDataResponse;
import com.quanoto.modules.cartkula.model.cart.CartGoodsModel;
import com.quanoto.modules.cartkula.model.cart.CartItemModel;
import com.quanoto.modules.cartkula.model.cart.CartRegionModel;
import com.quanoto.modules.cartkula.model.cart.CartTextModel;
import com.quanoto.modules.cartkula.model.param.BaseCartParamModel;
import com.quanoto.modules.cartkula.model.param.CartCommonParamModel;
import com.quanoto.modules.cartkula.model.param.GoodsParamModel;
import com.quanoto.modules.cartkula.model.suggest.SuggestGoodsItemModel;
import com.quanoto.modules.cartkula.model.suggest.SuggestGoodsModel;
import com.quanoto.modules.cartkula.model.suggest.SuggestResponse;
import com.quanoto.modules.cartkula.request.CartRequestApi;
import com.quanoto.modules.net.RequestEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the cart and the suggested goods, turns them into the rows of the cart list (warning,
 * valid goods, the invalid goods under their head, or the empty cart; then the suggestions in
 * pairs), and keeps the bottom bar, select-all and the delete button in step with the selection.
 */
public class CartPresenter {
    /**
     * The suggestions last loaded, for the position that a suggestion click reports.
     */
    private static final List<SuggestGoodsModel> sSuggestGoods = new ArrayList<>();

    /**
     * Must be set before any load. Every callback calls it without a null check.
     */
    public CartView cartView;
    public final CartDataStore dataStore = new CartDataStore();
    /**
     * Goods that the pay page reported as over their purchase limit.
     */
    public final List<CartGoodsModel> limitGoodsList = new ArrayList<>();

    /**
     * First load: shows the loading view, then asks for the cart and the suggestions.
     */
    public void loadData() {
        // Only the first load shows the loading view; refresh goes straight to the request.
        cartView.showLoading();
        refreshCart();
        // The suggestion request is not chained to the cart one, so the two answers can arrive in
        // either order.
        refreshSuggestGoods();
    }

    /**
     * Reloads only the cart. The suggestions last loaded are kept and joined again by buildRows.
     */
    public void refresh() {
        refreshCart();
    }

    public void refreshCart() {
        CartRequestApi.getCartData(createRequestCallback());
    }

    public void refreshSuggestGoods() {
        CartRequestApi.getSuggestGoods(new RequestEngine.Callback2<SuggestResponse>() {
            @Override
            public void onSuccess(SuggestResponse result) {
                dataStore.suggestData = result;
                // Locked because getSuggestGoodsPosition is static and reads the same list.
                synchronized (sSuggestGoods) {
                    sSuggestGoods.clear();
                    if (result != null && result.recGoodsList != null) {
                        sSuggestGoods.addAll(result.recGoodsList);
                    }
                }
                // Before the first cart arrives the suggestions only wait in dataStore; buildRows
                // adds them when the cart comes. Here the bottom bar and select-all are not
                // recomputed.
                if (dataStore.cartData != null) {
                    cartView.onCartDataRefreshSuccess(buildRows(dataStore.cartData));
                }
            }

            @Override
            public void onFailure(int errorCode, String reason, @Nullable Object loadFromCache) {
            }
        });
    }

    /**
     * The callback of every cart request: each answers with the whole cart, which replaces the
     * list. A failure before any cart was shown shows the network error view.
     */
    public RequestEngine.Callback2<CartDataResponse> createRequestCallback() {
        return new RequestEngine.Callback2<CartDataResponse>() {
            @Override
            public void onSuccess(CartDataResponse result) {
                cartView.hideLoading();
                // A null answer still hides the loading view but leaves the list and the store as
                // they were.
                if (result == null) {
                    return;
                }
                applyCartData(result);
            }

            @Override
            public void onFailure(int errorCode, String reason, @Nullable Object loadFromCache) {
                // Without any cart loaded, the network error view is shown. Otherwise the list
                // already shown stays. The failure is reported in both cases.
                if (dataStore.cartData == null) {
                    cartView.showNoNetWork();
                } else {
                    cartView.hideLoading();
                }
                cartView.onCartDataRefreshFailed(errorCode, reason);
            }
        };
    }

    private void applyCartData(CartDataResponse data) {
        // Stored before building the rows, so a suggestion answer arriving later knows a cart
        // exists.
        dataStore.cartData = data;
        // buildRows must run before the loop, because it refills cartGoodsList from this answer.
        cartView.onCartDataRefreshSuccess(buildRows(data));

        int validCount = 0;
        int selectCount = 0;
        boolean anySelected = false;
        // Validity comes from errType <= 0, not from the row's view type. anySelected also counts
        // selected invalid goods. Example: two valid goods with one selected, plus one selected
        // invalid good, give validCount 2, selectCount 1 and anySelected true.
        for (CartGoodsModel goods : dataStore.cartGoodsList) {
            if (goods.selected == CartGoodsModel.SELECTED) {
                anySelected = true;
            }
            if (goods.errType <= 0) {
                validCount++;
                if (goods.selected == CartGoodsModel.SELECTED) {
                    selectCount++;
                }
            }
        }
        cartView.showBottomBar(validCount > 0);
        // With no valid goods, select-all is unusable and shown unchecked.
        cartView.onCheckAllSelectState(validCount > 0, validCount > 0 && selectCount == validCount);
        cartView.onBottomBarDataChange(data.totalTaxAmount, data.orderPayAmount, selectCount);
        cartView.onShowBottomTips(data.bottomTitle, data.bottomLink);
        // The first argument is whether the cart holds any goods at all; the second is whether any
        // goods, valid or not, is selected.
        cartView.onShowTopDelete(!dataStore.cartGoodsList.isEmpty(), anySelected);
        // A limit of 0 or less means no limit. With a limit of 120, an allSkuNum of 120 already
        // counts as full.
        cartView.onCartIsFull(data.cartLimitNum > 0 && data.allSkuNum >= data.cartLimitNum);
    }

    private List<AdapterModel> buildRows(CartDataResponse data) {
        // Cleared first so the store never keeps goods from an earlier answer.
        dataStore.cartGoodsList.clear();
        dataStore.invalidGoodsList.clear();
        List<AdapterModel> rows = new ArrayList<>();
        // The warning, when present, is always the first row.
        if (!TextUtils.isEmpty(data.warnMsg)) {
            rows.add(new CartTextModel(CartTextModel.TYPE_WARN, data.warnMsg));
        }
        if (data.cartRegionList != null) {
            for (CartRegionModel region : data.cartRegionList) {
                if (region == null || region.cartItemList == null) {
                    continue;
                }
                for (CartItemModel item : region.cartItemList) {
                    if (item != null && item.cartGoods != null) {
                        // Every goods in a region is shown as a valid row, whatever its errType.
                        item.cartGoods.viewType = CartGoodsModel.TYPE_VALID;
                        dataStore.cartGoodsList.add(item.cartGoods);
                        rows.add(item.cartGoods);
                    }
                }
            }
        }
        List<CartGoodsModel> invalid = new ArrayList<>();
        if (data.invalidCartItemList != null) {
            for (CartItemModel item : data.invalidCartItemList) {
                if (item != null && item.cartGoods != null) {
                    invalid.add(item.cartGoods);
                }
            }
        }
        // The head appears only when there are invalid goods, and its text carries their count.
        if (!invalid.isEmpty()) {
            rows.add(new CartTextModel(CartTextModel.TYPE_INVALID_HEADER,
                    StringUtils.getString(R.string.cart_invalid_count, invalid.size())));
            for (int i = 0; i < invalid.size(); i++) {
                CartGoodsModel goods = invalid.get(i);
                goods.viewType = CartGoodsModel.TYPE_INVALID;
                // Only the last invalid row is marked. With 3 invalid goods, index 2 is true and
                // indexes 0 and 1 are false.
                goods.isLastInvalid = i == invalid.size() - 1;
                dataStore.cartGoodsList.add(goods);
                dataStore.invalidGoodsList.add(goods);
                rows.add(goods);
            }
        }
        // The empty-cart row appears only when there are neither valid nor invalid goods. Its url
        // makes CartEmptyHolder clickable.
        if (dataStore.cartGoodsList.isEmpty()) {
            CartTextModel empty = new CartTextModel(CartTextModel.TYPE_EMPTY, data.emptyTitle);
            empty.desc = data.emptyDesc;
            empty.url = data.emptyTitleLinkUrl;
            rows.add(empty);
        }
        SuggestResponse suggest = dataStore.suggestData;
        // The response itself becomes the head row, followed by pairs. Five goods give pairs
        // (0,1), (2,3) and (4,null), and the last row's right side stays empty.
        if (suggest != null && suggest.recGoodsList != null && !suggest.recGoodsList.isEmpty()) {
            rows.add(suggest);
            for (int i = 0; i < suggest.recGoodsList.size(); i += 2) {
                SuggestGoodsItemModel pair = new SuggestGoodsItemModel();
                pair.mLeftSuggestGoods = suggest.recGoodsList.get(i);
                pair.mRightSuggestGoods = i + 1 < suggest.recGoodsList.size() ? suggest.recGoodsList.get(i + 1) : null;
                rows.add(pair);
            }
        }
        return rows;
    }

    /**
     * The request items of a list of cart rows; onlySelected keeps just the selected ones.
     */
    public static CartCommonParamModel buildRequestItems(List<CartGoodsModel> goodsList, boolean onlySelected) {
        CartCommonParamModel param = new CartCommonParamModel();
        param.cartItemList = new ArrayList<>();
        if (goodsList != null) {
            for (CartGoodsModel goods : goodsList) {
                // With onlySelected false every row is kept. A null list gives an empty
                // cartItemList, not a null one.
                if (!onlySelected || goods.selected == CartGoodsModel.SELECTED) {
                    param.cartItemList.add(toParam(goods));
                }
            }
        }
        return param;
    }

    /**
     * The same request form as buildRequestItems, for one goods.
     */
    public static CartCommonParamModel buildRequestItem(CartGoodsModel goods) {
        CartCommonParamModel param = new CartCommonParamModel();
        param.cartItemList = new ArrayList<>();
        param.cartItemList.add(toParam(goods));
        return param;
    }

    private static BaseCartParamModel toParam(CartGoodsModel goods) {
        GoodsParamModel goodsParam = new GoodsParamModel();
        goodsParam.activitySchemeId = goods.activitySchemeId;
        goodsParam.cartGoodsType = goods.cartGoodsType;
        goodsParam.cartId = goods.cartId;
        // The count from the stepper, tempBuyAmount, wins when it is positive; otherwise the
        // server's sysBuyCount is sent. CartDataStore.toGoodEntity follows the same rule.
        goodsParam.count = goods.tempBuyAmount > 0 ? goods.tempBuyAmount : goods.sysBuyCount;
        goodsParam.goodsId = String.valueOf(goods.goodsId);
        goodsParam.selected = goods.selected;
        goodsParam.skuId = goods.skuId;
        // Each goods gets its own item with a one-entry goodsList. innerSource and comboId go on
        // the item, not on the goods.
        BaseCartParamModel item = new BaseCartParamModel();
        item.goodsList = new ArrayList<>();
        item.goodsList.add(goodsParam);
        item.innerSource = goods.innerSource;
        item.comboId = goods.comboId;
        return item;
    }

    /**
     * The 1-based place of a suggestion among those last loaded, or "" when it is not among them.
     */
    public static String getSuggestGoodsPosition(SuggestGoodsModel goods) {
        synchronized (sSuggestGoods) {
            // indexOf matches by equals against the list last loaded. The third suggestion gives
            // "3".
            int index = sSuggestGoods.indexOf(goods);
            return index < 0 ? "" : String.valueOf(index + 1);
        }
    }
}
